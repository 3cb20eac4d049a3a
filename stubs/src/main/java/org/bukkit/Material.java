// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// The materials are those that the plugin and its config.yml name.
package org.bukkit;

public enum Material {
    AIR, STAINED_GLASS_PANE, CHEST, TRIPWIRE_HOOK, IRON_INGOT, GOLD_BLOCK, DIAMOND_SWORD, NETHER_STAR;

    /** Null when no material has that exact name. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
