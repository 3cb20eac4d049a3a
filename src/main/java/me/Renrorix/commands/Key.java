/*
 * Handles /key give, which gives crate keys built by plugin.getKeyItem. From the console only the
 * single-target form runs, through giveKey. Players with EssayCrateRewards.keys can also give keys
 * to every online player with "all". The argument layout is: target, then the crate name as one or
 * more words joined with hyphens, then the amount as the last word. Any exception during parsing
 * or giving is caught and answered with a usage message.
 */
package me.Renrorix.commands;

import java.util.Arrays;
import java.util.List;

import me.Renrorix.EssayCrateRewards;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Key implements CommandExecutor {

    private EssayCrateRewards plugin;

    public Key(EssayCrateRewards plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) { // not a player
            // The console path has no "all" branch, so a target of "all" goes to giveKey like any
            // player name.
            if(args.length > 0) {
                try {
                    if(args[0].equalsIgnoreCase("give")) {
                        giveKey(sender, args);
                    }
                }catch(Exception e) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWrong format! please use: /key give <target> <crate-type> <amount>"));
                }
            }
        } else{
            Player player = (Player) sender;

            // player has permissions
            if(player.hasPermission("EssayCrateRewards.keys")){

                // Missing arguments throw ArrayIndexOutOfBoundsException and a non-numeric amount
                // throws NumberFormatException; both are caught below. For example, "/key give all
                // vote crate 5" gives args [give, all, vote, crate, 5], so amount is 5 and the
                // crate is "vote-crate".
                try {
                    if(args[0].equalsIgnoreCase("give")) {
                        if(args[1].equalsIgnoreCase("all")) {
                            List<String> list = Arrays.asList(args);

                            int amount = Integer.parseInt(args[args.length - 1]);
                            String crate = String.join("-", list.subList(2, args.length - 1));

                            ItemStack key = plugin.getKeyItem(crate);
                            key.setAmount(amount);

                            // The sender is told of success before any player has received a key.
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&bSuccessfully gave all online players &6" + amount + " " + plugin.getConfig().getString("crates." + crate + ".name") + "&r &bCrate Keys!"));

                            for(Player target : Bukkit.getOnlinePlayers()) {
                                // Each player gets a copy, because addItem lowers the stack it is
                                // given when that fills a stack already held. What finds no room
                                // drops at the player's feet.
                                for(ItemStack left : target.getInventory().addItem(key.clone()).values()) {
                                    target.getWorld().dropItemNaturally(target.getLocation(), left);
                                }
                                target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&bYou received &6" + amount + " " + plugin.getConfig().getString("crates." + crate + ".name") + "&r &bCrate Keys!"));
                                target.playSound(target.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 1, 1);
                            }
                        }else {
                            giveKey(sender, args);
                        }

                        // Plays for the sender after either branch finishes, but not when an
                        // exception was thrown first.
                        player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                }catch(Exception e) {
                    // wrongly formatted command
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cWrong format! please use: /key give <target|all> <crate-type> <amount>"));
                    // Only players reach this branch, so the sound goes to the sender.
                    player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 1, 1);
                }
            }else { // player does not have permissions
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cYou don't have permissions to perform this command!"));
            }
        }
        return true;
    }

    /**
     * Shared by the console and player paths. For example, [give, Steve, vote, 3] gives the player
     * named Steve 3 "vote" keys. If no online player matches args[1], target is null and the calls
     * below throw, which the caller catches and answers with the usage message.
     */
    public void giveKey(CommandSender sender, String[] args) {
        List<String> list = Arrays.asList(args);
        Player target = Bukkit.getPlayerExact(args[1]);

        int amount = Integer.parseInt(args[args.length - 1]);
        String crate = String.join("-", list.subList(2, args.length - 1));

        ItemStack key = plugin.getKeyItem(crate);
        key.setAmount(amount);

        // What finds no room drops at the player's feet.
        for(ItemStack left : target.getInventory().addItem(key).values()) {
            target.getWorld().dropItemNaturally(target.getLocation(), left);
        }
        target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&bYou received &6" + amount + " " + plugin.getConfig().getString("crates." + crate + ".name") + "&r &bCrate Keys!"));
        target.playSound(target.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 1, 1);

        // The confirmation uses the target's display name, not the name that was typed.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&bSuccessfully gave &f" + target.getDisplayName() + "&r &6" + amount + " " + plugin.getConfig().getString("crates." +crate + ".name") + "&r &bCrate Keys!"));
    }
}
