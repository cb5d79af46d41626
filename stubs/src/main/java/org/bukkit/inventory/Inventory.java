// Paper API stand-in: called members only.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Fills stacks of the same item up to 64, then empty slots; what does not fit comes back. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** Takes each item's amount from stacks of the same item; what was not there comes back. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    boolean containsAtLeast(ItemStack item, int amount);

    InventoryHolder getHolder();
}
