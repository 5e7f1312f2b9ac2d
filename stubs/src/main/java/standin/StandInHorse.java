// Stand-in server (not the game): a horse, which keeps what the plugin sets on it.
package standin;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

class StandInHorse extends StandInEntity implements Horse {
	boolean tamed;
	Color color;
	double jumpStrength = 0.7;

	StandInHorse(StandInServer server) {
		super(server, EntityType.HORSE);
	}

	@Override
	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public void setJumpStrength(double strength) {
		jumpStrength = strength;
	}
}
