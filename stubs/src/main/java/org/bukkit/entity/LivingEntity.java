// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity {
	String getCustomName();

	void setCustomName(String name);

	Player getKiller();

	EntityEquipment getEquipment();

	void damage(double amount);
}
