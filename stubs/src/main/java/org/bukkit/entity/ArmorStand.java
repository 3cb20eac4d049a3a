// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    /** Size and visibility only change how a stand is drawn, and nothing is drawn here. */
    public void setSmall(boolean small) {
    }

    public void setVisible(boolean visible) {
    }
}
