// Stand-in for the Minecraft server: the console host. It loads one plugin, enables it, carries out
// console lines until "stop" or the end of input, and disables it. README.md lists the lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class ConsoleHost {
    private final Server server;
    private final PluginManager plugins;
    private final World world;
    private Plugin plugin;

    /** The plugins' data folders go under folder/plugins. */
    public ConsoleHost(File folder, PrintStream out) {
        server = new Server(new File(folder, "plugins"), out);
        Bukkit.setServer(server);
        plugins = server.getPluginManager();
        world = server.getWorld();
    }

    public Plugin start(File jar) throws Exception {
        plugin = plugins.loadPlugin(jar);
        plugins.enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        plugins.disablePlugin(plugin);
    }

    /** Carries out one console line; a failure is printed, and the host goes on. */
    public void run(String line) {
        try {
            execute(line.trim().split(" +"));
        } catch (RuntimeException e) {
            server.log("[error] " + line + ": " + e);
        }
        server.flushParticles();
    }

    private void execute(String[] words) {
        switch (words[0]) {
            case "join":
                Player joining = new Player(words[1], words.length > 2 && words[2].equals("op"), world);
                server.addPlayer(joining);
                plugins.callEvent(new PlayerJoinEvent(joining));
                return;
            case "quit":
                Player leaving = player(words[1]);
                plugins.callEvent(new PlayerQuitEvent(leaving));
                server.removePlayer(leaving);
                return;
            case "sneak":
                player(words[1]).setSneaking(words[2].equals("on"));
                return;
            case "hold":
                player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                return;
            case "place":
                place(player(words[1]), block(words));
                return;
            case "left":
            case "right":
                Action action = words[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
                // Cancellation is not checked and nothing follows the click, whereas the server
                // would go on to use the block or the held item.
                plugins.callEvent(new PlayerInteractEvent(player(words[1]), action, block(words)));
                return;
            case "break":
                Block block = block(words);
                BlockBreakEvent broken = new BlockBreakEvent(block, player(words[1]));
                plugins.callEvent(broken);
                if (broken.isCancelled()) {
                    server.log("[block] breaking " + block + " cancelled");
                } else {
                    server.log("[block] broke " + block + (broken.isDropItems() ? " with drops" : " without drops"));
                    // No items are spawned even when drops are on; the server would drop the
                    // block's items.
                    block.setType(Material.AIR);
                }
                return;
            case "inv":
                player(words[1]).getInventory().print("[inventory of " + words[1] + "]");
                return;
            case "entities":
                for (Entity entity : world.getEntities()) {
                    server.log("[entity] " + entity);
                }
                return;
            case "wait":
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    server.getScheduler().tick();
                }
                return;
            default:
                Player sender = server.getPlayerExact(words[0]);
                if (sender != null && words.length > 1 && words[1].startsWith("/")) {
                    server.dispatchCommand(sender, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
                } else {
                    server.dispatchCommand(server.getConsoleSender(), String.join(" ", words));
                }
        }
    }

    /** The held item becomes the block; one item is used unless the placing is cancelled. */
    private void place(Player player, Block block) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        Material before = block.getType();
        block.setType(hand.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, hand, player);
        plugins.callEvent(event);
        if (event.isCancelled()) {
            server.log("[block] placing " + block + " cancelled");
            block.setType(before);
        } else {
            hand.setAmount(hand.getAmount() - 1);
            player.getInventory().setItemInMainHand(hand);
            server.log("[block] placed " + block);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File("."), System.out);
        host.start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                host.run(line);
            }
        }
        host.stop();
    }
}
