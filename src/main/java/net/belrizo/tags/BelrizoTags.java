package net.belrizo.tags;

import java.util.stream.Stream;

import net.belrizo.tags.commands.TagCommand;
import net.belrizo.tags.commands.TagCreateCommand;
import net.belrizo.tags.commands.TagDebugCommand;
import net.belrizo.tags.commands.TagEditCommand;
import net.belrizo.tags.commands.TagGiveCommand;
import net.belrizo.tags.config.ConfigHandler;
import net.belrizo.tags.config.Messages;
import net.belrizo.tags.listeners.VoucherUseListener;
import net.belrizo.tags.managers.PlaceholderManager;
import net.belrizo.tags.managers.VoucherItemManager;
import net.belrizo.tags.menus.GuiManager;
import net.belrizo.tags.player.PlayerManager;
import net.belrizo.tags.shaded.commands.base.CommandManager;
import net.belrizo.tags.shaded.commands.base.MessageHandler;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import space.arim.morepaperlib.MorePaperLib;

/**
 * Plugin entry point. onEnable builds the managers in a fixed order, because commands and the
 * listener read them through the getters when they are constructed or run.
 */
public final class BelrizoTags extends JavaPlugin implements Listener {

    private GuiManager guiManager;
    private PlayerManager playerManager;
    private VoucherItemManager voucherItemManager;

    private static MorePaperLib morePaperLib;

    private ConfigHandler tagFile;

    @Override
    public void onEnable() {

        // Runs before anything else is created; on a server that isn't Paper it disables the
        // plugin, and nothing else starts.
        checkForPaper();
        if (!isEnabled()) return;

        getLogger().info("---------- [BelrizoTags] ----------");

        // Writes config.yml only if it does not already exist; existing files are left untouched.
        saveDefaultConfig();

        morePaperLib = new MorePaperLib(this);

        // Must be assigned before the commands are built below, because TagCommand caches
        // getPlayerManager() in its constructor.
        playerManager = new PlayerManager(this);
        playerManager.onEnable();

        // Tags File Setup
        tagFile = new ConfigHandler(this, "tags");
        tagFile.saveDefaultConfig();

        guiManager = new GuiManager(this);
        guiManager.onEnable();

        // Created before the commands register, since TagCreateCommand and TagGiveCommand call
        // getVoucherItemManager() when run.
        voucherItemManager = new VoucherItemManager(this);

        Bukkit.getPluginManager().registerEvents(new VoucherUseListener(this), this);

        final CommandManager cm = new CommandManager(this);

        MessageHandler messageHandler = cm.getMessageHandler();
        // Sends the framework's permission-denied case to the configured NO_PERMISSION message
        // instead of the framework's own text.
        messageHandler.register("cmd.no.permission", message -> Messages.NO_PERMISSION.send(message));

        // All five classes declare the same "tag" command and aliases; each one adds its own
        // subcommands to it.
        Stream.of(
                new TagCommand(this),
                new TagCreateCommand(this),
                new TagGiveCommand(this),
                new TagEditCommand(this),
                new TagDebugCommand(this)
        ).forEach(cm::register);


        // PlaceholderAPI is a hard requirement and is checked last, so a missing dependency
        // disables the plugin after every manager has been set up.
        checkForPlaceholderAPI();

        getLogger().info("Startup completed.");

        getLogger().info("---------- [BelrizoTags] ----------");
    }

    public void checkForPlaceholderAPI() {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            getLogger().info("PlaceholderAPI loading placeholders.");
            new PlaceholderManager(this).register();
        } else {
            // PlaceholderAPI not found, disable plugin
            getLogger().severe("PlaceholderAPI was not found plugin will now disable");
            getServer().getPluginManager().disablePlugin(this);
        }
    }
    @Override
    public void onDisable() {

        getLogger().info("---------- [BelrizoTags] ----------");
        getLogger().info("Attempting to disable BelrizoTags");

        // Null when onEnable stopped before the player manager was assigned.
        if (playerManager != null) {
            playerManager.onDisable(false);
        }

        getLogger().info("BelrizoTags has been disabled.");

        getLogger().info("---------- [BelrizoTags] ----------");

    }

    /**
     * Re-reads config.yml and the tags file, then re-registers placeholders. Only the GUI manager
     * is re-initialised, after the files, so the menus show them; the other managers are kept.
     */
    public void reload(){
        reloadConfig();
        tagFile.reloadCustomConfig();
        guiManager.onEnable();

        // Check if PlaceholderAPI is being used and register the placeholder again
        boolean placeholderAPIEnabled = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
        if (placeholderAPIEnabled) {
            // Unregister the placeholder first
            PlaceholderManager placeholderManager = new PlaceholderManager(this);
            placeholderManager.unregister();

            // Register the placeholder again
            placeholderManager.register();
        }
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    /**
     * Static so code without a plugin reference can reach it. It is null until onEnable assigns
     * it.
     */
    public static MorePaperLib getMorePaperLib() {
        return morePaperLib;
    }
    public VoucherItemManager getVoucherItemManager() {
        return voucherItemManager;
    }

    /**
     * Only valid after onEnable has created the tags file handler.
     */
    public FileConfiguration getTagFile() {
        return tagFile.getConfig();
    }

    /**
     * Either class is accepted as proof of Paper, so builds that ship either configuration class
     * pass.
     */
    private void checkForPaper() {
        // Checks if a paper class exists and if not shutdown the plugin to prevent paper related errors
        if (!hasClass("com.destroystokyo.paper.PaperConfig") && !hasClass("io.papermc.paper.configuration.Configuration")) {
            getLogger().warning("---- [ PLUGIN SHUTDOWN ] ----");
            getLogger().warning("You are not running Paper or a fork of paper");
            getLogger().warning("BelrizoTags REQUIRES paper to run correctly!");
            getLogger().warning("Please download Paper or a fork of paper.");
            getLogger().warning("");
            getLogger().warning("You can find paper here: https://papermc.io/downloads/paper");
            getLogger().warning("---- [ PLUGIN SHUTDOWN ] ----");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Class.forName also initialises the class when it is found. Only ClassNotFoundException maps
     * to false; other errors propagate.
     */
    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
