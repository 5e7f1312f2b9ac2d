/*
 * Turns server events into calls on the static StatsThread helpers, which find the tracker for a
 * given player. A player's join starts their tracker thread and their quit stops it, so the other
 * handlers only change stats for players who have a tracker in the shared list. Player deaths move
 * points from victim to killer. Mob kills award bonus points by mob type. The water and horse
 * settings change what drinking, jumping and mounted attacks do.
 */
package nl.melrirel.ServerPoints;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.HorseJumpEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Events implements Listener {
	public static void main(String[] args) {
	}
	public Events(JavaPlugin p)
	{
		
	}
	@EventHandler
	public void consume(PlayerItemConsumeEvent e)
	{
		// Material.POTION covers water bottles and brewed potions alike; each adds 30 water, but
		// only when the water feature is on.
		if(e.getItem().getType() == Material.POTION && ServerPoints.water)
		{
			StatsThread.addWater(e.getPlayer(), 30);
		}
	}
	@EventHandler
	public void kill(PlayerDeathEvent e)
	{
		// The victim loses half its points, rounded down, and the killer gains the same half: 15
		// points moves 7. With no killer, no tracker's player equals null, so the half is only
		// removed.
		int points = StatsThread.getPoints(e.getEntity());
		StatsThread.takePoints(e.getEntity(), points/2);
		StatsThread.givePoints(e.getEntity().getKiller(), points/2);
		if(e.getEntity().getKiller() != null)
		{
			// The killing player takes the bounty on the victim's head.
			int bounty = StatsThread.getBounty(e.getEntity());
			StatsThread.givePoints(e.getEntity().getKiller(), bounty);
			StatsThread.addBounty(e.getEntity(), -bounty);
		}
		if(ServerPoints.water)
		{
			// A death adds 100 water; the tracker loop clamps the level back to 100 on its next
			// pass.
			StatsThread.addWater(e.getEntity(), 100);
		}
	}
	@EventHandler
	public void player(PlayerJoinEvent e)
	{
		// Each join gets its own thread; the constructor loads saved stats and registers the
		// tracker before the thread starts.
		new Thread(new StatsThread(e.getPlayer())).start();
	}
	@EventHandler
	public void playerLeave(PlayerQuitEvent e)
	{
		// Saves the player's stats and ends their update loop after its current one-second sleep.
		StatsThread.stop(e.getPlayer());
	}
	@EventHandler
	public void horse(HorseJumpEvent e)
	{
		Horse h = e.getEntity();
		// Each level adds a tenth: strength 1 at level 0 and 2 at level 10.
		h.setJumpStrength((StatsThread.getHorseJump((Player)e.getEntity().getPassenger())/10d)+1);
	}
	@EventHandler
	public void attack(EntityDamageByEntityEvent e)
	{
		if(e.getDamager().getVehicle() != null && ServerPoints.horsecombat)
		{
			if(e.getDamager().getVehicle().getType() == EntityType.HORSE)
			{
				// Each HorseCombat level adds horseCombatDamage: level 3 with a setting of 2 adds
				// 6 damage.
				int extraDamage = StatsThread.getHorseCombat((Player)e.getDamager()) * ServerPoints.horseCombatDamage;
				e.setDamage(e.getDamage() + extraDamage);
			}
		}
	}
	
	@EventHandler
	public void kill(EntityDeathEvent e)
	{
		// Each mob type awards its configured amount through givePointsBonus, and only when a
		// player made the kill.
		if(e.getEntityType() == EntityType.ZOMBIE || e.getEntityType() == EntityType.SKELETON)
		{
			// A gold chestplate marks the mob as a juggernaut
			if(e.getEntity().getEquipment().getChestplate().isSimilar(new ItemStack(Material.GOLD_CHESTPLATE)))
			{
				if(e.getEntity().getKiller() != null)
				{
					StatsThread.givePointsBonus(e.getEntity().getKiller(), ServerPoints.mob_juggernaut);
				}
			}
			else
			{
				if(e.getEntity().getKiller() != null)
				{
					StatsThread.givePointsBonus(e.getEntity().getKiller(), ServerPoints.mob_zombie_skeleton);
				}
			}
		}
		if(e.getEntityType() == EntityType.BLAZE || e.getEntityType() == EntityType.GHAST)
		{
			if(e.getEntity().getKiller() != null)
			{
				StatsThread.givePointsBonus(e.getEntity().getKiller(), ServerPoints.mob_fireballer);
			}
		}
		if(e.getEntityType() == EntityType.ENDERMAN)
		{
			if(e.getEntity().getKiller() != null)
			{
				StatsThread.givePointsBonus(e.getEntity().getKiller(), ServerPoints.mob_enderman);
			}
		}
		if(e.getEntityType() == EntityType.WITCH)
		{
			if(e.getEntity().getKiller() != null)
			{
				StatsThread.givePointsBonus(e.getEntity().getKiller(), ServerPoints.mob_witch);
			}
		}
		if(e.getEntityType() == EntityType.CREEPER)
		{
			if(e.getEntity().getKiller() != null)
			{
				StatsThread.givePointsBonus(e.getEntity().getKiller(), ServerPoints.mob_creeper);
			}
		}
	}
}
