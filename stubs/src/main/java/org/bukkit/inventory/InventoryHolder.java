// Paper API stand-in: called members only.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
