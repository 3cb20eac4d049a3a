/*
 * Handles /crate for players who hold EssayCrateRewards.crates. With no arguments it lists the
 * display names of all configured crates. With "get <name>" it gives the crate item that
 * plugin.getCrate builds from that crate's config section. Every path returns true, so Bukkit
 * never prints the command's usage text.
 */
package me.Renrorix.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.Renrorix.EssayCrateRewards;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Crate implements CommandExecutor {

    private EssayCrateRewards plugin = null;

    public Crate(EssayCrateRewards plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The label is the alias that was typed, so any other alias skips every branch and returns
        // true without a reply.
        if(label.equalsIgnoreCase("crate")) {
            if(sender instanceof Player){
                Player player = (Player) sender;

                if(player.hasPermission("EssayCrateRewards.crates")) {

                    if(args.length == 0) {
                        // The empty string forces string concatenation after the ChatColor
                        // constant; the whole list goes out in one message, with lines split by
                        // newlines.
                        String message = ChatColor.GOLD + "" +  "====================\nList of crates:\n";
                        List<String> crates = new ArrayList<>();

                        for(String section : plugin.getConfig().getConfigurationSection("crates").getKeys(false)) {
                            // The list shows each crate's configured display name, not the config
                            // key that "get" expects.
                            crates.add(ChatColor.translateAlternateColorCodes('&', " &6-&r " + plugin.getConfig().getString("crates." + section + ".name")));
                        }

                        message += String.join("\n", crates) + "\n" + ChatColor.GOLD + "====================";
                        player.sendMessage(message);
                        return true;
                    }else {
                        if(args[0].equalsIgnoreCase("get")) {
                            if(args.length == 1) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou need to specify a crate!"));
                                return true;
                            }else {
                                // gets all arguments that came after 'get'
                                String name = String.join("-", Arrays.copyOfRange(args, 1, args.length));
                                // The arguments are joined with hyphens, so "/crate get super
                                // vote" looks up "crates.super-vote". The key must match exactly
                                // as written in the config.
                                ConfigurationSection crate = plugin.getConfig().getConfigurationSection("crates." + name);

                                if(crate == null) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo such crate exists!"));
                                    player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 1, 1);
                                }else {
                                    // getCrate reads the "item" and "name" values of the section
                                    // found above.
                                    player.getInventory().addItem(plugin.getCrate(crate));
                                    player.playSound(player.getLocation(), Sound.ENTITY_ITEMFRAME_PLACE, 1, 1);
                                }

                                return true;
                            }
                        }else {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUnknown subcommand!"));
                            player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 1, 1);
                            return true;
                        }
                    }
                } else{
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4You don't have permissions to perform this command!"));
                    return true;
                }
            }else {
                // Console senders only get this message.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4This command is a player only command!"));
            }
        }
        return true;
    }
}
