package nl.melrirel.ServerPoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** One test for each job the plugin does, run in the stand-in server as a user runs it. */
class JobsTest extends ServerCase {
	/**
	 * Config edits are literal replacements, so these strings must match config.yml exactly,
	 * two-space indent included; a mismatch leaves the file unchanged and the test silently runs
	 * on defaults.
	 */
	static final String WATER_OFF = "WaterLevel:\n  Enabled: false", WATER_ON = "WaterLevel:\n  Enabled: true";

	/**
	 * Counts matches of part, a regular expression, in text: limit -1 keeps trailing empty pieces,
	 * so "a/b/" split on "/" gives three pieces, hence two matches.
	 */
	static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableStartsOnlinePlayersAndWritesTheConfig() throws Exception {
		// Booting without loading lets alice join first, so her Water of 100 shows the plugin
		// takes up players already online when it enables.
		boot();
		run("join alice");
		load();
		assertEquals(100, stat("Water", "alice"));
		assertEquals(Files.readAllLines(new File(PLUGIN, "config.yml").toPath()),
				Files.readAllLines(new File("plugins/ServerPoints/config.yml").toPath()));
	}

	@Test
	void stopSavesStats() throws Exception {
		start();
		run("join alice");
		add("Points", "alice", 42);
		run("stop");
		// One stat per line: Water first at its starting 100, Points second at 42, the index
		// quitSavesAndJoinLoads also reads.
		assertEquals(Arrays.asList("100", "42", "0", "0", "0", "0", "0"), Files.readAllLines(new File("plugins/Stats/alice.txt").toPath()));
	}

	@Test
	void reloadNeedsAdmin() throws Exception {
		start();
		run("op admin", "join admin", "join bob");
		// The cost changes on disk after start, so bob must keep seeing 500 until an op's reload
		// makes the plugin read 300.
		writeConfig("cost: 500", "cost: 300");
		assertTrue(run("bob /serverpoints reload").contains("ACCES DENIED!!!"));
		assertTrue(run("bob /horse help").contains("Buy a horse for §c500"));
		assertTrue(run("admin /serverpoints reload").contains("[admin] §9Reload complete."));
		assertTrue(run("bob /horse help").contains("Buy a horse for §c300"));
	}

	@Test
	void helpColoursDisabledCommandsRed() throws Exception {
		start("Bonus:\n    Enabled: true", "Bonus:\n    Enabled: false");
		String help = run("join alice", "alice /serverpoints help");
		// With Bonus off, twelve help lines stay blue; the brackets are escaped because count
		// takes a regular expression.
		assertEquals(12, count(help, "\\[alice\\] §9/"));
		assertTrue(help.contains("[alice] §c/bank bonus §fThis will upgrade your bonus."));
	}

	@Test
	void noArgumentsGivesUsage() throws Exception {
		start();
		assertTrue(run("/serverpoints").contains("[console] /serverpoints <reload|help>"));
		assertTrue(run("join alice", "alice /bank").contains("[alice] /bank <deposit|withdraw|transfer|bounty|bonus|help>"));
	}

	@Test
	void purchaseBuysOneHorse() throws Exception {
		start();
		run("join alice");
		add("Points", "alice", 499);
		// 499 is one short of 500; adding 501 makes 1000, one purchase leaves 500, and the second
		// purchase is refused without charging.
		assertTrue(run("alice /horse purchase").contains("You do not own the required §c500§6 points to purchase a horse"));
		add("Points", "alice", 501);
		assertTrue(run("alice /horse purchase").contains("You succesfully purchased a horse!"));
		assertTrue(run("alice /horse purchase").contains("or you already have one."));
		assertEquals(500, stat("Points", "alice"));
	}

	@Test
	void horseSpawnsThenComes() throws Exception {
		start();
		run("join alice");
		assertTrue(run("alice /horse").contains("You do not own a horse, but you can buy one with /horse purchase"));
		add("Points", "alice", 500);
		run("alice /horse purchase");
		assertTrue(run("alice /horse").contains("[world] horse spawned at"));
		String again = run("alice /horse");
		assertTrue(again.contains("[world] horse alice teleported to alice"));
		assertFalse(again.contains("spawned"));
	}

