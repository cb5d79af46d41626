package net.belrizo.tags.commands;

import java.util.HashMap;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.shaded.commands.annotations.Alias;
import net.belrizo.tags.shaded.commands.annotations.Command;
import net.belrizo.tags.shaded.commands.annotations.Completion;
import net.belrizo.tags.shaded.commands.annotations.Permission;
import net.belrizo.tags.shaded.commands.annotations.SubCommand;
import net.belrizo.tags.shaded.commands.base.CommandBase;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * /tags give <player> <amount> adds voucher items to an online player's inventory.
 */
@Command("tag")
@Alias({"tags", "titles", "title"})
public class TagGiveCommand extends CommandBase {

    private final BelrizoTags plugin;

    public TagGiveCommand(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    @SubCommand("give")
    @Completion("#players")
    @Permission({"savetags.admin", "savetags.command.give" })
    public void tagGiveCommand(CommandSender sender, String[] args) {

        // args[0] is "give", so three entries are needed to get both the name and the amount.
        if (args.length < 3) {
            sender.sendMessage("Usage: /tags give <username> <amount>");
            return;
        }

        // Get the amount from the command arguments
        int amount;
        try {
            // parseInt rejects decimals and values outside int range, for example "2.5" or
            // "3000000000".
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage("Invalid amount. Please provide a valid number.");
            return;
        }

        // Check if the amount is valid (greater than 0)
        if (amount <= 0) {
            sender.sendMessage("Amount must be greater than 0.");
            return;
        }

        // Get the player with the username provided in the command
        Player targetPlayer = plugin.getServer().getPlayerExact(args[1]);

        // Exact name match against online players only.
        if (targetPlayer == null) {
            Messages.INVALID_PLAYER.send(sender);
            return;
        }

        // Get the custom item from the VoucherItemManager
        ItemStack customItem = plugin.getVoucherItemManager().getVoucherItem();

        // Check if the custom item is properly configured
        if (customItem == null || customItem.getType() == Material.AIR) {
            sender.sendMessage("Voucher item not properly configured.");
            return;
        }

        // Set the custom item amount
        customItem.setAmount(amount);

        // Get the player's inventory and add the custom item
        Inventory targetInventory = targetPlayer.getInventory();
        // addItem spreads the amount over stacks. With a max stack of 64, for example, 100 becomes
        // one stack of 64 and one of 36. Whatever does not fit comes back in the map.
        HashMap<Integer, ItemStack> unaddedItems = targetInventory.addItem(customItem);

        // Check if all items were successfully added to the inventory
        if (unaddedItems.isEmpty()) {
            // Leftover items are only reported; they are not dropped or returned to the sender.
            Messages.ADMIN_GAVE_VOUCHERS.send(sender, "{AMOUNT}", amount, "{TARGET}", targetPlayer.getName());
        } else {
            // Not all items were added (inventory is full)
            sender.sendMessage("Inventory of " + targetPlayer.getName() + " is full. Some items were not added.");
        }

    }

}
