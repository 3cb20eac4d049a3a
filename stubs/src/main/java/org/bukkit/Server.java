// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// It also keeps the console host's state: the one world, the online players, and what it prints.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginManager = new PluginManager(pluginsFolder);
        this.out = out;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld() {
        return world;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayerExact(String name) {
        // Case-sensitive here, unlike Bukkit, whose exact-name lookup ignores case.
        return players.get(name);
    }

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getName());
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped, unlike Bukkit, whose inventory keeps it as its holder.
        return new Inventory(size, title);
    }

    public PluginCommand getPluginCommand(String name) {
        return pluginManager.getCommand(name);
    }

    /** A command that no plugin owns is printed, not carried out: the stand-in has no vanilla commands. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            log("[" + sender.getName() + " command] " + commandLine);
            return false;
        }
        return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    public void addParticles(Particle particle, int count) {
        particles.merge(particle, count, Integer::sum);
    }

    /** Prints the particles spawned since the last call as one line. */
    public void flushParticles() {
        if (particles.isEmpty()) {
            return;
        }
        List<String> counts = new ArrayList<>();
        particles.forEach((particle, count) -> counts.add(particle + " x" + count));
        log("[particles] " + String.join(", ", counts));
        particles.clear();
    }

    /** Prints a line with its colour codes taken out. */
    public void log(String line) {
        out.println(line.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""));
    }
}
