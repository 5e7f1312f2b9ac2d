/*
 * Bukkit plugin entry point that keeps point-economy settings in public static fields and routes
 * the /serverpoints, /horse and /bank commands to static StatsThread operations on player
 * balances, bank points, bounties, bonuses and horse levels. On enable it registers the Events
 * listener, starts one StatsThread per online player and then loads the settings from config; on
 * disable it stops every thread listed in StatsThread.Threads and empties that list.
 * reloadPlgConfig is the one place the static settings are written after startup, and onCommand
 * reads them for limits, costs and which help lines show as disabled. getStat, add and take offer
 * a string-keyed way into the same StatsThread calls.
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

/**
 * Settings are static so other classes can read them without a plugin reference. The initial
 * values below only hold until the first reloadPlgConfig, which overwrites every one of them from
 * the config file.
 */
public final class ServerPoints extends JavaPlugin {
	/**
	 * Server handle set in onEnable; onCommand uses it to resolve senders and target names to
	 * Player objects, so commands depend on onEnable having run.
	 */
	public static Server serv = null;
	/**
	 * Horse purchase price, and per-level multipliers for the jump and combat upgrade costs (cost
	 * = multiplier × (current level + 1)).
	 */
	public static int horseCost = 500;
    public static int horseJump = 25;
    public static int horseCombat = 50;
    public static int horseCombatDamage = 1;
    /**
     * bankBonus is the bonus upgrade cost multiplier, used the same way as the horse multipliers
     * in the /bank bonus failure message.
     */
    public static int bankBonus = 5;
    public static int bankBonusPoints = 1;
    /**
     * Deposit rules: minDepo is the smallest deposit, minLeft the points that must remain in hand
     * afterwards, and Reduction the percentage cut before the rest reaches the bank.
     */
    public static int minDepo = 50;
    public static int minLeft = 200;
    public static int Reduction = 50;
    /**
     * Per-mob point values loaded from the MobPoints section of the config; the last one reads the
     * key "MobPoints.blaze_ghast".
     */
    public static int mob_zombie_skeleton = 2;
    public static int mob_creeper = 5;
    public static int mob_enderman = 20;
    public static int mob_witch = 40;
    public static int mob_juggernaut = 50;
    public static int mob_fireballer = 100;
    /**
     * Values loaded from the WaterLevel section of the config.
     */
    public static int wl_sprint = 2;
    public static int wl_walk = 6;
    public static int wl_sneak = 8;
    public static int wl_warning = 15;
    public static int wl_hurt = 10;
    public static int secondsPerPoint = 10;
    /**
     * Feature switches that onCommand checks to enable subcommands and to colour help lines
     * blue/green or red.
     */
    public static boolean bank = true;
    public static boolean bankdepo = true;
    public static boolean bankbonus = true;
    public static boolean banktransfer = true;
    public static boolean horse = true;
    public static boolean horsejump = true;
    public static boolean horsecombat = true;
    public static boolean water = false;
    public static boolean bounty = true;
    
    
    /**
     * Maps a stat name to the matching StatsThread getter; matching is case-sensitive and any
     * other name gives -1. A null name throws NullPointerException from equals.
     */
    public int getStat(String stat,Player p){
    	if(stat.equals("Points"))return StatsThread.getPoints(p);
    	if(stat.equals("BankPoints"))return StatsThread.getBankPoints(p);
    	if(stat.equals("Bounty"))return StatsThread.getBounty(p);
    	if(stat.equals("Bonus"))return StatsThread.getBonus(p);
    	if(stat.equals("Water"))return StatsThread.getWaterLevel(p);
    	return -1;
    }
    /**
     * Adds amount to the named stat; an unknown name does nothing. The bonus key here is
     * "PointsBonus", while getStat uses "Bonus". The checks are not else-if, but the keys are
     * distinct, so at most one call runs.
     */
    public void add(String what,Player p,int amount){
    	if(what.equals("Points"))StatsThread.givePoints(p, amount);
    	if(what.equals("BankPoints"))StatsThread.giveBankPoints(p, amount);
    	if(what.equals("PointsBonus"))StatsThread.givePointsBonus(p, amount);
    	if(what.equals("Water"))StatsThread.addWater(p, amount);
    	if(what.equals("Bounty"))StatsThread.addBounty(p, amount);
    }
    /**
     * Subtracts by negating and reusing add, so take("Points", p, 30) becomes givePoints(p, -30).
     * "PointsBonus" returns early, so the bonus can never be lowered through this method.
     */
    public void take(String what,Player p,int amount){
    	if(what.equals("PointsBonus"))return;
    	add(what,p,(0-amount));
    }
	@Override
	public void onEnable() {
		// The listener is registered before serv is set, and stats threads start before
		// reloadPlgConfig. During that window the threads see the static defaults, or the values
		// left from an earlier enable.
		getServer().getPluginManager().registerEvents(new Events(this),this);
		serv = getServer();
		// Covers players already online when the plugin enables; this loop does not start threads
		// for players who join later.
		for(Player p:serv.getOnlinePlayers()){
			new Thread(new StatsThread(p)).start();
		}
		this.reloadPlgConfig();
	}

