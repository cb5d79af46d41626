package net.belrizo.tags.managers;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.utils.TextUtils;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the custom tag voucher from voucher.* in config.yml.
 */
public class VoucherItemManager {

    private final BelrizoTags plugin;

    public VoucherItemManager(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    /**
     * A new item on each call, so callers may change its amount.
     */
    public ItemStack getVoucherItem() {
        final FileConfiguration config = plugin.getConfig();
        final ItemStack item = new ItemStack(Material.matchMaterial(config.getString("voucher.material")));
        final ItemMeta meta = item.getItemMeta();
        meta.displayName(TextUtils.color(config.getString("voucher.name")));
        meta.lore(config.getStringList("voucher.lore").stream().map(TextUtils::color).toList());
        item.setItemMeta(meta);
        return item;
    }
}
