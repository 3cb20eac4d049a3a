/*
 * Turns a placed crate item into a registered crate. On each block place it checks every
 * configured crate for a match on block material, display name, HIDE_POTION_EFFECTS flag and exact
 * lore. When a player with the crate permission places a match, the block's [x, y, z] is appended
 * to that crate's list in plugin.cratePlacement and saved with plugin.saveCoords(). Three
 * invisible name-tag armor stands are then spawned above the block. A matching item placed without
 * permission is cancelled; non-matching placements are left alone.
 */
package me.Renrorix.listeners;

import java.util.ArrayList;
import java.util.List;

import me.Renrorix.EssayCrateRewards;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemFlag;

public class CratePlace implements Listener {

    private EssayCrateRewards plugin;

    public CratePlace(EssayCrateRewards plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCratePlace(BlockPlaceEvent event) {
        for (String crate : plugin.getConfig().getConfigurationSection("crates").getKeys(false)) {
            List<String> lore = new ArrayList<>();
            // The lore must equal this single line exactly, so any other lore, or an extra line,
            // means the item is not a crate.
            lore.add(ChatColor.translateAlternateColorCodes('&', "&bPlace this crate to make it usable!"));

            // Any exception inside, such as a missing config key or an item without meta or
            // display name, is swallowed, so that crate simply does not match and the loop goes on
            // to the next.
            try {
                // Material.getMaterial looks up the configured name; a name it does not find gives
                // null, which never equals the placed type.
                if (event.getBlockPlaced().getType().equals(Material.getMaterial(plugin.getConfig().getString("crates." + crate + ".item")))) { // Check if it's the same crate item
                    // The expected name is the configured crate name followed by "&r &7Crate",
                    // with & colour codes translated, so it must match the name given to the crate
                    // item exactly.
                    if (event.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("crates." + crate + ".name") + "&r &7Crate"))) { // Check if the item name is correct
                        if (event.getItemInHand().getItemMeta().hasItemFlag(ItemFlag.HIDE_POTION_EFFECTS) && lore.equals(event.getItemInHand().getItemMeta().getLore())) { // Check for hidden effects flag and if the lore [list] is correct
                            if (event.getPlayer().hasPermission("EssayCrateRewards.crates")) {
                                List<Object> coords = new ArrayList<>();
                                coords.add(event.getBlock().getX());
                                coords.add(event.getBlock().getY());
                                coords.add(event.getBlock().getZ());

                                try {
                                    // get returns null for a crate with no list yet, so add
                                    // throws. The catch creates the list and retries, which also
                                    // lists a crate the first time one is placed.
                                    plugin.cratePlacement.get(crate).add(coords);
                                } catch (Exception e) {
                                    plugin.cratePlacement.put(crate, new ArrayList<>());
                                    plugin.cratePlacement.get(crate).add(coords);
                                }
                                plugin.saveCoords();

                                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bSuccessfully placed &r" + plugin.getConfig().getString("crates." + crate + ".name") + "&r &bcrate!"));

                                Location loc = event.getBlock().getLocation();
                                // The block's centre at 0.4 above its base; the next two stands
                                // sit at 0.2 and 0.0, all inside the box that CrateBreak searches
                                // when removing them.
                                loc.add(0.5, 0.4, 0.5);
                                summonStand(event, loc, plugin.getConfig().getString("crates." + crate + ".name") + "&r &bCrate");
                                loc.add(0, -0.2, 0);
                                summonStand(event, loc, "&7Left-Click &8to preview!");
                                loc.add(0, -0.2, 0);
                                summonStand(event, loc, "&7Right-Click &8to open!");
                            } else {
                                event.setCancelled(true);
                                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have permissions to place this crate!"));
                                event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ITEM_SHIELD_BLOCK, 1.0f, 1.0f);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Spawns a small, invisible, gravity-free, invulnerable and silent armor stand that shows only
     * its name, translated from & colour codes.
     */
    public void summonStand(BlockPlaceEvent event, Location location, String name) {
        ArmorStand armorstand = (ArmorStand) event.getPlayer().getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        armorstand.setSmall(true);
        armorstand.setVisible(false);
        armorstand.setGravity(false);
        armorstand.setInvulnerable(true);
        armorstand.setSilent(true);
        armorstand.setCustomNameVisible(true);
        armorstand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
    }
}
