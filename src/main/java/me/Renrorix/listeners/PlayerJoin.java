/*
 * Registers each joining player with the plugin's crate-opening tracking through
 * putPlayerInCrateOpening, the counterpart of the quit listener's removal.
 */
package me.Renrorix.listeners;

import me.Renrorix.EssayCrateRewards;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	private EssayCrateRewards plugin;

	public PlayerJoin(EssayCrateRewards plugin) {
		this.plugin = plugin;
	}

	//Add player to crate opening list
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		plugin.putPlayerInCrateOpening(event.getPlayer());
	}
}
