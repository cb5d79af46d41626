/*
 * Builds three chest menus of name tags: tags from tags.yml, colours from config.yml, and the
 * player's own custom tags. It also handles clicks in them. onEnable copies the titles and entries
 * into ordered maps, and those maps are filled nowhere else. Each open method makes a new Menu,
 * adds item i with its action at index i, and opens it for the player. onMenuClick recognises
 * these inventories by their Menu holder and runs the action of the clicked slot. Picks end in
 * select or setTagColor on the player's loaded data.
 */
package net.belrizo.tags.menus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.player.PlayerData;
import net.belrizo.tags.utils.TextUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The tag, colour and custom tag menus. Each menu is built for one player when it opens.
 */
public class GuiManager implements Listener {

    private final BelrizoTags plugin;
    /**
     * Maps tag ID to display text in file order, and that order gives the slots: the tests see VIP
     * 0, MVP 1, Admin 2, and an appended tag 3.
     */
    private final Map<String, String> tags = new LinkedHashMap<>();
    /**
     * Maps colour name to its code in config order; the item name puts the code first, so each
     * colour shows in itself.
     */
    private final Map<String, String> colors = new LinkedHashMap<>();
    private String tagsTitle;
    private String colorsTitle;
    private String customTitle;

    public GuiManager(BelrizoTags plugin) {
        this.plugin = plugin;
        // Registered here, once: onEnable runs again on every reload.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Reads the titles and colours from config.yml and the tags from tags.yml.
     */
    public void onEnable() {
        final FileConfiguration config = plugin.getConfig();
        tagsTitle = config.getString("menus.tags_title");
        colorsTitle = config.getString("menus.colors_title");
        customTitle = config.getString("menus.custom_title");
        load(tags, plugin.getTagFile().getConfigurationSection("tags"));
        load(colors, config.getConfigurationSection("colors"));
    }

    /**
     * Clearing first drops entries removed from a file on reload; a missing section leaves the map
     * empty.
     */
    private static void load(Map<String, String> values, ConfigurationSection section) {
        values.clear();
        if (section != null) section.getKeys(false).forEach(key -> values.put(key, section.getString(key)));
    }

    /**
     * Selecting tag <id> needs the permission belrizotags.tag.<id>.
     */
    public void openTagMenu(Player player) {
        // Every tag is listed whatever the player may use; the permission is checked only on
        // click.
        final Menu menu = new Menu(tagsTitle, tags.size());
        tags.forEach((id, display) -> menu.add(item(display, null), () -> {
            if (player.hasPermission("belrizotags.tag." + id)) {
                select(player, display);
            } else {
                Messages.NO_PERMISSION.send(player);
            }
        }));
        player.openInventory(menu.getInventory());
    }

    public void openColorMenu(Player player) {
        final Menu menu = new Menu(colorsTitle, colors.size());
        colors.forEach((name, code) -> menu.add(item(code + name, null), () ->
                plugin.getPlayerManager().getPlayerData(player.getUniqueId()).ifPresent(playerData -> {
                    // Only the colour is stored; the placeholder puts it before the tag's text
                    // stripped of its own codes.
                    playerData.setTagColor(code);
                    Messages.COLOR_SELECTED.send(player, "{color}", code + name);
                })));
        player.openInventory(menu.getInventory());
    }

    public void openCustomTagsMenu(Player player) {
        final Optional<PlayerData> playerData = plugin.getPlayerManager().getPlayerData(player.getUniqueId());
        // A player with no data loaded, or with no custom tags, gets an empty one-row menu.
        final Set<String> customTags = playerData.flatMap(PlayerData::getCustomTags).orElse(Set.of());
        final Menu menu = new Menu(customTitle, customTags.size());
        playerData.ifPresent(data -> customTags.forEach(customTag -> menu.add(
                item(data.getCustomTagDisplay(customTag), "&7ID: " + data.getCustomTagId(customTag)),
                () -> select(player, data.getCustomTagDisplay(customTag)))));
        player.openInventory(menu.getInventory());
    }

    /**
     * Does nothing, not even a message, when the player's data isn't loaded.
     */
    private void select(Player player, String tag) {
        plugin.getPlayerManager().getPlayerData(player.getUniqueId()).ifPresent(playerData -> {
            playerData.setTag(tag);
            Messages.TAG_SELECTED.send(player, "{tag}", tag);
        });
    }

    private static ItemStack item(String name, String lore) {
        final ItemStack item = new ItemStack(Material.NAME_TAG);
        final ItemMeta meta = item.getItemMeta();
        meta.displayName(TextUtils.color(name));
        if (lore != null) meta.lore(List.of(TextUtils.color(lore)));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Clicks in a menu move nothing; a click on an item runs its action. Other inventories are left
     * alone.
     */
    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof Menu menu)) return;
        // Cancelling every click in a Menu, including the player's own inventory below it, stops
        // items being taken or placed.
        event.setCancelled(true);
        final int slot = event.getRawSlot();
        // Raw slots number the menu first, so only filled menu slots have an action; outside
        // clicks, which are negative, and the player's own slots run nothing.
        if (slot >= 0 && slot < menu.actions.size()) menu.actions.get(slot).run();
    }

    private static final class Menu implements InventoryHolder {

        private final Inventory inventory;
        private final List<Runnable> actions = new ArrayList<>();

        private Menu(String title, int items) {
            // Rows round up to fit the items, with at least one row: 0 or 3 items give 9 slots,
            // and 10 give 18.
            this.inventory = Bukkit.createInventory(this, Math.max(1, (items + 8) / 9) * 9, TextUtils.color(title));
        }

        private void add(ItemStack item, Runnable action) {
            // Adding in order keeps the item in slot i and its action at index i, which
            // onMenuClick relies on.
            inventory.setItem(actions.size(), item);
            actions.add(action);
        }

        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
