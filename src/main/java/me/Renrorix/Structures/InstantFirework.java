package me.Renrorix.Structures;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Spawns a firework carrying one effect and makes it burst at once, where it stands.
 */
public class InstantFirework {

    public InstantFirework(FireworkEffect effect, Location location) {
        Firework firework = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK);

        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(effect);
        firework.setFireworkMeta(meta);

        firework.detonate();
    }
}
