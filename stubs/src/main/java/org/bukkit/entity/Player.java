// Paper API stand-in: called members only.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.inventory.Inventory;

public interface Player extends OfflinePlayer, CommandSender, Conversable {

    Inventory getInventory();

    /**
     * Returns nothing here; Bukkit's returns the opened view.
     */
    void openInventory(Inventory inventory);
}
