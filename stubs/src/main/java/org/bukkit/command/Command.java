// Stand-in of the Bukkit API (Minecraft 1.7) for building and running ServerPoints: only what it calls.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
