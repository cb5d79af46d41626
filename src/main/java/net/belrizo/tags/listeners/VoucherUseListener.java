/*
 * Turns a right click, in the air or on a block, while holding a custom tag voucher into a call to
 * the /tag create handler with no arguments, and cancels the click's usual effect.
 */
package net.belrizo.tags.listeners;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.commands.TagCreateCommand;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Right-clicking with a voucher starts custom tag creation as /tag create does.
 */
public class VoucherUseListener implements Listener {

    private final BelrizoTags plugin;

    public VoucherUseListener(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onVoucherUse(PlayerInteractEvent event) {
        final ItemStack item = event.getItem();
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // isSimilar ignores the amount, so a stack of any size matches the one-item voucher that
        // is built fresh from config.yml.
        if (item == null || !item.isSimilar(plugin.getVoucherItemManager().getVoucherItem())) return;

        event.setCancelled(true);
        new TagCreateCommand(plugin).tagCreateCommand(event.getPlayer(), new String[0]);
    }
}