	@Test
	void jumpUpgradeSetsJumpStrength() throws Exception {
		start();
		run("join alice");
		// 574 points: the horse takes 500, jump level one costs 25 and leaves 49, so level two,
		// priced 50, is refused.
		add("Points", "alice", 500 + 25 + 49);
		run("alice /horse purchase", "alice /horse", "mount alice");
		assertTrue(run("alice /horse jump").contains("You succesfully upgraded your horse!"));
		assertTrue(run("alice /horse jump").contains("You do not own the required §c50§6 points to upgrade"));
		assertTrue(run("jump alice").contains("[world] horse alice jumps with strength 1.1"));
		assertTrue(run("wait 1.1", "sidebar alice").contains("HorseJump: 1"));
	}

	@Test
	void combatUpgradeAddsDamageFromHorseback() throws Exception {
		start();
		run("join alice");
		// 649 points: 500 for the horse and 50 for combat level one leave 99, below the 100 level
		// two costs.
		add("Points", "alice", 500 + 50 + 99);
		run("alice /horse purchase", "alice /horse", "mount alice");
		assertTrue(run("alice /horse combat").contains("You succesfully upgraded your horse!"));
		assertTrue(run("alice /horse combat").contains("You do not own the required §c100§6 points to upgrade"));
		// Mounted with combat level one, a hit of 4 reaches the zombie as 5.0.
		assertTrue(run("hit alice 4").contains("[world] alice hits a zombie for 5.0 damage"));
	}

	@Test
	void horseHelp() throws Exception {
		start("Combat:\n    Enabled: true", "Combat:\n    Enabled: false");
		String help = run("join alice", "alice /horse help");
		assertTrue(help.contains("[alice] §6Buy a horse for §c500"));
		assertTrue(help.contains("[alice] §b/horse jump"));
		assertTrue(help.contains("[alice] §c/horse combat"));
	}

	@Test
	void deposit() throws Exception {
		start();
		run("join alice");
		add("Points", "alice", 500);
		assertTrue(run("alice /bank deposit 300").contains("Transaction succes!"));
		assertEquals(200, stat("Points", "alice"));
		// Depositing 300 leaves 200 Points and credits half, 150, to the bank.
		assertEquals(150, stat("BankPoints", "alice"));
	}

	@Test
	void withdrawUpToTheBalance() throws Exception {
		start();
		run("join alice");
		add("BankPoints", "alice", 100);
		assertTrue(run("alice /bank withdraw 60").contains("Transaction succes!"));
		assertFalse(run("alice /bank withdraw 41").contains("Transaction succes!"));
		assertEquals(60, stat("Points", "alice"));
		assertEquals(40, stat("BankPoints", "alice"));
	}

	@Test
	void transferBankToBank() throws Exception {
		start();
		run("join alice", "join bob");
		add("BankPoints", "alice", 100);
		assertTrue(run("alice /bank transfer bob 60").contains("Transaction succes!"));
		// 60 moves bank to bank and leaves alice 40, so 41 is refused; an offline name changes no
		// balance.
		assertTrue(run("alice /bank transfer bob 41").contains("You do not have enough points."));
		assertTrue(run("alice /bank transfer dave 10").contains("That player is not online."));
		assertEquals(40, stat("BankPoints", "alice"));
		assertEquals(60, stat("BankPoints", "bob"));
	}

	@Test
	void bountyGoesToTheKiller() throws Exception {
		start();
		run("join alice", "join bob", "join carol");
		add("BankPoints", "alice", 150);
		add("Points", "bob", 40);
		// The bounty takes 100 from alice's bank, leaving 50; the listing must not show alice, who
		// has no bounty.
		assertTrue(run("alice /bank bounty bob 100").contains("Transaction succes!"));
		assertTrue(run("alice /bank bounty dave 10").contains("That player is not online."));
		assertEquals(50, stat("BankPoints", "alice"));
		String list = run("alice /bank bounty");
		assertTrue(list.contains("[alice] §9§obob - §r§c100"));
		assertFalse(list.contains("alice -"));
		run("kill bob carol");
		// carol gets half of bob's 40 Points, 20, plus the 100 bounty, which is then cleared.
		assertEquals(20 + 100, stat("Points", "carol"));
		assertEquals(0, stat("Bounty", "bob"));
	}

	@Test
	void bonusAddsToMobPoints() throws Exception {
		start();
		run("join alice");
		// 14 points: bonus level one costs 5 and leaves 9, short of the 10 for level two; the
		// blaze then adds 100 to Points while the bonus of 1 goes to the bank.
		add("Points", "alice", 5 + 9);
		assertTrue(run("alice /bank bonus").contains("You succesfully upgraded your bonus!"));
		assertTrue(run("alice /bank bonus").contains("You do not own the required §c10§9 points"));
		run("mob blaze alice");
		assertEquals(1, stat("Bonus", "alice"));
		assertEquals(9 + 100, stat("Points", "alice"));
		assertEquals(1, stat("BankPoints", "alice"));
	}

