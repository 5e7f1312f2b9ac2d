// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit;

public enum Sound {
	LAVA_POP
}
