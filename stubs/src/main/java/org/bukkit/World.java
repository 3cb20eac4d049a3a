// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// One world: the blocks set in it and the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The type of the block at "x_y_z"; Block reads and writes it here. */
    public Map<String, Material> getBlockTypes() {
        return blocks;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(location)
                : type == EntityType.FIREWORK ? new Firework(location) : new Entity(type, location);
        entities.add(entity);
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        entities.add(item);
        return item;
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // Location, offsets and extra are ignored, unlike Bukkit, which shows the particles there.
        // Only the count is tallied.
        Bukkit.getServer().addParticles(particle, count);
    }

    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        Bukkit.getServer().addParticles(particle, count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Volume and pitch are ignored, unlike Bukkit, where they set loudness and tone.
        Bukkit.getServer().log("[sound at " + location + "] " + sound);
    }
}
