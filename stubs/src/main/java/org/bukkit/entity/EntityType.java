// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, HORSE, ZOMBIE, SKELETON, CREEPER, ENDERMAN, WITCH, BLAZE, GHAST
}
