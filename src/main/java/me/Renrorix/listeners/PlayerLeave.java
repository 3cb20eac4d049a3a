/*
 * Removes each quitting player from the plugin's crate-opening tracking through
 * removePlayerFromCrateOpening, undoing the registration made by the join listener.
 */
package me.Renrorix.listeners;

import me.Renrorix.EssayCrateRewards;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {
	private EssayCrateRewards plugin;

	public PlayerLeave(EssayCrateRewards plugin) {
		this.plugin = plugin;
	}

	//Remove player from crate opening list
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		plugin.removePlayerFromCrateOpening(event.getPlayer());
	}
}
