// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	EntityType getType();

	World getWorld();

	Location getLocation();

	boolean teleport(Entity destination);

	Entity getPassenger();

	Entity getVehicle();
}
