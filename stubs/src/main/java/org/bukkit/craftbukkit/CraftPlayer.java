// Stand-in Paper server: a player who joined at the console.
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;
import net.kyori.adventure.text.Component;
import org.bukkit.conversations.Conversation;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

public class CraftPlayer implements Player {

    private final CraftServer server;
    private final String name;
    private final CraftInventory inventory = new CraftInventory(null, 36, Component.text("inventory"));
    private Inventory openInventory;
    private Conversation conversation;

    CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    /** A console line of this player: /COMMAND ARGS, say, click, use, inv or papi. */
    void handle(String action, String rest) {
        if (action.startsWith("/")) {
            server.dispatch(this, (action.substring(1) + " " + rest).trim());
            return;
        }
        switch (action) {
            case "say" -> {
                if (conversation != null) conversation.acceptInput(rest);
                else server.out.println("<" + name + "> " + rest);
            }
            case "click" -> {
                Inventory clicked = openInventory == null ? inventory : openInventory;
                int slot = Integer.parseInt(rest);
                InventoryClickEvent event = new InventoryClickEvent(clicked, slot);
                server.callEvent(event);
                // An uncancelled click takes the item onto the cursor.
                if (!event.isCancelled() && slot < clicked.getSize()) clicked.setItem(slot, null);
            }
            case "use" -> server.callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, inventory.getItem(Integer.parseInt(rest))));
            case "inv" -> inventory.print(server.out, "[" + name + "]");
            case "papi" -> server.out.println(PlaceholderAPI.setPlaceholders(this, rest));
            default -> sendMessage("Unknown action " + action);
        }
    }

    /** The UUID that an offline-mode server gives the name, so the same player comes back. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public void openInventory(Inventory inventory) {
        // No InventoryOpenEvent is called, unlike Paper, so a listener can't cancel the opening.
        openInventory = inventory;
        ((CraftInventory) inventory).print(server.out, "[" + name + "] menu:");
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    @Override
    public void sendMessage(Component message) {
        server.print(name, message);
    }

    @Override
    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    /** An op has every permission; other players have none. */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also gives non-ops each permission whose default is true, and denies ops one
        // whose default is false.
        return server.ops.contains(name);
    }

    @Override
    public boolean beginConversation(Conversation conversation) {
        // A second conversation is refused here; Bukkit queues it and starts it when the current
        // one ends.
        if (this.conversation != null) return false;
        this.conversation = conversation;
        return true;
    }

    @Override
    public void abandonConversation(Conversation conversation) {
        if (this.conversation == conversation) this.conversation = null;
    }
}
