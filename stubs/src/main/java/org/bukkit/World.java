// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	List<Entity> getEntities();

	Entity spawnEntity(Location location, EntityType type);
}
