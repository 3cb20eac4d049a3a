/*
 * Turns a left click on a crate block into a preview window of that crate's rewards. The clicked
 * block's coordinates are matched against the location lists stored in the Crates config. The
 * plugin config's rewards for the matched crate are then read in numeric key order and drawn as
 * items, with lore lines for chance and rarity. Sneaking players who hold the crates permission
 * get no preview.
 */
package me.Renrorix.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.Renrorix.EssayCrateRewards;
import me.Renrorix.configs.Crates;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CratePreview implements Listener {
	/**
	 * Supplies the main config plus each crate's preview inventory size and title.
	 */
	private EssayCrateRewards plugin;

	public CratePreview(EssayCrateRewards plugin) {
		this.plugin = plugin;
	}

	//Preview contents of crate
	@EventHandler
	public void onCratePreview(PlayerInteractEvent event) {
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			// Key has the form x_y_z, e.g. a block at 10, 64, -5 gives "10_64_-5", which is
			// compared with the strings stored under each crate name.
			String loc = block.getX() + "_" + block.getY() + "_" + block.getZ();
			//Check if it is a right crate
			String crate = null;
			// The break leaves only the inner loop, so later crates are still scanned and the last
			// crate listing this location wins.
			for (String name : Crates.get().getKeys(false)) {
				for (String l : Crates.get().getStringList(name)) {
					if (l.equals(loc)) {
						crate = name;
						break;
					}
				}
			}
			//Create inventory
			if (crate != null && !(event.getPlayer().hasPermission("EssayCrateRewards.crates") && event.getPlayer().isSneaking())) {
				event.setCancelled(true);
				Inventory inventory = Bukkit.createInventory(null, plugin.getCratePreviewInventorySize(crate), plugin.getCratePreviewName(crate));
				ItemStack filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
				ItemMeta filler_meta = filler.getItemMeta();
				filler_meta.setDisplayName(" ");
				filler.setItemMeta(filler_meta);
				// Every slot starts as filler; rewards overwrite from slot 0 upward, so unused
				// slots keep the filler.
				for (int i = 0; i < inventory.getSize(); i++) {
					inventory.setItem(i, filler);
				}
				// TreeMap orders rewards by numeric key, e.g. keys "10" and "2" come out as 2 then
				// 10 rather than in string order; keys that fail to parse are dropped by the empty
				// catch.
				TreeMap<Integer, ConfigurationSection> items = new TreeMap<Integer, ConfigurationSection>();
				for (String index : plugin.getConfig().getConfigurationSection("crates." + crate + ".rewards").getKeys(false)) {
					try {
						items.put(Integer.parseInt(index), plugin.getConfig().getConfigurationSection("crates." + crate + ".rewards." + index));
					} catch (Exception e) {
					}
				}
				// Slot counter advances only after a reward is placed, so a reward that throws
				// while being built leaves no gap.
				int index = 0;
				for (Integer i : items.keySet()) {
					ConfigurationSection conf = items.get(i);
					try {
						ItemStack item = new ItemStack(Material.getMaterial(conf.getString("type")), 1, (short)conf.getInt("meta"));
						ItemMeta item_meta = item.getItemMeta();
						item_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', conf.getString("name")));
						List<String> lore = new ArrayList<String>();
						for (String loreline : conf.getStringList("lore")) {
							lore.add(ChatColor.translateAlternateColorCodes('&', loreline));
						}
						lore.add(ChatColor.translateAlternateColorCodes('&', "&bChance: &6" + conf.getString("chance")));
						// A missing rarity defaults to the empty string and so shows Unknown.
						switch (conf.getString("rarity", "")) {
						case "COMMON":
							lore.add(ChatColor.translateAlternateColorCodes('&', "&bRarity: &bCommon"));
							break;
						case "RARE":
							lore.add(ChatColor.translateAlternateColorCodes('&', "&bRarity: &1Rare"));
							break;
						case "EPIC":
							lore.add(ChatColor.translateAlternateColorCodes('&', "&bRarity: &5&lEpic"));
							break;
						case "LEGENDARY":
							lore.add(ChatColor.translateAlternateColorCodes('&', "&bRarity: &6&lLegendary"));
							break;
						default:
							lore.add(ChatColor.translateAlternateColorCodes('&', "&bRarity: &cUnknown"));
							break;
						}
						item_meta.setLore(lore);
						// With no enchantments section, getKeys is called on null and throws, so
						// glowing applies only to rewards without enchantments: HIDE_ENCHANTS plus
						// a level 0 durability enchantment.
						try {
							conf.getConfigurationSection("enchantments").getKeys(false);
						} catch(Exception e) {
							if (conf.getBoolean("glowing")) {
								item_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
								item.setItemMeta(item_meta);
								item.addUnsafeEnchantment(Enchantment.DURABILITY, 0);
							}
						}
						// The glowing branch already stored the meta; in every other case the name
						// and lore are stored here before enchantments are added.
						if (!item.hasItemMeta()) {
							item.setItemMeta(item_meta);
						}
						// Each key under enchantments is an enchantment name mapped to its level;
						// an unknown name skips only that entry, and the outer catch swallows any
						// other failure.
						try {
							for (String enchantment : conf.getConfigurationSection("enchantments").getKeys(false)) {
								System.out.print(enchantment);
								try {
									item.addUnsafeEnchantment(Enchantment.getByName(enchantment), conf.getInt("enchantments." + enchantment));
								} catch (Exception e) {
									continue;
								}
							}
						} catch(Exception e) {
						}
						inventory.setItem(index, item);
						index += 1;
					} catch (Exception e) {
					}
				}
				// The window opens even if no reward could be built, showing only filler.
				event.getPlayer().openInventory(inventory);
			}
		}
	}
}
