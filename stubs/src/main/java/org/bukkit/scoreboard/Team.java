// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Team {
	void addPlayer(OfflinePlayer player);

	void setDisplayName(String displayName);
}
