/*
 * Opens a crate when a player right-clicks a block listed under a crate name in Crates.get() while
 * holding that crate's key. The handler takes one key and marks the player as opening that crate.
 * It then plays a particle spiral and one pling per tick, and picks a reward by a weighted random
 * draw over the crate's config rewards. After 43 ticks a scheduled task announces the win, plays a
 * rarity-specific effect, gives the items, runs the commands and clears the opening flag. That
 * flag, kept in the plugin per player and crate, refuses a second opening in between.
 */
package me.Renrorix.listeners;

import java.util.TreeMap;

import me.Renrorix.EssayCrateRewards;
import me.Renrorix.Structures.InstantFirework;
import me.Renrorix.Structures.Reward;
import me.Renrorix.configs.Crates;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CrateOpen implements Listener {

    private EssayCrateRewards plugin;

    public CrateOpen(EssayCrateRewards plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCrateOpen(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();
            // Same x_y_z string form as the stored crate locations, compared by equality; as in
            // the loop below, a later crate name listing this spot overrides an earlier one.
            String loc = block.getX() + "_" + block.getY() + "_" + block.getZ(); // The coordinates of the block clicked
            String found = null;

            for (String name : Crates.get().getKeys(false)) {
                for (String l : Crates.get().getStringList(name)) {
                    if (l.equals(loc)) {
                        found = name;
                        break;
                    }
                }
            }
            String crate = found;

            if (crate != null) { // A crate is being opened
                // Cancelled for any crate block, so right-clicking it never triggers the block's
                // normal use, even when the key check below fails.
                event.setCancelled(true);

                ItemStack test_item = plugin.getKeyItem(crate);
                // ItemStack.equals also compares stack size, so copying the held amount onto the
                // key template lets a stack of any size match; only type and meta then decide.
                test_item.setAmount(event.getPlayer().getInventory().getItemInMainHand().getAmount());

                if (event.getPlayer().getInventory().getItemInMainHand().equals(test_item)) { // Key is correct
                    // The flag is set here and cleared only at the end of the delayed task, so
                    // clicks during the 43-tick animation reach the else branch.
                    if (!plugin.getIsPlayerOpeningCrate().get(event.getPlayer().getUniqueId()).get(crate)) {
                        plugin.setPlayerOpeningCrate(event.getPlayer(), crate, true);

                        PlayerInventory inv = event.getPlayer().getInventory();
                        ItemStack item = event.getPlayer().getInventory().getItemInMainHand();
                        // Consumes exactly one key from the held stack.
                        item.setAmount(item.getAmount() - 1);
                        inv.setItemInMainHand(item);

                        Location location = event.getClickedBlock().getLocation();
                        location.add(0.5, 1, 0.5);

                        // The spiral is built from a fresh copy of the location, because the
                        // lambdas below capture their own Location objects.
                        spawnConeSpiral(event, new Location(event.getPlayer().getWorld(), location.getX(), location.getY(), location.getZ()));

                        // Matches the length of the cone spiral, whose radius falls from 2.15 by
                        // 0.05 each tick, so about 43 ticks; one pling is scheduled per tick
                        // 0..42, and the reward task runs at tick 43.
                        int delay = 43;
                        for (int i = 0; i < delay; i++) {
                            Location l = new Location(event.getPlayer().getWorld(), location.getX(), location.getY(), location.getZ());
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                event.getPlayer().playSound(l, Sound.BLOCK_NOTE_PLING, 1.0f, 1.0f);
                            }, i);
                        }

                        // Begin reward selection
                        TreeMap<Double, Reward> rewards = new TreeMap<>();
                        // Running total of weights. Each reward is stored under the total reached
                        // before it, so its key is the lower bound of its slice.
                        double counter = 0;
                        for (String key : plugin.getConfig().getConfigurationSection("crates." + crate + ".rewards").getKeys(false)) {
                            Reward reward = new Reward(plugin.getConfig().getConfigurationSection("crates." + crate + ".rewards." + key));

                            double chance = reward.getChance();
                            // Zero-chance rewards get no slice and can never be drawn; skipping
                            // them also keeps two rewards from sharing the same key.
                            if (chance != 0) {
                                rewards.put(counter, reward);
                                counter += chance;
                            }
                        }

                        // Uniform in [0, total). With chances A=1 and B=3, the keys are 0→A and
                        // 1→B and the total is 4; a draw of 2.5 passes 0 and then 1, so B is
                        // chosen.
                        double pulled_value = Math.random() * counter;
                        Reward selected = null;
                        // Keys ascend, so the last key not above the draw is kept, which selects
                        // the slice that contains the draw.
                        for (double chance : rewards.keySet()) {
                            if (pulled_value >= chance) {
                                selected = rewards.get(chance);
                            }
                        }
                        Reward reward = selected;
                        // Reward has been selected

                        Location l = new Location(event.getPlayer().getWorld(), location.getX(), location.getY(), location.getZ());

                        // Every effect and the payout run after the animation delay, and the
                        // opening flag stays set until this task ends.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {

                            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bYou opened a " + plugin.getConfig().getString("crates." + crate + ".name") + "&r &bcrate and won " + reward.getPreviewItemName() + "&r&b!"));

                            switch (reward.getRarity()) {
                                case "COMMON":
                                    if (reward.getAnnounce()) {
                                        plugin.broadcast(ChatColor.translateAlternateColorCodes('&', "&6" + event.getPlayer().getDisplayName() + "&r &bhas just won the &bCommon Tier " + reward.getPreviewItemName() + "&r &breward!"));
                                    }
                                    // Draws a ring of radius 1 at 4-degree steps, one point per
                                    // tick, so the circle builds over 90 ticks at block height.
                                    spawnHorizontalSpiralParticle(event, new Location(l.getWorld(), l.getX(), l.getY() - 0.5, l.getZ()), 1, 4, Particle.FLAME);
                                    break;
                                case "RARE":
                                    if (reward.getAnnounce()) {
                                        plugin.broadcast(ChatColor.translateAlternateColorCodes('&', "&6" + event.getPlayer().getDisplayName() + "&r &bhas just won the &1Rare Tier " + reward.getPreviewItemName() + "&r &breward!"));
                                    }
                                    event.getPlayer().getWorld().playSound(l, Sound.BLOCK_NOTE_BELL, 1.0f, 1.0f);
                                    // Stacks horizontal rings at heights from 0.25 above down to
                                    // about 1.25 below the point. Ring radius is 2·sqrt(0.25 −
                                    // (i−0.5)²), which is 0 at i=0 and 1 at i=0.5, giving a rough
                                    // sphere.
                                    for (double i = 0; i < 1; i+=0.1) {
                                        spawnHorizontalCircularParticles(event, new Location(l.getWorld(), l.getX(), l.getY() + 0.25 - i*1.5, l.getZ()), (Math.sqrt(Math.pow(0.5, 2) - Math.pow(i-0.5, 2)))*2, 4, Particle.FLAME);
                                    }
                                    break;
                                case "EPIC":
                                    if (reward.getAnnounce()) {
                                        plugin.broadcast(ChatColor.translateAlternateColorCodes('&', "&6" + event.getPlayer().getDisplayName() + "&r &bhas just won the &5&lEpic Tier " + reward.getPreviewItemName() + "&r &breward!"));
                                    }
                                    FireworkEffect eff = FireworkEffect.builder().flicker(true).trail(true)
                                            .withColor(Color.AQUA, Color.FUCHSIA, Color.LIME, Color.RED, Color.YELLOW).build();
                                    // Passes the effect and a point half a block below the reward
                                    // location to InstantFirework.
                                    new InstantFirework(eff, new Location(l.getWorld(), l.getX(), l.getY() - 0.5, l.getZ()));
                                    break;
                                case "LEGENDARY":
                                    if (reward.getAnnounce()) {
                                        plugin.broadcast(ChatColor.translateAlternateColorCodes('&', "&6&l" + event.getPlayer().getDisplayName() + "&r &b&lhas just won the &6&lLegendary Tier " + reward.getPreviewItemName() + "&r &b&lreward!"));
                                    }
                                    event.getPlayer().getWorld().playSound(l, Sound.ENTITY_WITHER_DEATH, 1.0f, 1.0f);
                                    int delay1 = 0;
                                    // About 45 expanding shells, one per tick, from radius 0.5 up
                                    // to under 5. Each shell has one horizontal and two vertical
                                    // circles at 0.72-degree steps, which is 500 points per
                                    // circle.
                                    for (double radius = 0.5; radius < 5; radius += 0.1) {
                                        double r = radius;
                                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                                    spawnHorizontalCircularParticles(event, new Location(l.getWorld(), l.getX(), l.getY() - 0.5, l.getZ()), r, 0.72, Particle.FLAME);
                                                    spawnVerticalCircularParticles(event, new Location(l.getWorld(), l.getX(), l.getY() - 0.5, l.getZ()), r, 0.72, Particle.FLAME, "x");
                                                    spawnVerticalCircularParticles(event, new Location(l.getWorld(), l.getX(), l.getY() - 0.5, l.getZ()), r, 0.72, Particle.FLAME, "z");
                                            }, delay1);
                                        delay1++;
                                    }
                                    break;
                                default:
                                    if (reward.getAnnounce()) {
                                        plugin.broadcast(ChatColor.translateAlternateColorCodes('&', "&6" + event.getPlayer().getDisplayName() + "&r &bhas just won the &cUnknown Tier " + reward.getPreviewItemName() + "&r &breward!"));
                                    }
                                    event.getPlayer().getWorld().spawnParticle(Particle.SMOKE_LARGE, l, 1, 0d, 0d, 0d, 0d);
                                    event.getPlayer().getWorld().playSound(l, Sound.BLOCK_FIRE_EXTINGUISH, 1.0f, 1.0f);
                                    break;
                            }

                            // What finds no room drops at the player's feet.
                            for (ItemStack rewardItem : reward.getItems()) {
                                // addItem returns what did not fit, keyed by argument index; each
                                // leftover stack is dropped at the player's location.
                                for (ItemStack left : event.getPlayer().getInventory().addItem(rewardItem).values()) {
                                    event.getPlayer().getWorld().dropItemNaturally(event.getPlayer().getLocation(), left);
                                }
                            }

                            for (String command : reward.getCommands()) {
                                // Runs as the console, so player permissions do not limit these
                                // commands. Every {player} is replaced by the player's name.
                                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command.replace("{player}", event.getPlayer().getName()));
                            }

                            // Clearing the flag last lets the player open this crate again only
                            // after the payout is done.
                            plugin.setPlayerOpeningCrate(event.getPlayer(), crate, false);
                        }, delay);
                    } else {
                        event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou are already opening this crate!"));
                    }
                }
            }
        }
    }

    /**
     * Spawns particles on a circle of radius r in the XZ plane around the location, one per step
     * degrees, so 360/step points. It uses the world, so nearby players see them all at once.
     */
    private void spawnHorizontalCircularParticles(PlayerInteractEvent event, Location location, double r, double step, Particle particle) { // theta in degrees
        double h = location.getX();
        double k = location.getZ();
        for (double theta = 0; theta < 360; theta+=step) {
            double x = h + (r * Math.cos(Math.toRadians(theta)));
            double z = k + (r * Math.sin(Math.toRadians(theta)));

            event.getPlayer().getWorld().spawnParticle(particle, x, location.getY(), z, 1, 0d, 0d, 0d, 0d);
        }
    }

    /**
     * Same circle, but upright: with axis "x" it lies in the XY plane at the location's Z. Any
     * other value puts it in the ZY plane at the location's X.
     */
    private void spawnVerticalCircularParticles(PlayerInteractEvent event, Location location, double r, double step, Particle particle, String axis) { // theta in degrees
        double theta = 0;
        double h = 0;
        double k = location.getY();

        // The string is compared exactly, so only lowercase "x" selects the first plane.
        if(axis.equals("x")) {
            h = location.getX();
        } else {
            h = location.getZ();
        }

        for (; theta < 360; theta+=step) {
            double other = h + (r * Math.cos(Math.toRadians(theta)));
            double y = k + (r * Math.sin(Math.toRadians(theta)));

            if (axis.equals("x")) {
                event.getPlayer().getWorld().spawnParticle(particle, other, y, location.getZ(), 1, 0d, 0d, 0d, 0d);
            } else {
                event.getPlayer().getWorld().spawnParticle(particle, location.getX(), y, other, 1, 0d, 0d, 0d, 0d);
            }
        }
    }

    /**
     * Despite the spiral name, the radius stays fixed: this draws one horizontal circle,
     * scheduling point n at tick n, so the ring is traced over 360/step ticks.
     */
    private void spawnHorizontalSpiralParticle(PlayerInteractEvent event, Location location, double r, double step, Particle particle) { // theta in degrees
        double theta = 0;
        double h = location.getX();
        double k = location.getZ();

        int delay = 0;
        while (theta < 360) {
            double x = h + (r * Math.cos(Math.toRadians(theta)));
            double z = k + (r * Math.sin(Math.toRadians(theta)));
            // x and z are new locals on each pass, so each scheduled lambda keeps its own point.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                event.getPlayer().getWorld().spawnParticle(particle, x, location.getY(), z, 1, 0d, 0d, 0d, 0d);
            }, delay);

            theta+=step;
            delay++;
        }
    }

    private void spawnVillagerParticle(PlayerInteractEvent event, Location location) {
        // Player.spawnParticle shows the particle to this player only.
        event.getPlayer().spawnParticle(Particle.VILLAGER_HAPPY, location, 1, 0d, 0d, 0d, 0d);
    }

    /**
     * Each tick places four points 90 degrees apart on a circle of radius r at height 4r, with the
     * angle also 4r in radians. As r shrinks from 2.15, the rings start 8.6 blocks up and twist
     * down toward the point, shown only to the opening player.
     */
    private void spawnConeSpiral(PlayerInteractEvent event, Location location) { // Four intertwined spirals narrowing as they rise
        int delay = 0;
        for (double r = 2.15; r > 0; r-=0.05) {
            double y = r*4;
            double x = r*Math.cos(y);
            double z = r*Math.sin(y);
            double x1 = -r*Math.cos(y);
            double z1 = -r*Math.sin(y);
            double x2 = -r*Math.sin(y);
            double z2 = r*Math.cos(y);
            double x3 = r*Math.sin(y);
            double z3 = -r*Math.cos(y);

            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                event.getPlayer().spawnParticle(Particle.VILLAGER_HAPPY, new Location(location.getWorld(), location.getX()+x, location.getY()+y, location.getZ()+z), 1, 0d, 0d, 0d, 0d);
                event.getPlayer().spawnParticle(Particle.VILLAGER_HAPPY, new Location(location.getWorld(), location.getX()+x1, location.getY()+y, location.getZ()+z1), 1, 0d, 0d, 0d, 0d);
                event.getPlayer().spawnParticle(Particle.VILLAGER_HAPPY, new Location(location.getWorld(), location.getX()+x2, location.getY()+y, location.getZ()+z2), 1, 0d, 0d, 0d, 0d);
                event.getPlayer().spawnParticle(Particle.VILLAGER_HAPPY, new Location(location.getWorld(), location.getX()+x3, location.getY()+y, location.getZ()+z3), 1, 0d, 0d, 0d, 0d);
            }, delay);

            delay++;
        }
    }
}
