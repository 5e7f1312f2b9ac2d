// Stand-in server (not the game): a scoreboard whose sidebar the console prints.
package standin;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

class StandInScoreboard implements Scoreboard {
	private volatile Rows sidebar;

	@Override
	public Team registerNewTeam(String name) {
		return new Team() {
			private final Set<String> players = new HashSet<>();
			private String displayName = name;

			@Override
			public void addPlayer(OfflinePlayer player) {
				players.add(player.getName());
			}

			@Override
			public void setDisplayName(String displayName) {
				this.displayName = displayName;
			}
		};
	}

	/**
	 * Criteria and duplicate names are not checked here, while Bukkit throws
	 * IllegalArgumentException for an objective name already registered.
	 */
	@Override
	public Objective registerNewObjective(String name, String criteria) {
		return new Rows(name);
	}

	// Its title, then each row with its score.
	@Override
	public String toString() {
		Rows shown = sidebar;
		if (shown == null) {
			return "(no sidebar)";
		}
		StringBuilder text = new StringBuilder(shown.displayName);
		for (Row row : shown.rows) {
			text.append("\n  ").append(row.entry).append(' ').append(row.score);
		}
		return text.toString();
	}

	private class Rows implements Objective {
		private volatile String displayName;
		private final List<Row> rows = new CopyOnWriteArrayList<>();

		Rows(String name) {
			displayName = name;
		}

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			// Any slot argument, null included, makes this the sidebar, unlike Bukkit, where the
			// slot chooses the display and null clears it.
			sidebar = this; // SIDEBAR is the one slot there is
		}

		@Override
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		@Override
		public synchronized Score getScore(OfflinePlayer player) {
			for (Row row : rows) {
				if (row.entry.equals(player.getName())) {
					return row;
				}
			}
			Row row = new Row(player.getName());
			rows.add(row);
			return row;
		}
	}

	private static class Row implements Score {
		private final String entry;
		private volatile int score;

		Row(String entry) {
			this.entry = entry;
		}

		@Override
		public void setScore(int score) {
			this.score = score;
		}
	}
}
