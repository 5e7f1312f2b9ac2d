/*
 * Checks the rules and refusals under the jobs: amount bounds, upgrade pricing and its limit,
 * switched-off features, the branches taken when deposits or bonus are off, and Water staying put
 * when WaterLevel is off. Each test uses ServerCase the same way, seeding stats and asserting on
 * output or stat values.
 */
package nl.melrirel.ServerPoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends ServerCase {
	@Test
	void depositBoundsReductionAndBadAmounts() throws Exception {
		start();
		run("join alice");
		add("Points", "alice", 300);
		// 49 and 101 fall outside the accepted range; 99 succeeds, leaving 201 Points and banking
		// 49, half of 99 rounded down.
		assertFalse(run("alice /bank deposit 49").contains("succes"));
		assertFalse(run("alice /bank deposit 101").contains("succes"));
		assertTrue(run("alice /bank deposit 99").contains("Transaction succes!"));
		assertEquals(201, stat("Points", "alice"));
		assertEquals(99 - 49, stat("BankPoints", "alice"));
		assertTrue(run("alice /bank deposit ten").contains("Please input a number!"));
		assertTrue(run("alice /bank deposit").contains("Usage: /bank deposit <amount>"));
	}

	@Test
	void upgradeCostIsNextLevelTimesPriceUpToTen() throws Exception {
		start();
		run("join alice");
		// Level n costs 25 × n, so levels 1 to 10 cost 25 × 55 = 1375 and leave 1000; level 11
		// would cost 275 and is refused at the limit of 10.
		add("Points", "alice", 25 * 55 + 1000);
		for (int level = 1; level <= 10; level++) {
			assertTrue(run("alice /horse jump").contains("succesfully"), "level " + level);
		}
		assertEquals(1000, stat("Points", "alice"));
		assertTrue(run("alice /horse jump").contains("You do not own the required §c275§6 points to upgrade or you reached the upgrade limit."));
		assertEquals(10, StatsThread.getHorseJump(player("alice")));
	}

	@Test
	void switchedOffFeatureIsRefused() throws Exception {
		start("Horse:\n  Enabled: true", "Horse:\n  Enabled: false");
		run("join alice");
		add("Points", "alice", 500);
		// With Horse off, the subcommand falls back to usage and nothing is charged.
		assertTrue(run("alice /horse purchase").contains("[alice] /horse [purchase|jump|combat|help]"));
		assertTrue(run("alice /serverpoints help").contains("[alice] §c/horse help §fA complete list with horse commands. (DISABLED)"));
		assertEquals(500, stat("Points", "alice"));
	}

	@Test
	void transferWithDepositsOffMovesPointsToOnlinePlayers() throws Exception {
		start("Deposit:\n    Enabled: true", "Deposit:\n    Enabled: false");
		run("join alice", "join bob");
		add("Points", "alice", 100);
		assertTrue(run("alice /bank transfer bob 60").contains("Transaction succes!"));
		// With deposits off, transfers move Points, not bank points, between online players.
		assertEquals(60, stat("Points", "bob"));
		assertTrue(run("alice /bank transfer bob 41").contains("You do not have enough points."));
		assertTrue(run("alice /bank transfer dave 10").contains("That player is not online."));
		assertTrue(run("alice /bank transfer bob").contains("Please input a name and a number!"));
		assertEquals(40, stat("Points", "alice"));
	}

	@Test
	void bountyStaysWhenNoPlayerKills() throws Exception {
		start();
		run("join bob");
		add("Bounty", "bob", 100);
		// A death with no killer leaves the bounty in place.
		run("kill bob");
		assertEquals(100, stat("Bounty", "bob"));
	}

	@Test
	void mobPointsWithoutBonusAndBonusIntoPointsWithoutDeposits() throws Exception {
		start("Bonus:\n    Enabled: true", "Bonus:\n    Enabled: false", "creeper: 5", "creeper: 7");
		run("join alice", "mob creeper alice");
		assertEquals(7, stat("Points", "alice"));
		writeConfig("Deposit:\n    Enabled: true", "Deposit:\n    Enabled: false");
		run("/serverpoints reload", "alice /bank bonus", "mob blaze alice");
		// Creeper now gives 7; with deposits off the bonus goes into Points: 7, minus 5 for bonus
		// level one, plus 100 for the blaze and 1 bonus, while BankPoints stays 0.
		assertEquals(7 - 5 + 100 + 1, stat("Points", "alice"));
		assertEquals(0, stat("BankPoints", "alice"));
	}

	@Test
	void horseCostComesFromConfig() throws Exception {
		start("cost: 500", "cost: 300");
		run("join alice");
		add("Points", "alice", 400);
		assertTrue(run("alice /horse purchase").contains("You succesfully purchased a horse!"));
		assertEquals(100, stat("Points", "alice"));
	}

	@Test
	void waterUntouchedWhenWaterLevelOff() throws Exception {
		start();
		run("join alice");
		plugin.take("Water", player("alice"), 50);
		// WaterLevel is off by default, so neither a drink nor a death moves Water from 50.
		run("drink alice", "kill alice");
		assertEquals(50, stat("Water", "alice"));
	}

	@Test
	void extraDamageOnlyFromHorseback() throws Exception {
		start();
		run("join alice");
		add("Points", "alice", 50);
		run("alice /horse combat");
		// Not mounted, so the hit stays 4.0 whatever combat level was bought.
		assertTrue(run("hit alice 4").contains("hits a zombie for 4.0 damage"));
	}

	@Test
	void waterDrainsByMovementAndHurtsOnlyWhenOn() throws Exception {
		start("Sprinting: 2", "Sprinting: 0", "Walking: 6", "Walking: 100", "Hurt: 10", "Hurt: 101", "Warning: 15", "Warning: 100");
		String out = run("join alice", "wait 1.5");
		// Standing still keeps Water at 100; sprinting drains it and sleeping stops the drain, yet
		// with WaterLevel off nothing is hurt or warned.
		assertEquals(100, stat("Water", "alice"));
		out += run("sprint alice", "wait 2");
		int water = stat("Water", "alice");
		assertTrue(water < 100);
		out += run("sleep alice", "wait 2");
		assertEquals(water, stat("Water", "alice"));
		assertFalse(out.contains("[world]"));
	}
}
