// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Horse;

public class HorseJumpEvent {
	private final Horse horse;

	public HorseJumpEvent(Horse horse) {
		this.horse = horse;
	}

	public Horse getEntity() {
		return horse;
	}
}
