/*
 * Tests the /crate and /key commands by typing console lines and matching what the host prints. An
 * op lists crates, takes the crate item, and gives keys to one player or to all online players,
 * from the console or as a player. Every wrong use must print only its own message. Most checks
 * look for a fragment in the output, but assertEquals is used where the whole output must be
 * exactly that text.
 */
package me.Renrorix.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import me.Renrorix.ConsoleRun;

class CommandsTest extends ConsoleRun {

    /**
     * The printed key item after its count; the tests put the count in front, as in "0: 3" + KEY
     * for a stack of three keys.
     */
    private static final String KEY = " TRIPWIRE_HOOK:0 \"Super Rare Crate Key\" lore[Opens one Super Rare crate., "
            + "Right-Click on a Super Rare Crate to use this key!] enchantments{DURABILITY=0} flags[HIDE_ENCHANTS]";

    @Test
    void crateListsTheCrateNames() throws Exception {
        // Steve joins as an op because a player who is not one, like Alex below, is refused the
        // command.
        assertPrints("[to Steve] ====================\nList of crates:\n - Super Rare\n====================",
                run("join Steve op", "Steve /crate"));
    }

    @Test
    void crateGetGivesTheCrateItem() throws Exception {
        String out = run("join Steve op", "Steve /crate get super rare", "inv Steve");
        assertPrints("[sound to Steve] ENTITY_ITEMFRAME_PLACE", out);
        assertPrints("0: 1 CHEST:0 \"Super Rare Crate\" lore[Place this crate to make it usable!] flags[HIDE_POTION_EFFECTS]", out);
    }

    @Test
    void keyGiveGivesOnePlayerKeys() throws Exception {
        // Both senders give keys here: the console gives Steve 3, then Steve gives Alex 2 with the
        // player form of the command.
        String out = run("join Steve op", "join Alex", "key give Steve super rare 3", "Steve /key give Alex super rare 2", "inv Steve", "inv Alex");
        assertPrints("[console] Successfully gave Steve 3 Super Rare Crate Keys!", out);
        assertPrints("[to Alex] You received 2 Super Rare Crate Keys!\n[sound to Alex] ENTITY_BAT_TAKEOFF\n"
                + "[to Steve] Successfully gave Alex 2 Super Rare Crate Keys!\n[sound to Steve] BLOCK_ANVIL_PLACE", out);
        assertPrints("[inventory of Steve]\n  0: 3" + KEY + "\n[inventory of Alex]\n  0: 2" + KEY + "\n", out);
        // Alex had 2, so 2 of these find no room and drop at his feet.
        assertPrints("[entity] DROPPED_ITEM 0.50 64.00 0.50 2" + KEY, run("key give Alex super rare 2304", "entities"));
    }

    @Test
    void keyGiveAllGivesEveryOnlinePlayerKeys() throws Exception {
        // "all" as the target gives the amount to each online player, here 1 each to Steve and
        // Alex.
        String out = run("join Steve op", "join Alex", "Steve /key give all super rare 1", "inv Steve", "inv Alex");
        assertPrints("[to Steve] Successfully gave all online players 1 Super Rare Crate Keys!", out);
        assertPrints("[inventory of Steve]\n  0: 1" + KEY + "\n[inventory of Alex]\n  0: 1" + KEY + "\n", out);
        // Steve's 60 fill up to 64 first; Alex still gets all 10.
        assertPrints("[inventory of Alex]\n  0: 11" + KEY, run("key give Steve super rare 59", "Steve /key give all super rare 10", "inv Alex"));
    }

    @Test
    void wrongUsesGetTheirMessagesAndNothingElse() throws Exception {
        run("join Steve op", "join Alex");
        // assertEquals, not assertPrints, so the missing crate name must print this one line and
        // nothing more.
        assertEquals("[to Steve] You need to specify a crate!\n", run("Steve /crate get"));
        assertPrints("[to Steve] No such crate exists!", run("Steve /crate get nosuch"));
        assertPrints("[to Steve] Unknown subcommand!", run("Steve /crate foo"));
        // The console typing a player-only command gets the refusal on the console, and nothing
        // else is printed.
        assertEquals("[console] This command is a player only command!\n", run("crate"));
        assertEquals("[to Alex] You don't have permissions to perform this command!\n", run("Alex /crate"));

        String format = "Wrong format! please use: /key give <target";
        // An unknown target gets the usage text, the same as a bad amount ("x") or a bare /key.
        assertPrints("[console] " + format, run("key give Nobody super rare 1"));
        assertPrints("[to Steve] " + format, run("Steve /key give Alex super rare x"));
        assertPrints("[to Steve] " + format, run("Steve /key"));
        assertEquals("[to Alex] You don't have permissions to perform this command!\n", run("Alex /key give Steve super rare 1"));
        // After every refused command, both inventories must still print as headers with no slot
        // lines, so nothing was given.
        assertEquals("[inventory of Steve]\n[inventory of Alex]\n", run("inv Steve", "inv Alex"));
    }
}