	@Test
	void bankHelp() throws Exception {
		start("Transfer:\n    Enabled: true", "Transfer:\n    Enabled: false");
		String help = run("join alice", "alice /bank help");
		assertTrue(help.contains("[alice] §a/bank deposit <amount>"));
		assertTrue(help.contains("The amount will be reduced by §c50%"));
		assertTrue(help.contains("[alice] §c/bank transfer <player> <amount>"));
	}

	@Test
	void killerTakesHalfAndWaterRefills() throws Exception {
		start(WATER_OFF, WATER_ON);
		run("join bob", "join carol");
		add("Points", "bob", 7);
		plugin.take("Water", player("bob"), 60);
		run("kill bob carol");
		// bob's 7 Points split by integer halving: carol gets 3, bob keeps 4; his Water, lowered
		// by 60, refills to at least 100 on death.
		assertEquals(4, stat("Points", "bob"));
		assertEquals(3, stat("Points", "carol"));
		assertTrue(stat("Water", "bob") >= 100);
	}

	@Test
	void mobPointsByType() throws Exception {
		start();
		run("join alice");
		String[] mobs = {"zombie", "skeleton", "zombie alice gold", "creeper", "enderman", "witch", "blaze", "ghast"};
		int[] points = {2, 2, 50, 5, 20, 40, 100, 100};
		for (int i = 0; i < mobs.length; i++) {
			int before = stat("Points", "alice");
			// Names without a space get alice appended as killer; the gold entry carries its own
			// words and must earn 50.
			run("mob " + (mobs[i].contains(" ") ? mobs[i] : mobs[i] + " alice"));
			assertEquals(points[i], stat("Points", "alice") - before, mobs[i]);
		}
	}

	@Test
	void potionAddsWaterUpTo100() throws Exception {
		start(WATER_OFF, WATER_ON);
		run("join alice");
		plugin.take("Water", player("alice"), 50);
		run("drink alice");
		// With WaterLevel on, a drink adds 30 to the 50 left, and the next drink stops at the cap
		// of 100.
		assertEquals(80, stat("Water", "alice"));
		run("drink alice", "wait 1.1");
		assertEquals(100, stat("Water", "alice"));
	}

	@Test
	void statsLoopDrainsHurtsWarnsAndPays() throws Exception {
		start(WATER_OFF, WATER_ON, "Walking: 6", "Walking: 0", "Hurt: 10", "Hurt: 100", "Warning: 15", "Warning: 99",
				"SecondsPerPoint: 10", "SecondsPerPoint: 0");
		// The edits make damage, the warning sound and a point all occur within 1.5 seconds; rows
		// are substring checks, so "Water Level: 9" accepts any value starting with 9.
		String out = run("join alice", "wait 1.5", "sidebar alice");
		assertTrue(out.contains("[world] alice takes 1.0 damage"));
		assertTrue(out.contains("[world] sound LAVA_POP plays to alice"));
		assertTrue(out.contains("[sidebar alice] §cStats"));
		for (String row : new String[] {"Water Level: 9", "Points: ", "HorseJump: 0", "HorseCombat: 0", "Bank: 0", "Bonus: 0"}) {
			assertTrue(out.contains(row), row);
		}
		assertTrue(stat("Points", "alice") >= 1);
	}

	@Test
	void quitSavesAndJoinLoads() throws Exception {
		start();
		run("join alice");
		add("Points", "alice", 42);
		run("quit alice");
		assertEquals("42", Files.readAllLines(new File("plugins/Stats/alice.txt").toPath()).get(1));
		run("join alice");
		assertEquals(42, stat("Points", "alice"));
	}

	@Test
	void callsForOtherPlugins() throws Exception {
		start();
		run("join alice");
		for (String stat : new String[] {"Points", "BankPoints", "Bounty", "Water"}) {
			int before = stat(stat, "alice");
			add(stat, "alice", 30);
			plugin.take(stat, player("alice"), 10);
			assertEquals(before + 20, stat(stat, "alice"), stat);
		}
		add("PointsBonus", "alice", 5);
		plugin.take("PointsBonus", player("alice"), 5);
		// Points ends at 25, the loop's 20 plus the PointsBonus add of 5, and Bonus at 0; Horse
		// reads -1 for a player who never bought one.
		assertEquals(25, stat("Points", "alice"));
		assertEquals(0, stat("Bonus", "alice"));
		assertEquals(-1, stat("Horse", "alice"));
	}
}
