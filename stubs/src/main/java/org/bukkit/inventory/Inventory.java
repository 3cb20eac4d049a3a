// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    /** Stores a copy; null, air or an amount below 1 empties the slot. */
    public void setItem(int index, ItemStack item) {
        boolean empty = item == null || item.getType() == Material.AIR || item.getAmount() < 1;
        contents[index] = empty ? null : item.clone();
    }

    /**
     * Fills stacks equal but for their amount up to 64 first, then empty slots in order. As on the
     * server, an argument that fills a stack and has some left is itself lowered to what is left;
     * what finds no room is that argument, returned under its index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                    ItemStack stack = contents[slot];
                    if (pass == 0 ? stack == null || !stack.isSimilar(items[i]) : stack != null) {
                        continue;
                    }
                    if (stack == null) {
                        stack = contents[slot] = items[i].clone();
                        stack.setAmount(0);
                    }
                    int moved = Math.min(64 - stack.getAmount(), amount);
                    stack.setAmount(stack.getAmount() + moved);
                    amount -= moved;
                    if (amount > 0) {
                        items[i].setAmount(amount);
                    }
                }
            }
            if (amount > 0) {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }

    /** Prints the heading, then one line a non-empty slot. */
    public void print(String heading) {
        Bukkit.getServer().log(heading);
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                Bukkit.getServer().log("  " + i + ": " + contents[i]);
            }
        }
    }
}
