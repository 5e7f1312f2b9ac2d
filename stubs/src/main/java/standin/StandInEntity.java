// Stand-in server (not the game): an entity of its one world, here only for the plugin's calls and events.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

class StandInEntity implements LivingEntity {
	final StandInServer server;
	private final EntityType type;
	volatile Location location = new Location(0, 64, 0);
	volatile String customName;
	Entity vehicle;
	Entity passenger;
	Player killer;
	ItemStack chestplate = new ItemStack(Material.AIR);

	StandInEntity(StandInServer server, EntityType type) {
		this.server = server;
		this.type = type;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public World getWorld() {
		return server.world;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	/**
	 * Always moves and returns true, while Bukkit's teleport can fail and return false.
	 */
	@Override
	public boolean teleport(Entity destination) {
		location = destination.getLocation();
		server.out.println("[world] " + this + " teleported to " + destination + " at " + location);
		return true;
	}

	@Override
	public Entity getPassenger() {
		return passenger;
	}

	@Override
	public Entity getVehicle() {
		return vehicle;
	}

	@Override
	public String getCustomName() {
		return customName;
	}

	@Override
	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	@Override
	public EntityEquipment getEquipment() {
		return () -> chestplate;
	}

	/**
	 * Only prints, while Bukkit's damage lowers health and can kill.
	 */
	@Override
	public void damage(double amount) {
		server.out.println("[world] " + this + " takes " + amount + " damage");
	}

	@Override
	public String toString() {
		return type.name().toLowerCase() + (customName == null ? "" : " " + customName);
	}
}
