// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.getBlockTypes().getOrDefault(x + "_" + y + "_" + z, Material.AIR);
    }

    /**
     * Only records the type, unlike Bukkit, whose setType also runs block physics.
     */
    public void setType(Material type) {
        if (type == Material.AIR) {
            world.getBlockTypes().remove(x + "_" + y + "_" + z);
        } else {
            world.getBlockTypes().put(x + "_" + y + "_" + z, type);
        }
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return getType() + " at " + x + " " + y + " " + z;
    }
}
