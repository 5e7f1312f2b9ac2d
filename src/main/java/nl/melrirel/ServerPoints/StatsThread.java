/*
 * Tracks one player's water level, points, bank points, bonus level, bounty and horse upgrades,
 * and runs a loop on its own thread. Once per second the loop drains water by activity, hurts at
 * low water, earns idle points and redraws a sidebar scoreboard. The constructor adds each tracker
 * to the shared static list Threads. The static helpers scan that list for entries whose player
 * equals the given one and forward to the instance method; the getters return 0 or false when
 * nothing matches, and the last match wins. Stats are read from a per-player file in plugins/Stats
 * when the tracker is built, and stop() writes them back and ends the loop.
 */
package nl.melrirel.ServerPoints;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class StatsThread implements Runnable {
	/**
	 * Read and changed by the event handlers and by every tracker thread.
	 */
	public static List<StatsThread> Threads = new ArrayList<StatsThread>();
	public int Timeout = 1;
	private Player P;
	
	private int WaterLevel = 100;
	private int Points = 0;
	private int hasHorse = 0;
	private int HorseJump = 0;
	private int HorseCombat = 0;
	private int Bonus = 0;
	private int BankPoints = 0;
	private int Bounty = 0;
	/**
	 * Seconds counted since the last drain or point for each activity, compared in run() against
	 * the configured intervals.
	 */
	private int secWalk = 0;
	private int secSneak = 0;
	private int secPoints = 0;
	private int secSprint = 0;
	/**
	 * volatile so the loop thread sees the value that stop() sets from the event thread.
	 */
	private volatile boolean Terminate = false;
	public StatsThread(Player p)
	{
		this.P = p;
		// Stats file: one value per line, in the same order as written by stop()
		File f = new File("plugins/Stats/" + this.P.getName() + ".txt");
		if(f.exists())
		{
			try (BufferedReader r = new BufferedReader(new FileReader(f))) {
				// readLine returns null past the end, so a short or non-numeric file stops at the
				// failing line and keeps the defaults for the remaining fields.
				this.WaterLevel = Integer.parseInt(r.readLine());
				this.Points = Integer.parseInt(r.readLine());
				this.hasHorse = Integer.parseInt(r.readLine());
				this.HorseJump = Integer.parseInt(r.readLine());
				this.HorseCombat = Integer.parseInt(r.readLine());
				this.BankPoints = Integer.parseInt(r.readLine());
				this.Bonus = Integer.parseInt(r.readLine());
			} catch (NumberFormatException | IOException e) {
				e.printStackTrace();
			}
		}
		// Registered even if loading failed, so the helpers can find it before run() starts.
		Threads.add(this);
	}
	public void stop()
	{
		File f = new File("plugins/Stats/" + this.P.getName() + ".txt");
		try {
		// Creates plugins/Stats when missing; PrintWriter then overwrites any earlier contents.
		f.getParentFile().mkdirs();
		f.createNewFile();
		PrintWriter p = new PrintWriter(f);
		p.println(this.WaterLevel);
		p.println(this.Points);
		p.println(this.hasHorse);
		p.println(this.HorseJump);
		p.println(this.HorseCombat);
		p.println(this.BankPoints);
		p.println(this.Bonus);
		p.flush();
		p.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Bounty and the second counters are not written, so they start at 0 on the next join.
		this.Terminate = true;
	}
	public static void stop(Player p)
	{
		// Every matching entry is stopped and saved, not just the first.
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.stop();
			}
		}
	}
	public static void addWater(Player p, int water)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.addWater(water);
			}
		}
	}
	public void addWater(int water)
	{
		// No cap here; run() clamps WaterLevel to 0..100 on its next pass.
		this.WaterLevel += water;
	}
	public static void givePoints(Player p, int points)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.givePoints(points);
			}
		}
	}
	public void givePoints(int points)
	{
		this.Points += points;
	}
	public static void givePointsBonus(Player p, int points)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.givePointsBonus(points);
			}
		}
	}
	public void givePointsBonus(int points)
	{
		// The base points are always awarded; the bonus only with bankbonus on.
		this.Points += points;
		if(ServerPoints.bankbonus)
		{
			// Integer division: level 3 on 50 points gives 150/100 = 1.
			int bonus = (this.Bonus * points) / 100;
			// With bankdepo the bonus is deposited in the bank; otherwise it is added to spendable
			// points.
			if(ServerPoints.bankdepo)
			{
				this.BankPoints += bonus;
			}
			else
			{
				this.Points += bonus;
			}
		}
	}
	public static void takePoints(Player p, int points)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.takePoints(points);
			}
		}
	}
	public void takePoints(int points)
	{
		// Not floored, so Points can go below 0.
		this.Points -= points;
	}
	public static int getPoints(Player p)
	{
		int points = 0;
		// Keeps the last match, and returns 0 when the player has no tracker.
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				points = t.getPoints();
			}
		}
		return points;
	}
	public int getPoints()
	{
		return this.Points;
	}
	public static void giveBankPoints(Player p, int points)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.giveBankPoints(points);
			}
		}
	}
	public void giveBankPoints(int points)
	{
		this.BankPoints += points;
	}
	public static void takeBankPoints(Player p, int points)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.takeBankPoints(points);
			}
		}
	}
	public void takeBankPoints(int points)
	{
		this.BankPoints -= points;
	}
	public static int getBankPoints(Player p)
	{
		int points = 0;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				points = t.getBankPoints();
			}
		}
		return points;
	}
	public int getBankPoints()
	{
		return this.BankPoints;
	}
	public static void addBounty(Player p, int points)
	{
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				t.addBounty(points);
			}
		}
	}
	public void addBounty(int points)
	{
		this.Bounty += points;
	}
	public static int getBounty(Player p)
	{
		int points = 0;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				points = t.getBounty();
			}
		}
		return points;
	}
	public int getBounty()
	{
		return this.Bounty;
	}
	public static int getWaterLevel(Player p)
	{
		int water = 0;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				water = t.getWaterLevel();
			}
		}
		return water;
	}
	public int getWaterLevel()
	{
		return this.WaterLevel;
	}
	public static boolean addHorseJump(Player p)
	{
		boolean val = false;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				val = t.addHorseJump();
			}
		}
		return val;
	}
	public boolean addHorseJump()
	{
		// Level n+1 costs (n+1) times horseJump, up to level 10: with horseJump 50, going from
		// level 2 to 3 needs and takes 150 points, because the cost is computed after the
		// increment.
		if(this.HorseJump < 10 && this.Points >= (this.HorseJump+1) * ServerPoints.horseJump)
		{
		this.HorseJump += 1;
		this.Points -= (this.HorseJump * ServerPoints.horseJump);
		return true;
		}
		return false;
	}
	public static int getHorseJump(Player p)
	{
		int points = 0;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				points = t.getHorseJump();
			}
		}
		return points;
	}
	public int getHorseJump()
	{
		return this.HorseJump;
	}
	
	public static boolean addHorseCombat(Player p)
	{
		boolean val = false;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				val = t.addHorseCombat();
			}
		}
		return val;
	}
	public boolean addHorseCombat()
	{
		// Priced like addHorseJump, with horseCombat as the unit cost.
		if(this.HorseCombat < 10 && this.Points >= (this.HorseCombat+1) * ServerPoints.horseCombat)
		{
		this.HorseCombat += 1;
		this.Points -= (this.HorseCombat * ServerPoints.horseCombat);
		return true;
		}
		return false;
	}
	public static int getHorseCombat(Player p)
	{
		int points = 0;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				points = t.getHorseCombat();
			}
		}
		return points;
	}
	public int getHorseCombat()
	{
		return this.HorseCombat;
	}
	
	public static boolean addBonus(Player p)
	{
		boolean val = false;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				val = t.addBonus();
			}
		}
		return val;
	}
	public boolean addBonus()
	{
		// Priced like addHorseJump, with bankBonus as the unit cost; each level adds 1% of the mob
		// points in givePointsBonus.
		if(this.Bonus < 10 && this.Points >= (this.Bonus+1) * ServerPoints.bankBonus)
		{
		this.Bonus += 1;
		this.Points -= (this.Bonus * ServerPoints.bankBonus);
		return true;
		}
		return false;
	}
	public static int getBonus(Player p)
	{
		int points = 0;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				points = t.getBonus();
			}
		}
		return points;
	}
	public int getBonus()
	{
		return this.Bonus;
	}
	
	public static boolean purchaseHorse(Player p)
	{
		boolean val = false;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				val = t.purchaseHorse();
			}
		}
		return val;
	}
	public boolean purchaseHorse()
	{
		// The horse can be bought once, for horseCost points.
		if(this.hasHorse < 1 && this.Points >= ServerPoints.horseCost)
		{
		this.hasHorse = 1;
		this.takePoints(ServerPoints.horseCost);
		return true;
		}
		return false;
	}
	public static boolean hasHorse(Player p)
	{
		boolean val = false;
		for(StatsThread t : Threads)
		{
			if(t.P.equals(p))
			{
				val = t.hasHorse();
			}
		}
		return val;
	}
	public boolean hasHorse()
	{
		// Stored as an int so it can be saved and loaded as a numeric line.
		if(this.hasHorse == 1)
		{
			return true;
		}
		return false;
	}
	@Override
	public void run() {

				// Each tracker builds its own scoreboard, so each player's sidebar shows only that
				// player's stats.
				ScoreboardManager manager = Bukkit.getScoreboardManager();
				Scoreboard board = manager.getNewScoreboard();
				final Team team = board.registerNewTeam("WaterLevelPlugin");
				team.addPlayer(this.P);

				team.setDisplayName("Stats");
				final Objective objective = board.registerNewObjective("WLP", "dummy");

				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
				objective.setDisplayName(ChatColor.RED + "Stats");
				// Each label is an offline-player name whose score is the value shown beside it.
				Score water = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.AQUA + "Water Level:"));
				
				Score points = objective
						.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "" +  ChatColor.UNDERLINE + "Points:"));
				
				Score horseJump = objective
						.getScore(Bukkit.getOfflinePlayer(ChatColor.GOLD + "HorseJump:"));
				Score horseCombat = objective
						.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + "HorseCombat:"));
				Score bankpoints = objective
				.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "" + ChatColor.ITALIC + "Bank:"));

				Score bonus = objective
					.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "Bonus:"));
				
				P.setScoreboard(board);
				// Updates the stats once per second until stop() is called
				do
				{
					if(P.isSprinting())
					{
						// The counter climbs to wl_sprint and drains on the following second: with
						// wl_sprint 5, water drops by 1 every 6 seconds of sprinting.
						if(this.secSprint > ServerPoints.wl_sprint -1)
						{
							this.secSprint = 0;
							this.WaterLevel--;
						}
						else
						{
							this.secSprint++;
						}
						
					}
					// The non-short-circuit & evaluates all three checks, and standing still
					// counts as walking.
					if(
								(!P.isSleeping())
							& 	(!P.isSneaking())
							& 	(!P.isSprinting())
							)
					{
						if(this.secWalk > ServerPoints.wl_walk -1)
						{
							this.secWalk = 0;
							this.WaterLevel--;
						}
						else
						{
							this.secWalk++;
						}
					}
					if(P.isSneaking())
					{
						if(this.secSneak > ServerPoints.wl_sneak -1)
						{
							this.secSneak = 0;
							this.WaterLevel--;
						}
						else
						{
							this.secSneak++;
						}
					}
					
					
					
					// Clamping after the drains keeps the shown value in range and undoes overflow
					// from addWater.
					if(this.WaterLevel<1)
						this.WaterLevel = 0;
					if(this.WaterLevel>100)
						this.WaterLevel = 100;
					// Below wl_hurt the player takes 1 damage every second.
					if(this.WaterLevel < ServerPoints.wl_hurt && ServerPoints.water)
					{
						P.damage(1d);
					}
					if(!P.isDead())
					{
						// Counts like the drains: while alive, the player earns one point every
						// secondsPerPoint+1 seconds.
						if(this.secPoints > ServerPoints.secondsPerPoint-1)
						{
							this.secPoints = 0;
							this.Points++;
						}
						else
						{
							this.secPoints++;
						}

					}
					
					points.setScore(Points);
					bankpoints.setScore(BankPoints);
					bonus.setScore(Bonus);
					// Plays the warning sound every second while the level is at or below
					// wl_warning.
					if(WaterLevel <= ServerPoints.wl_warning && ServerPoints.water)
					{
						P.playSound(P.getLocation(), Sound.LAVA_POP, 1, 1);
					}
					
					
					water.setScore(this.WaterLevel);
					
					
					horseJump.setScore(this.HorseJump);
					horseCombat.setScore(this.HorseCombat);
					
					
					try {
						// An interrupt is printed and the loop goes on, so only Terminate ends it.
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}while(!this.Terminate);
	}
	
}
