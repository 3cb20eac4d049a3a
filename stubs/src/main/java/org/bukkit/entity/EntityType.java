// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, DROPPED_ITEM, FIREWORK, PLAYER
}
