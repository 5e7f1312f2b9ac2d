// Stand-in server (not the game): a player; how it moves, whether it is dead and where it stands are plain fields.
package standin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

class StandInPlayer extends StandInEntity implements Player {
	private final String name;
	volatile boolean sprinting;
	volatile boolean sneaking;
	volatile boolean sleeping;
	volatile boolean dead;
	volatile StandInScoreboard scoreboard;

	StandInPlayer(StandInServer server, String name) {
		super(server, EntityType.PLAYER);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + message);
	}

	/**
	 * The permission argument is ignored and only op status counts, unlike Bukkit, where the named
	 * node is checked and its defaults apply.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return server.ops.contains(name);
	}

	@Override
	public boolean isOnline() {
		return server.getPlayer(name) != null;
	}

	@Override
	public boolean isSprinting() {
		return sprinting;
	}

	@Override
	public boolean isSneaking() {
		return sneaking;
	}

	@Override
	public boolean isSleeping() {
		return sleeping;
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.out.println("[world] sound " + sound + " plays to " + name + " at " + location);
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = (StandInScoreboard) scoreboard;
	}

	@Override
	public String toString() {
		return name;
	}
}
