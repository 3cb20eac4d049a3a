// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit;

import java.util.Locale;

public class Location {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public String toString() {
        // Only the coordinates, to two places; Bukkit's text also names world, pitch and yaw.
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
    }
}
