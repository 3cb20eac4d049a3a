/*
 * Guards blocks registered as crates from being broken. It finds which crate, if any, lists the
 * block's coordinates in Crates.get(). Only a sneaking player with the crate permission may break
 * one: the [x, y, z] entry is removed from plugin.cratePlacement, plugin.saveCoords() is called,
 * and the nameplate stands above the block are deleted. Every other break of a crate block is
 * cancelled.
 */
package me.Renrorix.listeners;

import java.util.ArrayList;
import java.util.List;

import me.Renrorix.EssayCrateRewards;
import me.Renrorix.configs.Crates;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class CrateBreak implements Listener {

    private EssayCrateRewards plugin;

    public CrateBreak(EssayCrateRewards plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCrateBreak(BlockBreakEvent event) {
        // Built in the same x_y_z form as the stored strings, because the lookup below is plain
        // string equality.
        String loc = event.getBlock().getX() + "_" + event.getBlock().getY() + "_" + event.getBlock().getZ(); // The coordinates of the block the player is breaking
        String crate = null;

        for (String name : Crates.get().getKeys(false)) {
            for (String l : Crates.get().getStringList(name)) {
                if (l.equals(loc)) {
                    crate = name;
                    // Exits only the inner loop, so later crate names are still scanned; if two
                    // crates list the same spot, the last one wins.
                    break;
                }
            }
        }

        if (crate != null) { // A crate is being broken
            if (event.getPlayer().isSneaking()) {
                if (event.getPlayer().hasPermission("EssayCrateRewards.crates")) {
                    // Rebuilt as a list of three Integers so that List.remove(Object) matches the
                    // stored entry by equals.
                    List<Object> l = new ArrayList<>();
                    l.add(event.getBlock().getX());
                    l.add(event.getBlock().getY());
                    l.add(event.getBlock().getZ());
                    plugin.cratePlacement.get(crate).remove(l);
                    plugin.saveCoords();
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bSuccessfully broke &r" + plugin.getConfig().getString("crates." + crate + ".name") + "&r &bcrate!"));
                    event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);

                    Location location = event.getBlock().getLocation();
                    // CratePlace puts the stands 0.4, 0.2 and 0.0 above the block base at its
                    // centre. A box of half-height 0.25 around +0.2 spans -0.05 to 0.45, which
                    // covers all three.
                    location.add(0.5, 0.2, 0.5);

                    for (Entity stand : event.getPlayer().getWorld().getNearbyEntities(location, 0.1, 0.25, 0.1)) {
                        if (stand.getType() == EntityType.ARMOR_STAND) {
                            stand.remove();
                        }
                    }
                    // The block still breaks but yields no items.
                    event.setDropItems(false);
                } else {
                    event.setCancelled(true);
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have permissions to break this crate!"));
                    event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ITEM_SHIELD_BLOCK, 1.0f, 1.0f);
                }
            } else {
                // Non-sneaking players are blocked silently, whatever their permission.
                event.setCancelled(true);
            }
        }
    }
}
