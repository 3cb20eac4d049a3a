/*
 * Turns one reward entry from the config into fields when constructed; afterwards the object only
 * exposes them through getters. Preview fields keep the raw config values for building a display
 * item: type name, meta, name, lore, enchantment levels and the glow flag. The items under
 * "reward.items" are built into ItemStacks straight away, with colored name and lore, glow and
 * enchantments. Commands under "reward.commands" are kept as plain strings, and the source section
 * is kept as well.
 */
package me.Renrorix.Structures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Reward {

    // preview item
    private String preview_item_type;
    private short preview_item_meta;
    private String preview_item_name;
    private List<String> preview_item_lore;
    /**
     * Enchantment name as written under "enchantments", mapped to its level.
     */
    private Map<String, Integer> preview_item_enchantments = new HashMap<>();
    private boolean preview_item_glowing;

    // tech stuff
    private double chance;
    /**
     * Always one of COMMON, RARE, EPIC, LEGENDARY or UNKNOWN once construction finishes.
     */
    private String rarity;
    private boolean announce;

    // reward stuff
    private List<ItemStack> items = new ArrayList<>();
    private List<String> commands = new ArrayList<>();
    private ConfigurationSection configuration_section;

    /**
     * The "enchantments" and "reward.items" subsections must exist, because
     * getConfigurationSection returns null for a missing path and the loops below would throw.
     * Missing numbers read as 0 and missing booleans as false.
     */
    public Reward(ConfigurationSection reward) {
        announce = reward.getBoolean("announce");

        this.configuration_section = reward;

        this.preview_item_type = reward.getString("type");
        this.preview_item_meta = (short) reward.getInt("meta");
        this.preview_item_name = reward.getString("name");
        try {
            this.preview_item_lore = reward.getStringList("lore");
        }catch(Exception e) {
            this.preview_item_lore = new ArrayList<>();
        }

        for(String enchantment : reward.getConfigurationSection("enchantments").getKeys(false)) {
            this.preview_item_enchantments.put(enchantment, reward.getInt("enchantments." + enchantment));
        }

        this.preview_item_glowing = reward.getBoolean("glowing");

        // The chance is stored as read; its range is not checked here.
        this.chance = reward.getDouble("chance");

        // Matching is case-sensitive, and any other value, or none, becomes "UNKNOWN".
        switch(reward.getString("rarity", "")) {
            case "COMMON":
                this.rarity = "COMMON";
                break;
            case "RARE":
                this.rarity = "RARE";
                break;
            case "EPIC":
                this.rarity = "EPIC";
                break;
            case "LEGENDARY":
                this.rarity = "LEGENDARY";
                break;
            default:
                this.rarity = "UNKNOWN";
                break;
        }

        for(String key : reward.getConfigurationSection("reward.items").getKeys(false)) {
            ConfigurationSection item = reward.getConfigurationSection("reward.items." + key);
            // "type" must be a Material name. A missing "amount" or "meta" reads as 0.
            ItemStack stack = new ItemStack(Material.getMaterial(item.getString("type")), item.getInt("amount"), (short) item.getInt("meta"));
            ItemMeta stack_meta = stack.getItemMeta();
            stack_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', item.getString("name")));

            List<String> lore = new ArrayList<>();

            try {
                for(String line : item.getStringList("lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', line));
                }
            }catch(Exception ignored) {}

            stack_meta.setLore(lore);

            // The placeholder glow is added only when the item has no real enchantments, since
            // real ones already make it glow. HIDE_ENCHANTS also hides the listed enchantments in
            // the tooltip.
            if(item.getBoolean("glowing") && item.getConfigurationSection("enchantments").getKeys(false).size() == 0) {
                stack_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                stack.setItemMeta(stack_meta);
                // Meta goes on before this enchantment, because a later setItemMeta would replace
                // the meta and drop it.
                stack.addUnsafeEnchantment(Enchantment.DURABILITY, 0);
            }

            if(!stack.hasItemMeta()) {
                // Without glow the meta is not applied yet, and a fresh stack has none, so it is
                // applied here before the real enchantments are added.
                stack.setItemMeta(stack_meta);
            }

            for(String enchantment : item.getConfigurationSection("enchantments").getKeys(false)) {
                // Enchantments are added after the meta is set, so no later setItemMeta call
                // removes them. Names are Bukkit enchantment names looked up with
                // Enchantment.getByName.
                stack.addUnsafeEnchantment(Enchantment.getByName(enchantment), item.getInt("enchantments." + enchantment));
            }

            this.items.add(stack);
        }

        try {
            // Commands are stored exactly as written; no placeholder in them is filled in here.
            this.commands.addAll(reward.getStringList("reward.commands"));
        }catch(Exception ignored) {}
    }

    public boolean getAnnounce() {
        return announce;
    }

    public ConfigurationSection getConfigurationSection() {
        return configuration_section;
    }

    public String getPreviewItemType() {
        return preview_item_type;
    }

    public short getPreviewItemMeta() {
        return preview_item_meta;
    }

    public String getPreviewItemName() {
        return preview_item_name;
    }

    public List<String> getPreviewItemLore() {
        return preview_item_lore;
    }

    public Map<String, Integer> getPreviewItemEnchantments() {
        return preview_item_enchantments;
    }

    public boolean isPreviewItemGlowing() {
        return preview_item_glowing;
    }

    public double getChance() {
        return chance;
    }

    public String getRarity() {
        return rarity;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public List<String> getCommands() {
        return commands;
    }
}
