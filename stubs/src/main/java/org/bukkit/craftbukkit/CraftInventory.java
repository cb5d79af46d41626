// Stand-in Paper server: an inventory with Bukkit's rules and stacks of 64.
package org.bukkit.craftbukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {

    /**
     * Every item stacks to 64 here, whereas CraftBukkit also caps by the item's own maximum, such
     * as 1 for tools.
     */
    private static final int MAX_STACK = 64;

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;

    CraftInventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Stores the caller's object itself, whereas CraftBukkit stores a copy, so later edits to
        // that stack show up here.
        items[index] = item;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            int amount = add[n].getAmount();
            // First the stacks of the same item, then the empty slots.
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < items.length && amount > 0; i++) {
                    if (pass == 0 ? !add[n].isSimilar(items[i]) : items[i] != null) continue;
                    if (items[i] == null) items[i] = stack(add[n], 0);
                    int moved = Math.min(amount, MAX_STACK - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) left.put(n, stack(add[n], amount));
        }
        return left;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < remove.length; n++) {
            int amount = remove[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (!remove[n].isSimilar(items[i])) continue;
                int taken = Math.min(amount, items[i].getAmount());
                items[i].setAmount(items[i].getAmount() - taken);
                amount -= taken;
                if (items[i].getAmount() == 0) items[i] = null;
            }
            if (amount > 0) left.put(n, stack(remove[n], amount));
        }
        return left;
    }

    private static ItemStack stack(ItemStack item, int amount) {
        ItemStack stack = item.clone();
        stack.setAmount(amount);
        return stack;
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        return Arrays.stream(items).filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    void print(PrintStream out, String header) {
        out.println(header + " " + CraftServer.plain(title));
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) continue;
            Component name = items[i].getItemMeta().displayName();
            out.println("  " + i + " = " + (name == null ? items[i].getType() : CraftServer.plain(name))
                    + (items[i].getAmount() > 1 ? " x" + items[i].getAmount() : "")
                    + (items[i].getItemMeta().lore() == null ? "" : " " + items[i].getItemMeta().lore().stream().map(CraftServer::plain).toList()));
        }
    }
}