	@Override
	public void onDisable() {
		// Stops each thread that StatsThread.Threads holds, then clears the list so a later enable
		// starts from an empty list.
		for(StatsThread t:StatsThread.Threads){
			t.stop();
		}
		StatsThread.Threads.clear();
	}
	
	public void reloadPlgConfig() {
	    // saveDefaultConfig copies the bundled config.yml only when no file exists yet, so
	    // existing server settings are kept.
	    saveDefaultConfig();
	    FileConfiguration config=getConfig();
	    
	    // getConfig returns the cached configuration, which is why the reload command calls
	    // reloadConfig before this method.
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
	    banktransfer = config.getBoolean("Bank.Transfer.Enabled");
	    water = config.getBoolean("WaterLevel.Enabled");
	    bounty = config.getBoolean("Bank.Bounty.Enabled");
	  }
	/**
	 * Each command name has its own block. A block that handles its input returns true; input no
	 * block handles reaches the final return false, and Bukkit then shows the command's usage
	 * text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(cmd.getName().equalsIgnoreCase("serverpoints")){
			
			// No subcommand: returning false makes Bukkit print the usage line for /serverpoints.
			if(args.length<=0)return false;
			if(args[0].equalsIgnoreCase("reload")){
				// Only reload checks a permission; help is open to every sender.
				if(sender.hasPermission("ServerPoints.Admin")){
					this.reloadConfig();
					this.reloadPlgConfig();
					sender.sendMessage(ChatColor.BLUE + "Reload complete.");
				}else{
					sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.RED + ChatColor.BOLD + "ACCES DENIED!!!");
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("help")){
				sender.sendMessage(ChatColor.BLUE+"/serverpoints reload "+ChatColor.WHITE+"Reload the config");
				// Help lines are blue when the feature is enabled and red when disabled. Most bank
				// lines need both the bank switch and their own switch.
				if(bank)sender.sendMessage(ChatColor.BLUE+"/bank help "+ChatColor.WHITE+"A complete list with bank commands.");
				else sender.sendMessage(ChatColor.RED+"/bank help "+ChatColor.WHITE+"A complete list with bank commands. (DISABLED)");
				if(bankdepo&&bank)sender.sendMessage(ChatColor.BLUE+"/bank deposit <amount> "+ChatColor.WHITE+"This will deposit the specified amount of points onto your bank account. You need to deposit a minimum amount of "+ChatColor.RED+minDepo+ChatColor.WHITE+" points. And you need to have al least "+ChatColor.RED+minLeft+ChatColor.WHITE+" points left after your deposit. The amount of points you deposit will be reduced by "+ChatColor.RED+Reduction+"%");
				else sender.sendMessage(ChatColor.RED+"/bank deposit <amount> "+ChatColor.WHITE+"This will deposit the specified amount of points onto your bank account. You need to deposit a minimum amount of "+ChatColor.RED+minDepo+ChatColor.WHITE+" points. And you need to have al least "+ChatColor.RED+minLeft+ChatColor.WHITE+" points left after your deposit. The amount of points you deposit will be reduced by "+ChatColor.RED+Reduction+"%");
				if(bankdepo&&bank)sender.sendMessage(ChatColor.BLUE+"/bank withdraw <amount> "+ChatColor.WHITE+"This will withdraw the specified amount of points from your bank account.");
				else sender.sendMessage(ChatColor.RED+"/bank withdraw <amount> "+ChatColor.WHITE+"This will withdraw the specified amount of points from your bank account.");
				if(bounty&&bank)sender.sendMessage(ChatColor.BLUE+"/bank bounty <player> <amount> "+ChatColor.WHITE+"Give the specified amount of points to the person who kills this player.");
				else sender.sendMessage(ChatColor.RED+"/bank bounty <player> <amount> "+ChatColor.WHITE+"Give the specified amount of points to the person who kills this player.");
				if(bankbonus&&bank)sender.sendMessage(ChatColor.BLUE+"/bank bonus "+ChatColor.WHITE+"This will upgrade your bonus.");
				else sender.sendMessage(ChatColor.RED+"/bank bonus "+ChatColor.WHITE+"This will upgrade your bonus.");
				if(banktransfer&&bank)sender.sendMessage(ChatColor.BLUE+"/bank transfer <player> <amount> "+ChatColor.WHITE+"This will transfer points from your bank account to someone else's bank account.");
				else sender.sendMessage(ChatColor.RED+"/bank transfer <player> <amount> "+ChatColor.WHITE+"This will transfer points from your bank account to someone else's bank account.");
				if(bounty&&bank)sender.sendMessage(ChatColor.BLUE+"/bank bounty <player> <amount> "+ChatColor.WHITE+"Put money on someone's head.");
				else sender.sendMessage(ChatColor.RED+"/bank bounty <player> <amount> "+ChatColor.WHITE+"Put money on someone's head.");
				if(horse)sender.sendMessage(ChatColor.BLUE+"/horse help "+ChatColor.WHITE+"A complete list with horse commands.");
				else sender.sendMessage(ChatColor.RED+"/horse help "+ChatColor.WHITE+"A complete list with horse commands. (DISABLED)");
				if(horse)sender.sendMessage(ChatColor.BLUE+"/horse "+ChatColor.WHITE+"This command will teleport your horse to you.");
				else sender.sendMessage(ChatColor.RED+"/horse "+ChatColor.WHITE+"This command will teleport your horse to you.");
				if(horse)sender.sendMessage(ChatColor.BLUE+"/horse purchase "+ChatColor.WHITE+"Buy a horse for "+ChatColor.RED+horseCost);
				else sender.sendMessage(ChatColor.RED+"/horse purchase "+ChatColor.WHITE+"Buy a horse for "+ChatColor.RED+horseCost);
				if(horsejump)sender.sendMessage(ChatColor.BLUE+"/horse jump "+ChatColor.WHITE+"This will upgrade your horse's jump level.");
				else sender.sendMessage(ChatColor.RED+"/horse jump "+ChatColor.WHITE+"This will upgrade your horse's jump level.");
				if(horsecombat)sender.sendMessage(ChatColor.BLUE+"/horse combat "+ChatColor.WHITE+"This will upgrade your horse combat level.");
				else sender.sendMessage(ChatColor.RED+"/horse combat "+ChatColor.WHITE+"This will upgrade your horse combat level.");
				return true;
				
			}
			
		}
		// When horse is false, /horse skips this block and ends at the final return false.
		if(horse) {
			if(cmd.getName().equalsIgnoreCase("horse")){
				
				// No arguments: bring the player's horse to them, or spawn a replacement when none
				// is found.
				if(args.length<1){
					Player p = serv.getPlayer(sender.getName());
					if(!StatsThread.hasHorse(p)){
						sender.sendMessage(ChatColor.GOLD+"You do not own a horse, but you can buy one with /horse purchase");
						return true;
					}
					// Ownership is matched by a horse's custom name equal to the player's name,
					// and only in the player's current world. Every match is teleported, and a
					// horse in another world leads to a new horse being spawned here.
					List<Entity> ents = p.getWorld().getEntities();
					Horse h;
					boolean horsefound = false;
					try{
						for(Entity foundent : ents){
							if(foundent.getType()==EntityType.HORSE){
								h = (Horse)foundent;
								if(p.getName().equals(h.getCustomName())){
									foundent.teleport(p);
									horsefound = true;
								}
							}
						}
						// No horse named after the player in this world: spawn a new one
						if(!horsefound){
							// The spawned horse is tamed, brown and named after the player, so the
							// name search above finds it next time.
							h = (Horse)p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
							h.setTamed(true);
							h.setColor(Horse.Color.BROWN);
							h.setCustomName(p.getName());
						}
					} catch (ClassCastException e){
						e.printStackTrace();
					}
					return true;
				}else{
					// The upgrade itself and its cost check happen in StatsThread.addHorseJump.
					// The failure text restates the cost as horseJump × (level + 1), for example
					// 25 × (2 + 1) = 75 points at level 2.
					if(args[0].equalsIgnoreCase("jump")){//This will upgrade your horse's jump level.
						boolean res = StatsThread.addHorseJump(serv.getPlayer(sender.getName()));
						if(res)sender.sendMessage(ChatColor.GOLD+"You succesfully upgraded your horse!");
						else sender.sendMessage(ChatColor.GOLD+"You do not own the required "+ChatColor.RED+(horseJump*(StatsThread.getHorseJump(serv.getPlayer(sender.getName()))+1))+ChatColor.GOLD+" points to upgrade or you reached the upgrade limit.");
						return true;
					}
					// Same pattern as jump with the horseCombat multiplier. Neither upgrade
					// subcommand reads the horsejump or horsecombat switches here; they only
					// change the help colour.
					if(args[0].equalsIgnoreCase("combat")){//This will upgrade your horse combat level.
						boolean res = StatsThread.addHorseCombat(serv.getPlayer(sender.getName()));
						if(res)sender.sendMessage(ChatColor.GOLD+"You succesfully upgraded your horse!");
						else sender.sendMessage(ChatColor.GOLD+"You do not own the required "+ChatColor.RED+(horseCombat*(StatsThread.getHorseCombat(serv.getPlayer(sender.getName()))+1))+ChatColor.GOLD+" points to upgrade or you reached the upgrade limit.");
						return true;
					}
					// StatsThread.purchaseHorse decides both affordability and whether the player
					// already owns a horse; only its boolean result is shown.
					if(args[0].equalsIgnoreCase("purchase")){
						boolean res = StatsThread.purchaseHorse(serv.getPlayer(sender.getName()));
						if(res)sender.sendMessage(ChatColor.GOLD+"You succesfully purchased a horse!");
						else sender.sendMessage(ChatColor.GOLD+"You do not own the required "+ChatColor.RED+horseCost+ChatColor.GOLD+" points to purchase a horse or you already have one.");
						return true;
					}
					if(args[0].equalsIgnoreCase("help")){
						sender.sendMessage(ChatColor.AQUA+"/horse");
						sender.sendMessage(ChatColor.GOLD+"This command will teleport your horse to you.");
						sender.sendMessage(ChatColor.AQUA+"/horse purchase");
						sender.sendMessage(ChatColor.GOLD+"Buy a horse for "+ChatColor.RED+horseCost);
						if(horsejump)sender.sendMessage(ChatColor.AQUA+"/horse jump");
						else sender.sendMessage(ChatColor.RED+"/horse jump");
						sender.sendMessage(ChatColor.GOLD+"This will upgrade your horse's jump level.");
						if(horsecombat)sender.sendMessage(ChatColor.AQUA+"/horse combat");
						else sender.sendMessage(ChatColor.RED+"/horse combat");
						sender.sendMessage(ChatColor.GOLD+"This will upgrade your horse combat level.");
						return true;
					}
						
				}
				
			}
		}
		if(bank) {
			if(cmd.getName().equalsIgnoreCase("bank")){
				// A bare /bank returns false so Bukkit shows usage. Every other path in this block
				// ends at return true, including unknown subcommands, which get no reply.
				if(args.length==0){
					return false;
				}
				if(bankdepo){
					
					if(args[0].equalsIgnoreCase("deposit")){
						try{
							Player p = serv.getPlayer(sender.getName());
							int pnts = Integer.parseInt(args[1]);
							// The amount must be at least minDepo and leave at least minLeft in
							// hand. With 300 points, minDepo 50 and minLeft 200, any amount from
							// 50 to 100 passes. A failing amount returns nothing here and falls
							// through to return true with no message.
							if(pnts>=minDepo&&pnts<=StatsThread.getPoints(p)-minLeft){
								// Given the check above, this also holds whenever minDepo is
								// positive, because points ≥ amount + minLeft.
								if(StatsThread.getPoints(p)>minLeft){
									StatsThread.takePoints(p, pnts);
									// Integer arithmetic: with Reduction 50, depositing 75 gives
									// 75×50/100 = 37 as the cut, so 38 reaches the bank. The full
									// 75 leaves the pocket.
									StatsThread.giveBankPoints(p, pnts-(pnts*Reduction/100));
									sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Transaction succes!");
								}
								return true;
							}
						} catch (NumberFormatException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Please input a number!");
						} catch (ArrayIndexOutOfBoundsException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Usage: /bank deposit <amount>");
						}
					}
					if(args[0].equalsIgnoreCase("withdraw")){
						try{
							Player p = serv.getPlayer(sender.getName());
							int pnts = Integer.parseInt(args[1]);
							// Withdrawal has no reduction or minimum beyond being positive and not
							// above the bank balance. Pocket points are added before bank points
							// are taken.
							if(pnts>0&&pnts<=StatsThread.getBankPoints(p)){
								StatsThread.givePoints(p, pnts);
								StatsThread.takeBankPoints(p, pnts);
								sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]"+ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Transaction succes!");
									return true;
							}
						} catch (NumberFormatException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Please input a number!");
						} catch (ArrayIndexOutOfBoundsException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Usage: /bank withdraw <amount>");
						}
					}
					

				}
				if(bounty){
					if(args[0].equalsIgnoreCase("bounty")){
						try{
							// The amount is parsed before the name lookup, so /bank bounty, or
							// /bank bounty <player> with no amount, throws the array exception and
							// lists bounties instead.
							int pnts = Integer.parseInt(args[2]);
							Player plr = serv.getPlayer(args[1]);
							if(plr==null){
								sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"That player is not online.");
							}else if(pnts>0&&StatsThread.getBankPoints((Player)sender)>=pnts){
								StatsThread.addBounty(plr, pnts);
								StatsThread.takeBankPoints((Player)sender, pnts);
								sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Transaction succes!");
							}else{
								sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"You do not have enough points.");
							}
						} catch (NumberFormatException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Please input a number!");
						} catch (ArrayIndexOutOfBoundsException e){
							// Without player and amount: list the bounties of all other online players
							Player p = serv.getPlayer(sender.getName());
							// Lists every other online player with their current bounty; the
							// requester is skipped.
							Player[] list = serv.getOnlinePlayers();
							for(int i = 0;i<list.length;i++){
								if(!p.equals(list[i])){
									p.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+list[i].getName()+" - "+ChatColor.RESET+ChatColor.RED+StatsThread.getBounty(list[i]));
								}
							}
						}
					}
				}
				if(banktransfer){
					if(args[0].equalsIgnoreCase("transfer")){
						try{
							// With deposits enabled, transfer moves bank points between bank
							// accounts. Otherwise it moves points in hand between players.
							if(bankdepo){
								int pnts = Integer.parseInt(args[2]);
								Player plr = serv.getPlayer(args[1]);
								if(plr==null){
									sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"That player is not online.");
								}else if(pnts>0&&StatsThread.getBankPoints((Player)sender)>=pnts){
									// Recipient is credited before the sender is debited, both by
									// the same pnts, which the check above keeps positive and
									// within the sender's bank balance.
									StatsThread.giveBankPoints(plr, pnts);
									StatsThread.takeBankPoints((Player)sender, pnts);
									sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Transaction succes!");
								}else{
									sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"You do not have enough points.");
								}
							}else{
								int pnts = Integer.parseInt(args[2]);
								Player plr = serv.getPlayer(args[1]);
								// This branch also checks isOnline, unlike the bank-to-bank
								// branch, which only checks for null.
								if(plr!=null&&plr.isOnline()){
									if(pnts>0&&StatsThread.getPoints((Player)sender)>=pnts){
										StatsThread.givePoints(plr, pnts);
										StatsThread.takePoints((Player)sender, pnts);
										sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Transaction succes!");
									}else{
										sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"You do not have enough points.");
									}
								}else{
									sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"That player is not online.");
								}
							}
						} catch (NumberFormatException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Please input a number!");
						} catch (ArrayIndexOutOfBoundsException e){
							Player p = serv.getPlayer(sender.getName());
							p.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"Please input a name and a number!");
						}
					}
				}
				// Bonus is handled under the bank switch but does not check bankbonus. The failure
				// cost is bankBonus × (level + 1), for example 5 × (3 + 1) = 20 at level 3.
				if(args[0].equalsIgnoreCase("bonus")){
					boolean res = StatsThread.addBonus(serv.getPlayer(sender.getName()));
					if(res)sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"You succesfully upgraded your bonus!");
					else sender.sendMessage(ChatColor.WHITE+"["+ChatColor.DARK_AQUA+"ServerPoints"+ChatColor.WHITE+"]" + ChatColor.BLUE+ChatColor.ITALIC+"You do not own the required "+ChatColor.RED+(bankBonus*(StatsThread.getBonus(serv.getPlayer(sender.getName()))+1)) + ChatColor.BLUE + " points to upgrade or you reached the upgrade limit.");
					return true;
				}
				// Help has no return of its own and reaches the shared return true below. Colours
				// follow only each feature's own switch, since this block already requires bank.
				if(args[0].equalsIgnoreCase("help")){
					if(bankdepo)sender.sendMessage(ChatColor.GREEN+"/bank deposit <amount>");
					else sender.sendMessage(ChatColor.RED+"/bank deposit <amount>");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This will deposit the specified amount of points onto your bank account.");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"You need to deposit a minimum amount of "+ChatColor.RED+minDepo+ChatColor.BLUE+" points.");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"You need to have al least "+ChatColor.RED+minLeft+ChatColor.BLUE+" points left after your deposit.");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"The amount will be reduced by "+ChatColor.RED+Reduction+"%"+ChatColor.BLUE+" points left after your deposit.");
					if(bankdepo)sender.sendMessage(ChatColor.GREEN+"/bank withdraw <amount>");
					else sender.sendMessage(ChatColor.RED+"/bank withdraw <amount>");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This will withdraw the specified amount of points from your bank account.");
					if(banktransfer)sender.sendMessage(ChatColor.GREEN+"/bank transfer <player> <amount>");
					else sender.sendMessage(ChatColor.RED+"/bank transfer <player> <amount>");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This will transfer points from your bank account to someone else's bank account.");
					if(bounty)sender.sendMessage(ChatColor.GREEN+"/bank bounty <player> <amount>");
					else sender.sendMessage(ChatColor.RED+"/bank bounty <player> <amount>");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"Give the specified amount of points to the person who kills this player.");
					if(bankbonus)sender.sendMessage(ChatColor.GREEN+"/bank bonus");
					else sender.sendMessage(ChatColor.RED+"/bank bonus");
					sender.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This will upgrade your bonus.");
					
				}
				return true;
			}
		}
		// Reached for commands with no matching block, for disabled features and for unhandled
		// /serverpoints or /horse subcommands.
		return false; 
	}

}
