// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.entity;

public interface Horse extends LivingEntity {
	enum Color {
		BROWN
	}

	void setTamed(boolean tamed);

	void setColor(Color color);

	void setJumpStrength(double strength);
}
