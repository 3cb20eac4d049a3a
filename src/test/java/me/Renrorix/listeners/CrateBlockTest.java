/*
 * Drives a placed crate through console lines and checks what it prints. Placing the crate item
 * stores its position in locations.yml and raises three armor-stand labels. A left-click shows the
 * preview, and a right-click with a key in hand runs the opening and then gives one reward. A
 * sneaking op can break the crate. One reward is made certain by giving every other reward a
 * chance of 0 in the plugin's loaded config. Other tests check that positions survive a restart
 * and that refused actions change nothing.
 */
package me.Renrorix.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import me.Renrorix.ConsoleRun;

class CrateBlockTest extends ConsoleRun {

    /**
     * Three labels over the block's centre, 0.2 apart: block 1 64 1 gives x and z 1.50 and heights
     * 64.40, 64.20 and 64.00.
     */
    private static final String STANDS = "[entity] ARMOR_STAND 1.50 64.40 1.50 Super Rare Crate\n"
            + "[entity] ARMOR_STAND 1.50 64.20 1.50 Left-Click to preview!\n[entity] ARMOR_STAND 1.50 64.00 1.50 Right-Click to open!\n";

    /** Steve, an op, places the crate at 1 64 1 and holds a key in slot 1. */
    private String placeCrate() throws Exception {
        // The crate item lands in slot 0 and the 2 keys in slot 1, which Steve then holds. After
        // the crate is placed, slot 0 is free for the reward.
        return run("join Steve op", "join Alex", "Steve /crate get super rare", "key give Steve super rare 2", "place Steve 1 64 1", "hold Steve 1");
    }

    /** Leaves only the reward of that number with a chance. */
    private void onlyReward(int number) {
        // Reward number gets chance 5 and the other three get 0, set in the plugin's live config,
        // so the draw can pick only that reward.
        for (int i = 1; i <= 4; i++) {
            plugin.getConfig().set("crates.super-rare.rewards." + i + ".chance", i == number ? 5 : 0);
        }
    }

