/*
 * Plugin entry point that loads crate locations and builds crate and key items. On enable it
 * writes the default config, sets up the Crates location store, and registers the two command
 * executors and six listeners. It then loads every saved crate location into cratePlacement as
 * integer triples. That map is the working copy: saveCoords writes it back as "x_y_z" strings on
 * disable or whenever it is called. Crate items, key items and preview sizes come from the
 * "crates.<name>" config sections, and a per-player map of crate-opening flags is shared with
 * other classes through the getters.
 */
package me.Renrorix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.Renrorix.commands.Crate;
import me.Renrorix.commands.Key;
import me.Renrorix.configs.Crates;
import me.Renrorix.listeners.CrateBreak;
import me.Renrorix.listeners.CrateOpen;
import me.Renrorix.listeners.CratePlace;
import me.Renrorix.listeners.CratePreview;
import me.Renrorix.listeners.PlayerJoin;
import me.Renrorix.listeners.PlayerLeave;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class EssayCrateRewards extends JavaPlugin {

    // stores if a player is opening a crate or not (its Map<player UUID, Map<crate_name, isOpening>>)
    private Map<UUID, Map<String, Boolean>> isPlayerOpeningCrate = new HashMap<>();
    /**
     * Keyed by crate name as stored in the location file; each entry is one placed crate, held as
     * a list of three Integers, so "10_64_-5" is loaded as [10, 64, -5].
     */
    public Map<String, List<List<Object>>> cratePlacement = new HashMap<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Crates must be set up here, before the placement loop below reads Crates.get() and
        // before saveCoords can run.
        Crates.setup(getConfig().getString("crates-locations"));
        Crates.save();

        // commands
        getCommand("crate").setExecutor(new Crate(this));
        getCommand("key").setExecutor(new Key(this));

        // listeners
        getServer().getPluginManager().registerEvents(new CratePlace(this), this);
        getServer().getPluginManager().registerEvents(new CrateBreak(this), this);
        getServer().getPluginManager().registerEvents(new CrateOpen(this), this);
        getServer().getPluginManager().registerEvents(new CratePreview(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
        getServer().getPluginManager().registerEvents(new PlayerLeave(this), this);

        // cratePlacement
        for(String crate : Crates.get().getKeys(false)) {
            if(!cratePlacement.containsKey(crate)) {
                cratePlacement.put(crate, new ArrayList<>());
            }

            for(String coords : Crates.get().getStringList(crate)) {
                List<Object> new_coords = new ArrayList<>();
                for(String str : coords.split("_")) {
                    // Parts are split on underscores, so a negative part such as "-5" parses as a
                    // plain negative int; a part that is not a number throws NumberFormatException
                    // out of onEnable.
                    new_coords.add(Integer.parseInt(str));
                }

                cratePlacement.get(crate).add(new_coords);
            }

        }

        // allowing plugin reloads
        for(Player player : Bukkit.getOnlinePlayers()) {
            // Join events only fire for players who log in later, so players already online (for
            // example after a reload) get their flag map here; without it setPlayerOpeningCrate
            // would find no map for them.
            putPlayerInCrateOpening(player);
        }
    }

    @Override
    public void onDisable() {
        // keeping the locations
        saveCoords();
    }

    /**
     * Reverses the parsing in onEnable by rewriting each crate key as a list of "x_y_z" strings
     * before one save. Crates that are no longer keys in cratePlacement are left in the file
     * unchanged.
     */
    public void saveCoords() {
        for(String crate : cratePlacement.keySet()) {
            List<String> temp = new ArrayList<>();

            for(List<Object> coords : cratePlacement.get(crate)) {
                temp.add(coords.get(0) + "_" + coords.get(1) + "_" + coords.get(2));
            }

            Crates.get().set(crate, temp);
        }

        Crates.save();
    }

    public String getCratePreviewName(String crate) {
        // The title is the configured crate name, a reset, then " Crate Preview" in aqua, with '&'
        // codes turned into colors.
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString("crates." + crate + ".name") + "&r &bCrate Preview");
    }

    public int getCratePreviewInventorySize(String crate) {
        // The rewards section must exist, because getConfigurationSection returns null for a
        // missing path.
        int items = getConfig().getConfigurationSection("crates." + crate + ".rewards").getKeys(false).size();
        if(items == 0) {
            return 9;
        }else{
            // Rounds up to whole chest rows of 9: 10 rewards give (10 + 8) / 9 = 2 rows = 18
            // slots, and 9 rewards give 17 / 9 = 1 row = 9 slots. The zero case above keeps the
            // size at one row.
            return ((items + 8) / 9) * 9;
        }
    }

    public ItemStack getCrate(ConfigurationSection crate) {
        // The "item" value must be a Material name; Material.getMaterial returns null for anything
        // else.
        ItemStack item = new ItemStack(Material.getMaterial(crate.getString("item")), 1, (short) 0);

        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', crate.getString("name") + "&r &7Crate"));

        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.translateAlternateColorCodes('&', "&bPlace this crate to make it usable!"));
        meta.setLore(lore);

        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        item.setItemMeta(meta);

        return item;
    }

    public ItemStack getKeyItem(String crate) {
        // The damage value comes from key.meta, which reads as 0 when absent.
        ItemStack key = new ItemStack(Material.getMaterial(getConfig().getString("crates." + crate + ".key.item")), 1, (short) getConfig().getInt("crates." + crate + ".key.meta"));
        ItemMeta key_meta = key.getItemMeta();
        key_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("crates." + crate + ".name") + "&r &bCrate Key"));
        List<String> lore = new ArrayList<>();

        try {
            for(String line : getConfig().getStringList("crates." + crate + ".key.lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
        }catch(Exception ignored) {}

        // The fixed usage line always follows any configured lore lines.
        lore.add(ChatColor.translateAlternateColorCodes('&',"&7Right-Click&b on a " + getConfig().getString("crates." + crate + ".name") +"&r &bCrate to use this key!"));
        key_meta.setLore(lore);

        if(getConfig().getBoolean("crates." + crate + ".key.glowing")) {
            key_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            // The meta is applied before enchanting, because setItemMeta replaces the stack's
            // whole meta, enchantments included, and would wipe the glow enchantment if applied
            // after it. The level-0 enchantment only makes the item glow, and HIDE_ENCHANTS keeps
            // it out of the tooltip.
            key.setItemMeta(key_meta);
            key.addUnsafeEnchantment(Enchantment.DURABILITY, 0);
        }
        // if no enchantment was added yet (or flags incase thats ever a thing), set the item meta
        if(!key.hasItemMeta()) {
            // A fresh stack has no item meta, so when glowing is off the meta built above is
            // applied here instead.
            key.setItemMeta(key_meta);
        }

        return key;
    }

    public Map<UUID, Map<String, Boolean>> getIsPlayerOpeningCrate() {
        // Returns the live map, so changes made by callers are shared with this class.
        return isPlayerOpeningCrate;
    }

    /**
     * Replaces any existing entry with all flags set to false, one per crate under "crates" in the
     * config.
     */
    public void putPlayerInCrateOpening(Player player) {
        Map<String, Boolean> crates = new HashMap<>();

        for(String crate : getConfig().getConfigurationSection("crates").getKeys(false)) {
            crates.put(crate, false);
        }

        isPlayerOpeningCrate.put(player.getUniqueId(), crates);
    }

    public void setPlayerOpeningCrate(Player player, String crate, boolean value) {
        // putPlayerInCrateOpening must have run for this player first; otherwise get returns null
        // and the put throws. Any crate name is accepted, even one not in the config.
        Map<String, Boolean> crates = isPlayerOpeningCrate.get(player.getUniqueId());
        crates.put(crate, value);
    }

    public void removePlayerFromCrateOpening(Player player) {
        isPlayerOpeningCrate.remove(player.getUniqueId());
    }

    public void broadcast(String message) {
        for(Player p : getServer().getOnlinePlayers()) {
            // The message is sent as given, with no '&' color translation.
            p.sendMessage(message);
        }
    }
}
