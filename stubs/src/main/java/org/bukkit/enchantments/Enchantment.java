// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// The enchantments are those that the plugin and its config.yml name.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY, DAMAGE_ALL;

    /** Null when no enchantment has that name. */
    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }
}