    private String locations() throws Exception {
        // Reads locations.yml as plain text, so a test can check whether a position string such as
        // 1_64_1 is stored.
        return new String(Files.readAllBytes(new File(folder, "plugins/EssayCrateRewards/locations.yml").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void placingStoresThePositionAndSpawnsTheStands() throws Exception {
        assertPrints("[to Steve] Successfully placed Super Rare crate!\n[block] placed CHEST at 1 64 1", placeCrate());
        assertPrints("1_64_1", locations());
        // assertEquals checks there are exactly the three labels and no other entity.
        assertEquals(STANDS, run("entities"));
    }

    @Test
    void leftClickShowsThePreview() throws Exception {
        placeCrate();
        // The preview shows each reward with its chance and rarity added to the lore, in config
        // order. Slot 4 is a black pane filling the rest of the 9-slot window.
        assertPrints("[window to Steve] Super Rare Crate Preview, 9 slots\n"
                + "  0: 1 IRON_INGOT:0 \"Iron\" lore[Eight iron ingots., Chance: 60, Rarity: Common]\n"
                + "  1: 1 GOLD_BLOCK:0 \"Gold\" lore[Two blocks of gold., Chance: 25, Rarity: Rare]\n"
                + "  2: 1 DIAMOND_SWORD:0 \"Sharp Sword\" lore[A sword with Sharpness V., Chance: 10, Rarity: Epic] enchantments{DAMAGE_ALL=5}\n"
                + "  3: 1 NETHER_STAR:0 \"Star\" lore[A shining star and a diamond., Chance: 5, Rarity: Legendary]\n"
                + "  4: 1 STAINED_GLASS_PANE:15 \" \"\n", run("left Steve 1 64 1"));
    }

    @Test
    void openingUsesAKeyAndGivesTheRewardAfterTheAnimation() throws Exception {
        placeCrate();
        onlyReward(4);
        // The second right-click comes while the first opening still runs. It is refused, so only
        // one of the 2 keys is used, leaving 1 in slot 1.
        String out = run("right Steve 1 64 1", "right Steve 1 64 1", "inv Steve");
        assertPrints("[to Steve] You are already opening this crate!", out);
        assertPrints("  1: 1 TRIPWIRE_HOOK", out);
        // No result is printed before the opening ends.
        assertFalse(out.contains("won"), out);

        // After wait 43 the reward arrives. A Legendary win is broadcast to both players and plays
        // a wither sound at the crate. The reward's command has no plugin owner in the host, so it
        // is printed as a console command.
        out = run("wait 43", "inv Steve");
        assertPrints("[to Steve] You opened a Super Rare crate and won Star!\n[to Steve] Steve has just won the Legendary Tier Star reward!\n"
                + "[to Alex] Steve has just won the Legendary Tier Star reward!\n[sound at 1.50 65.00 1.50] ENTITY_WITHER_DEATH\n"
                + "[console command] give Steve diamond 1\n", out);
        assertPrints("  0: 1 NETHER_STAR:0 \"Star\" lore[] enchantments{DURABILITY=0} flags[HIDE_ENCHANTS]", out);
        // The Legendary effect goes on after the reward, and the flame tally printed over the next
        // wait 50 must include this count.
        assertPrints("FLAME x69000", run("wait 50"));

        // With every slot full, the reward drops at the player's feet.
        onlyReward(1);
        // Slot 0 holds the Star and slot 1 one key. 2239 keys add 63 to slot 1 and 34 × 64 = 2176
        // to slots 2 to 35. Using one key frees no slot, so the 8 iron have no room.
        assertPrints("[entity] DROPPED_ITEM 0.50 64.00 0.50 8 IRON_INGOT", run("key give Steve super rare 2239", "right Steve 1 64 1", "wait 43", "entities"));
    }

    @Test
    void eachRarityHasItsEffectAndOnlyTheRewardWithAChanceIsDrawn() throws Exception {
        placeCrate();
        // With rarity MYTHIC, reward 2 must show the fire-extinguish sound and one large smoke
        // instead of the effect it shows as RARE below.
        plugin.getConfig().set("crates.super-rare.rewards.2.rarity", "MYTHIC");
        // Each row holds a reward number, an effect line, and the inventory line it must produce.
        // Rewards take the first free slot, 0, then 2, then 3, because slot 1 holds the keys.
        String[][] rewards = {
            {"1", "[particles] FLAME x90", "  0: 8 IRON_INGOT:0 \"Iron\" lore[]\n"},
            {"2", "BLOCK_FIRE_EXTINGUISH\n[particles] SMOKE_LARGE x1", "  2: 2 GOLD_BLOCK:0 \"Gold\" lore[]\n"},
            {"3", "[firework at 1.50 64.50 1.50] [flicker, trail, colours [AQUA, FUCHSIA, LIME, RED, YELLOW]]",
                "  3: 1 DIAMOND_SWORD:0 \"Sharp Sword\" lore[Won from a Super Rare crate.] enchantments{DAMAGE_ALL=5}\n"}};
        for (String[] reward : rewards) {
            onlyReward(Integer.parseInt(reward[0]));
            // One more key each round keeps the held stack from running out, and wait 140 lets the
            // opening and its effect finish before the inventory is printed.
            String out = run("key give Steve super rare 1", "right Steve 1 64 1", "wait 140", "inv Steve");
            assertPrints(reward[1], out);
            assertPrints(reward[2], out);
        }
        plugin.getConfig().set("crates.super-rare.rewards.2.rarity", "RARE");
        onlyReward(2);
        String out = run("key give Steve super rare 1", "right Steve 1 64 1", "wait 140");
        // As RARE, reward 2 plays a bell at the crate and a flame tally.
        assertPrints("[sound at 1.50 65.00 1.50] BLOCK_NOTE_BELL\n[particles] FLAME x990", out);
        // A Rare win is not broadcast, unlike the Legendary one.
        assertFalse(out.contains("has just won"), out);
    }

    @Test
    void sneakingOpBreaksTheCrateWithoutDrops() throws Exception {
        placeCrate();
        // Only a sneaking op breaks the crate. He gets the message and sound, and the block is
        // removed without dropping an item.
        assertPrints("[to Steve] Successfully broke Super Rare crate!\n[sound to Steve] ENTITY_ITEM_BREAK\n[block] broke CHEST at 1 64 1 without drops",
                run("sneak Steve on", "break Steve 1 64 1"));
        // Breaking removes all three labels, so no entity is left.
        assertEquals("", run("entities"));
        // The broken crate's position is also taken out of locations.yml.
        assertFalse(locations().contains("1_64_1"));
    }

    @Test
    void placedCratesStayAcrossARestart() throws Exception {
        placeCrate();
        // The plugin is disabled and enabled again on the same folder, so the crate at 1 64 1 must
        // be read back from locations.yml.
        restart();
        // Steve joins again and gets one key, so the reloaded crate can be previewed and opened.
        run("join Steve op", "key give Steve super rare 1");
        assertPrints("[window to Steve] Super Rare Crate Preview", run("left Steve 1 64 1"));
        assertPrints("[to Steve] You opened a Super Rare crate and won", run("right Steve 1 64 1", "wait 43"));
    }

    @Test
    void refusedActionsChangeNothing() throws Exception {
        placeCrate();
        // A sneaking left-click shows no preview, and a right-click while holding empty slot 5
        // opens nothing. Both must print nothing at all.
        assertEquals("", run("sneak Steve on", "left Steve 1 64 1", "sneak Steve off", "hold Steve 5", "right Steve 1 64 1", "wait 50"));
        // Steve is not sneaking, so his break is cancelled without a message.
        assertEquals("[block] breaking CHEST at 1 64 1 cancelled\n", run("break Steve 1 64 1"));
        // Alex is sneaking but is not an op, so he gets the refusal and a shield sound, and the
        // break is cancelled.
        assertEquals("[to Alex] You don't have permissions to break this crate!\n[sound to Alex] ITEM_SHIELD_BLOCK\n"
                + "[block] breaking CHEST at 1 64 1 cancelled\n", run("sneak Alex on", "break Alex 1 64 1"));
        // A key in hand is placed as an ordinary block, not as a crate.
        assertEquals("[block] placed TRIPWIRE_HOOK at 2 64 1\n", run("hold Steve 1", "place Steve 2 64 1"));

        // Alex gets the crate item straight from the plugin, because the command would refuse him.
        Bukkit.getPlayerExact("Alex").getInventory().addItem(plugin.getCrate(plugin.getConfig().getConfigurationSection("crates.super-rare")));
        assertEquals("[to Alex] You don't have permissions to place this crate!\n[sound to Alex] ITEM_SHIELD_BLOCK\n"
                + "[block] placing CHEST at 3 64 1 cancelled\n", run("place Alex 3 64 1"));
        // The refused placement added no labels, and only the first crate's three remain.
        assertEquals(STANDS, run("entities"));
        assertFalse(locations().contains("3_64_1"));
    }
}
