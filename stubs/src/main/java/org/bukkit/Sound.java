// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit;

public enum Sound {
    ITEM_SHIELD_BLOCK, ENTITY_ITEMFRAME_PLACE, ENTITY_BAT_TAKEOFF, BLOCK_ANVIL_PLACE, ENTITY_ITEM_BREAK,
    BLOCK_NOTE_PLING, BLOCK_NOTE_BELL, ENTITY_WITHER_DEATH, BLOCK_FIRE_EXTINGUISH
}
