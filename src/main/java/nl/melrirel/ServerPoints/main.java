/*
 * Bukkit plugin entry point that keeps every setting in static fields, loads them from config.yml,
 * and answers the /serverpoints, /horse and /bank commands. onEnable registers the Events
 * listener, stores the Server in serv, and starts a StatsThread for each player online at that
 * moment. Only after that does it load the config, so until reloadPlgConfig runs, the field
 * initializers below are the values in force. Point balances, bank balances, horse ownership and
 * upgrade levels are read and changed only through static StatsThread calls. onDisable stops every
 * StatsThread held in StatsThread.Threads and empties that list.
 */
package nl.melrirel.ServerPoints;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin{
	/**
	 * Set in onEnable and null before it; onCommand uses it to turn the sender's name back into a
	 * Player.
	 */
	public static Server serv = null;
	/**
	 * These initializers only apply until reloadPlgConfig runs; after that, each value is whatever
	 * the FileConfiguration returns for its key, even when the key is absent.
	 */
	public static int horseCost = 500;
	public static int horseJump = 25;
	public static int horseCombat = 50;
	public static int horseCombatDamage = 1;
	public static int bankBonus = 5;
	public static int bankBonusPoints = 1;
	public static int minDepo = 50 ;
	public static int minLeft = 200;
	/**
	 * Percentage of a deposit that is not credited to the bank; a 200 point deposit at 50 credits
	 * 100.
	 */
	public static int Reduction = 50;
	public static int mob_zombie_skeleton = 2;
	public static int mob_creeper = 5;
	public static int mob_enderman = 20;
	public static int mob_witch = 40;
	public static int mob_juggernaut = 50;
	public static int mob_fireballer = 100;
	public static int wl_sprint = 2;
	public static int wl_walk = 6;
	public static int wl_sneak = 8;
	public static int wl_warning = 15;
	public static int wl_hurt = 10;
	public static int secondsPerPoint = 10;
	public static boolean bank = true;
	public static boolean bankdepo = true;
	public static boolean bankbonus = true;
	public static boolean horse = true;
	public static boolean horsejump = true;
	public static boolean horsecombat = true;
	public static boolean water = false;
	/**
	 * serv must be assigned before anything in onCommand runs, since every command branch that
	 * resolves a player goes through it.
	 */
	public void onEnable(){
		this.getServer().getPluginManager().registerEvents(new Events(this), this);
		serv = getServer();
		for(Player p : serv.getOnlinePlayers()){
			// One thread per player already online when the plugin enables; each is started before
			// the config values below are loaded.
			new Thread(new StatsThread(p)).start();
		}
		reloadPlgConfig();
	}
	public void onDisable(){
		// Stops each tracked StatsThread, then clears the shared static list so a later enable
		// begins with no stale entries.
		for(StatsThread t : StatsThread.Threads){
			t.stop();
		}
		StatsThread.Threads.clear();
	}
	public void reloadPlgConfig(){
		// Copies the bundled config.yml to the data folder only when no file is there yet, so an
		// existing file is never overwritten.
		saveDefaultConfig();
		FileConfiguration config = this.getConfig();
		// Every setting is read again on each call, so any field whose key is missing takes the
		// value the FileConfiguration gives instead of its initializer.
		horseCost = config.getInt("Horse.cost");
		horseJump = config.getInt("Horse.Jump.costIsNextLevelTimes");
		horseCombat = config.getInt("Horse.Combat.costIsNextLevelTimes");
		horseCombatDamage = config.getInt("Horse.Combat.ExtraDamageByLevel");
		bankBonus = config.getInt("Bank.Bonus.costIsNextLevelTimes");
		bankBonusPoints = config.getInt("Bank.Bonus.bonusPoints");
		minDepo = config.getInt("Bank.Deposit.minAmount");
		minLeft = config.getInt("Bank.Deposit.minLeftOver");
		Reduction = config.getInt("Bank.Deposit.reduction");
		mob_zombie_skeleton = config.getInt("MobPoints.zombie_skeleton");
		mob_creeper = config.getInt("MobPoints.creeper");
		mob_enderman = config.getInt("MobPoints.enderman");
		mob_witch = config.getInt("MobPoints.witch");
		mob_juggernaut = config.getInt("MobPoints.juggernaut");
		mob_fireballer = config.getInt("MobPoints.blaze_ghast");
		wl_sprint = config.getInt("WaterLevel.Sprinting");
		wl_walk = config.getInt("WaterLevel.Walking");
		wl_sneak = config.getInt("WaterLevel.Sneaking");
		wl_warning = config.getInt("WaterLevel.Warning");
		wl_hurt = config.getInt("WaterLevel.Hurt");
		secondsPerPoint = config.getInt("SecondsPerPoint");
		horse = config.getBoolean("Horse.Enabled");
		horsejump = config.getBoolean("Horse.Jump.Enabled");
		horsecombat = config.getBoolean("Horse.Combat.Enabled");
		bank = config.getBoolean("Bank.Enabled");
		bankdepo = config.getBoolean("Bank.Deposit.Enabled");
		bankbonus = config.getBoolean("Bank.Bonus.Enabled");
		water = config.getBoolean("WaterLevel.Enabled");
	}
	/**
	 * Returning false makes Bukkit show the command's usage text; this happens for /serverpoints
	 * with no arguments or an unknown subcommand, for /horse with an unknown subcommand, for /bank
	 * with no arguments, and for /horse or /bank while that feature is disabled.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("serverpoints")){
        	if (args.length > 0){
	        	if (args[0].equalsIgnoreCase("reload")){
	        		if (sender.hasPermission("ServerPoints.Admin")){
		        		// reloadConfig re-reads the file from disk; without it, reloadPlgConfig
		        		// would read the copy cached in memory and pick up no edits.
		        		this.reloadConfig();
		        		reloadPlgConfig();
		        		sender.sendMessage( ChatColor.BLUE + "Reload complete.");
	        		}else{
	        			sender.sendMessage( ChatColor.RED + "" + ChatColor.BOLD + "ACCES DENIED!!!");
	        		}
	        		return true;
	        	}else if (args[0].equalsIgnoreCase("help")){
	        		sender.sendMessage(ChatColor.BLUE + "/serverpoints reload " + ChatColor.WHITE + "Reload the config");
	        		// In this list, blue marks a command whose feature is enabled and red marks
	        		// one that is disabled.
	        		if (bank){
	    				sender.sendMessage(ChatColor.BLUE + "/bank help " + ChatColor.WHITE + "A complete list with bank commands.");
	    			}else{
	    				sender.sendMessage(ChatColor.RED + "/bank help " + ChatColor.WHITE + "A complete list with bank commands. (DISABLED)");
	    			}
	        		// Deposit counts as available only when both the bank and the deposit flags
	        		// are true.
	        		if (bankdepo && bank){
	            		
	    				sender.sendMessage(ChatColor.BLUE + "/bank deposit <amount> " + ChatColor.WHITE + "This will deposit the specified amount of points onto your bank account. You need to deposit a minimum amount of " + ChatColor.RED + minDepo + ChatColor.WHITE + " points. And you need to have al least " + ChatColor.RED + minLeft + ChatColor.WHITE + " points left after your deposit. The amount of points you deposit will be reduced by " + ChatColor.RED + Reduction + "%" );
	    			}else{
	    				sender.sendMessage(ChatColor.RED + "/bank deposit <amount> " + ChatColor.WHITE + "This will deposit the specified amount of points onto your bank account. You need to deposit a minimum amount of " + ChatColor.RED + minDepo + ChatColor.WHITE + " points. And you need to have al least " + ChatColor.RED + minLeft + ChatColor.WHITE + " points left after your deposit. The amount of points you deposit will be reduced by " + ChatColor.RED + Reduction + "%" );
	    			}
	        		// Withdraw has no flag of its own and is shown under the same deposit flag
	        		// used to gate it below.
	        		if (bankdepo && bank){
	        			sender.sendMessage(ChatColor.BLUE + "/bank withdraw <amount> " + ChatColor.WHITE + "This will withdraw the specified amount of points from your bank account.");
	            	}else{
	            		sender.sendMessage(ChatColor.RED + "/bank withdraw <amount> " + ChatColor.WHITE + "This will withdraw the specified amount of points from your bank account.");
	            	}
	            	if (bankbonus && bank){
	    				sender.sendMessage(ChatColor.BLUE + "/bank bonus " + ChatColor.WHITE + "This will upgrade your bonus.");
	    			}else{
	    				sender.sendMessage(ChatColor.RED + "/bank bonus " + ChatColor.WHITE + "This will upgrade your bonus.");
	    			}
	    			if (horse){
	    				sender.sendMessage(ChatColor.BLUE + "/horse help " + ChatColor.WHITE + "A complete list with horse commands.");
	    			}else{
	    				sender.sendMessage(ChatColor.RED + "/horse help " + ChatColor.WHITE + "A complete list with horse commands. (DISABLED)");
	    			}
	    			if (horse){
	    				sender.sendMessage(ChatColor.BLUE + "/horse " + ChatColor.WHITE + "This command will teleport your horse to you.");
	    			}else{
	    				sender.sendMessage(ChatColor.RED + "/horse " + ChatColor.WHITE + "This command will teleport your horse to you.");
	    			}
	    			if (horse){
	    				sender.sendMessage(ChatColor.BLUE + "/horse purchase " + ChatColor.WHITE + "Buy a horse for " + ChatColor.RED + horseCost);
	    			}else{
	    				sender.sendMessage(ChatColor.RED + "/horse purchase " + ChatColor.WHITE + "Buy a horse for " + ChatColor.RED + horseCost);
	    			}
	    			// The jump and combat entries check only their own flags, not the horse flag.
	    			if (horsejump){
	    				sender.sendMessage(ChatColor.BLUE + "/horse jump " + ChatColor.WHITE + "This will upgrade your horse's jump level.");
	        		}else{
	        			sender.sendMessage(ChatColor.RED + "/horse jump " + ChatColor.WHITE + "This will upgrade your horse's jump level.");
	    			}
	        		if (horsecombat){
		    			sender.sendMessage(ChatColor.BLUE + "/horse combat " + ChatColor.WHITE + "This will upgrade your horse combat level.");
		    		}else{
		    			sender.sendMessage(ChatColor.RED + "/horse combat " + ChatColor.WHITE + "This will upgrade your horse combat level.");
		    		}
	        		return true;
	        	}
        	}else{
        		return false;
        	}
        }else if (horse && cmd.getName().equalsIgnoreCase("horse")){
        	if (args.length < 1){
        		// The sender is resolved to an online player by name.
        		Player p = serv.getPlayer(sender.getName());
        		// StatsThread.hasHorse decides ownership; the search below only finds the horse
        		// entity.
        		if (StatsThread.hasHorse(p)){
        			// Only the player's current world is searched, so a horse left in another
        			// world is not found and a new one is spawned below.
        			List<Entity> ents = p.getWorld().getEntities();
        			boolean horsefound = false;
        			try{
        				// the player's horse is the one named after the player
        				for(Entity foundent : ents){
            				if (foundent.getType() == EntityType.HORSE){
            					Horse h = (Horse) foundent;
            					String hname = h.getCustomName();
            					String pname = p.getName();
            					// pname is the receiver, so a horse without a custom name (null)
            					// simply does not match; the loop does not stop at a match, so
            					// every horse carrying the player's name is teleported.
            					if (pname.equals(hname)){
            						foundent.teleport(p);
            						horsefound = true;
            					}
            				}
            			}
            			if (!horsefound){
            				// The replacement horse is named after the player, so the next /horse
            				// finds it through the name match above.
            				Horse h = (Horse) p.getWorld().spawnEntity(p.getLocation(),EntityType.HORSE);
            				h.setTamed(true);
            				h.setColor(Horse.Color.BROWN);
            				h.setCustomName(p.getName());
            			}
        			}catch (ClassCastException e){
						e.printStackTrace();
					}
        		}else{
					sender.sendMessage(ChatColor.GOLD + "You do not own a horse, but you can buy one with /horse purchase");
        		}
        		return true;
        	}else if (args[0].equalsIgnoreCase("jump")){
        		boolean res = StatsThread.addHorseJump(serv.getPlayer(sender.getName()));
        		if (res){
        			sender.sendMessage(ChatColor.GOLD + "You succesfully upgraded your horse!");
        		}else{
        			// addHorseJump returns only a boolean, so this one message covers both too few
        			// points and the upgrade limit. The cost shown is horseJump times (getBonus +
        			// 1); with horseJump 25 and a bonus of 2 that is 75.
        			sender.sendMessage(ChatColor.GOLD + "You do not own the required " + ChatColor.RED + (horseJump * (StatsThread.getBonus(serv.getPlayer(sender.getName()))+1)) + ChatColor.GOLD + " points to upgrade or you reached the upgrade limit.");
        		}
        		return true;
        	}else if (args[0].equalsIgnoreCase("combat")){
        		boolean res = StatsThread.addHorseCombat(serv.getPlayer(sender.getName()));
        		if (res){
        			sender.sendMessage(ChatColor.GOLD + "You succesfully upgraded your horse!");
        		}else{
        			// Same cost formula as jump, using horseCombat; with 50 and a bonus of 0 the
        			// message shows 50.
        			sender.sendMessage(ChatColor.GOLD + "You do not own the required " + ChatColor.RED + (horseCombat * (StatsThread.getBonus(serv.getPlayer(sender.getName()))+1)) + ChatColor.GOLD + " points to upgrade or you reached the upgrade limit.");
        		}
        		return true;
        	}else if (args[0].equalsIgnoreCase("purchase")){
        		boolean res = StatsThread.purchaseHorse(serv.getPlayer(sender.getName()));
        		if (res){
        			sender.sendMessage(ChatColor.GOLD + "You succesfully purchased a horse!");
        		}else{
        			// purchaseHorse returns false both when points are short and when a horse is
        			// already owned, so the message names both cases.
        			sender.sendMessage(ChatColor.GOLD + "You do not own the required " + ChatColor.RED + horseCost + ChatColor.GOLD + " points to purchase a horse or you already have one.");
        		}
        		return true;
        	}else if (args[0].equalsIgnoreCase("help")){
        		// Only jump and combat are colored by their flags; the teleport and purchase lines
        		// are always shown the same way.
        		sender.sendMessage(ChatColor.AQUA + "/horse");
        		sender.sendMessage(ChatColor.GOLD + "This command will teleport your horse to you.");
        		sender.sendMessage(ChatColor.AQUA + "/horse purchase");
        		sender.sendMessage(ChatColor.GOLD + "Buy a horse for " + ChatColor.RED + horseCost);
        		if (horsejump){
        			sender.sendMessage(ChatColor.AQUA + "/horse jump");
        		}else{
        			sender.sendMessage(ChatColor.RED + "/horse jump");
    			}
        		sender.sendMessage(ChatColor.GOLD + "This will upgrade your horse's jump level.");
        		if (horsecombat){
        			sender.sendMessage(ChatColor.AQUA + "/horse combat");
        		}else{
        			sender.sendMessage(ChatColor.RED + "/horse combat");
    			}
        		sender.sendMessage(ChatColor.GOLD + "This will upgrade your horse combat level.");
        		return true;
        	}
        }else if (bank && cmd.getName().equalsIgnoreCase("bank")){
        	// A bare /bank returns false so Bukkit shows the usage text.
        	if (args.length < 1){
        		return false;
        	}
        	// Deposit and withdraw are both handled only while deposits are enabled.
        	if (bankdepo){
        		if (args[0].equalsIgnoreCase("deposit")){
        			try{
        				Player p = serv.getPlayer(sender.getName());
        				// A missing amount throws ArrayIndexOutOfBoundsException and a non-numeric
        				// one throws NumberFormatException; both are caught below, a message is
        				// sent, and control falls through to the final return true.
        				int pnts = Integer.parseInt(args[1]);
        				// The amount must lie between minDepo and the balance minus minLeft; with
        				// 1000 points, minLeft 200 and minDepo 50, any amount from 50 to 800
        				// passes. An amount outside this range sends no message and ends at the
        				// final return true.
        				if (pnts >= minDepo && pnts <= (StatsThread.getPoints(p) - minLeft)){
            				if (StatsThread.getPoints(p) > minLeft){
            					// The full amount leaves the balance before the reduced amount is
            					// credited. The integer division rounds the kept part down, so 15
            					// points at 50 percent keeps 7 and credits 8.
            					StatsThread.takePoints(p, pnts);
            					// the bank keeps Reduction percent of the deposit
            					StatsThread.giveBankPoints(p, pnts - (pnts * Reduction / 100));
            					sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "Transaction succes!");
            				}
            				return true;
        				}
        			}catch(NumberFormatException e){
        				Player p = serv.getPlayer(sender.getName());
        				p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "Please input a number!");
        			}catch(ArrayIndexOutOfBoundsException e){
        				Player p = serv.getPlayer(sender.getName());
        				p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "Usage: /bank deposit <amount>");
        			}
            	}
            	if (args[0].equalsIgnoreCase("withdraw")){
            		try{
            			Player p = serv.getPlayer(sender.getName());
            			int pnts = Integer.parseInt(args[1]);
            			// Withdrawals may be zero and carry no reduction; points move one to one
            			// from the bank balance back to the balance.
            			if (pnts >= 0 && pnts <= StatsThread.getBankPoints(p)){
            				StatsThread.givePoints(p, pnts);
            				StatsThread.takeBankPoints(p, pnts);
            				sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "Transaction succes!");
            				return true;
            			}
            		}catch(NumberFormatException e){
        				Player p = serv.getPlayer(sender.getName());
        				p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "Please input a number!");
        			}catch(ArrayIndexOutOfBoundsException e){
        				Player p = serv.getPlayer(sender.getName());
        				p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "Usage: /bank withdraw <amount>");
        			}
            	}
        	}
        	// Bonus upgrades are handled whenever the bank is enabled, without checking the bonus
        	// flag.
        	if (args[0].equalsIgnoreCase("bonus")){
        		boolean res = StatsThread.addBonus(serv.getPlayer(sender.getName()));
        		if (res){
        			sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "You succesfully upgraded your bonus!");
        		}else{
        			// The cost shown is bankBonus times (current bonus + 1); with bankBonus 5 at
        			// bonus 3 that is 20.
        			sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "You do not own the required " + ChatColor.RED + (bankBonus * (StatsThread.getBonus(serv.getPlayer(sender.getName()))+1)) + ChatColor.BLUE + " points to upgrade or you reached the upgrade limit.");
        		}
        		return true;
        	}else if (args[0].equalsIgnoreCase("help")){
        		// Green marks enabled commands here and red marks disabled ones.
        		if (bankdepo){
        			sender.sendMessage(ChatColor.GREEN + "/bank deposit <amount>");
        		}else{
        			sender.sendMessage(ChatColor.RED + "/bank deposit <amount>");
    			}
        		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "This will deposit the specified amount of points onto your bank account.");
        		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "You need to deposit a minimum amount of " + ChatColor.RED + minDepo + ChatColor.BLUE + " points.");
        		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "You need to have al least " + ChatColor.RED + minLeft + ChatColor.BLUE + " points left after your deposit.");
        		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "The amount will be reduced by " + ChatColor.RED + Reduction + "%" + ChatColor.BLUE + " points left after your deposit.");
        		if (bankdepo){
        			sender.sendMessage(ChatColor.GREEN + "/bank withdraw <amount>");
        		}else{
        			sender.sendMessage(ChatColor.RED + "/bank withdraw <amount>");
    			}
        		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "This will withdraw the specified amount of points from your bank account.");
        		if (bankbonus){
        			sender.sendMessage(ChatColor.GREEN + "/bank bonus");
        		}else{
        			sender.sendMessage(ChatColor.RED + "/bank bonus");
    			}
        		sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "This will upgrade your bonus.");
        	}
        	// Any /bank subcommand that was not matched, or whose checks failed, ends here as
        	// handled, so Bukkit shows no usage text.
        	return true;
		}
		// Reached for an unmatched /serverpoints or /horse subcommand, for /horse or /bank while
		// disabled, and for any other command name.
		return false; 
	}
}
