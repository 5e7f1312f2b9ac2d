// Stand-in server (not the game): its one world, holding the entities spawned in it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

class StandInWorld implements World {
	private final StandInServer server;
	private final List<Entity> entities = new ArrayList<>();

	StandInWorld(StandInServer server) {
		this.server = server;
	}

	@Override
	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	/**
	 * No spawn event reaches listeners here, unlike Bukkit, where spawning a creature fires
	 * CreatureSpawnEvent.
	 */
	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		StandInEntity entity = type == EntityType.HORSE ? new StandInHorse(server) : new StandInEntity(server, type);
		entity.location = location;
		entities.add(entity);
		server.out.println("[world] " + entity + " spawned at " + location);
		return entity;
	}
}
