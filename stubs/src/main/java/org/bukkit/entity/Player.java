// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// An op holds every permission, anyone else none. A player stands still at the world's spawn.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean sneaking;

    public Player(String name, boolean op, World world) {
        super(EntityType.PLAYER, new Location(world, 0.5, 64, 0.5));
        this.name = name;
        this.op = op;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The same name gives the same id on every join, as on an offline-mode server. */
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().log("[to " + name + "] " + message);
    }

    /**
     * Location, volume and pitch are ignored; Bukkit plays the sound at that spot for this player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().log("[sound to " + name + "] " + sound);
    }

    /**
     * The location, offsets and speed are dropped; only the type and count reach the server's
     * tally.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        Bukkit.getServer().addParticles(particle, count);
    }

    /**
     * Returns nothing; Bukkit returns the opened InventoryView.
     */
    public void openInventory(Inventory inventory) {
        inventory.print("[window to " + name + "] " + inventory.getTitle() + ", " + inventory.getSize() + " slots");
    }
}
