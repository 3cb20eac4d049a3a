// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// Nothing moves, falls, takes damage or is drawn here: gravity, invulnerability, silence and name
// visibility are accepted and change nothing.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private final Location location;
    private String customName;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public void setCustomNameVisible(boolean flag) {
    }

    public void setInvulnerable(boolean flag) {
    }

    public void setSilent(boolean flag) {
    }

    public void setGravity(boolean gravity) {
    }

    @Override
    public String toString() {
        return type + " " + location + (customName == null ? "" : " " + customName);
    }
}
