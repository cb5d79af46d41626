/*
 * Keeps the in-memory PlayerData cache and moves it to and from the configured storage backend.
 * onEnable picks the backend, then registers join and quit listeners: a join loads the player
 * asynchronously into the map, and a quit saves asynchronously and drops the entry. onDisable
 * flushes every cached player on a separate thread and, unless reloading, clears the cache and
 * closes storage. Callers read entries through getPlayerData and persist changes with savePlayer.
 */
package net.belrizo.tags.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.player.storage.StorageHandler;
import net.belrizo.tags.player.storage.impl.MySQLHandler;
import net.belrizo.tags.player.storage.impl.SQLiteHandler;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerManager {

    private final BelrizoTags plugin;
    private final Map<UUID, PlayerData> players;

    private StorageHandler storageHandler;

    public PlayerManager(BelrizoTags plugin) {
        this.plugin = plugin;
        // Loads and saves change it on async threads, commands read it on the main thread.
        this.players = Collections.synchronizedMap(new HashMap<>());
    }

    public void onEnable() {
        plugin.getLogger().info("Loading data manager...");
        // Uppercased so "sqlite" or "MySQL" in the config both match.
        final String storageType = plugin.getConfig().getString("storage_handler").toUpperCase();

        if (storageType.equals("SQLITE")) {
            storageHandler = new SQLiteHandler(plugin);
        } else if (storageType.equals("MYSQL")) {
            storageHandler = new MySQLHandler(plugin);
        } else {
            // Unknown types disable the plugin and return before any listener is registered.
            plugin.getServer().getPluginManager().disablePlugin(plugin);
            return;
        }
        plugin.getLogger().info("Data manager has been loaded!");

        if (!storageHandler.onEnable(plugin)) {
            plugin.getServer().getPluginManager().disablePlugin(plugin);
            return;
        }

        // Register Event Listeners
        Stream.of(new Listener() {
            @EventHandler(priority = EventPriority.MONITOR)
            public void onPlayerJoin(PlayerJoinEvent event) {
                loadPlayerData(event.getPlayer().getUniqueId());
            }
        }, new Listener() {
            @EventHandler(priority = EventPriority.MONITOR)
            public void onPlayerQuit(PlayerQuitEvent event) {
                savePlayerStorage(event.getPlayer().getUniqueId(), true);
            }
        }).forEach(listener -> plugin.getServer().getPluginManager().registerEvents(listener, plugin));

        // Load any players that are already online
        Bukkit.getOnlinePlayers().forEach(player -> loadPlayerData(player.getUniqueId()));
    }

    public void onDisable(boolean reload) {
        plugin.getLogger().info("Saving player data to database..");

        // Saves run on a one-thread executor; shutdown lets the queued task finish, and the caller
        // then waits up to 10 seconds before interrupting it.
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.execute(() -> {
            // Iterates a copy so async loads or removals during the save do not disturb the loop.
            for (PlayerData player : new ArrayList<>(players.values())) {
                storageHandler.savePlayer(player);
            }
            // On reload the cache is kept and storage is not closed.
            if(!reload) {
                players.clear();
                storageHandler.onDisable();
            }
        });
        scheduler.shutdown();

        try {
            if (!scheduler.awaitTermination(10, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
            }
        } catch (InterruptedException ex) {
            scheduler.shutdownNow();
        }
    }

    public Optional<PlayerData> getPlayerData(UUID uuid) {
        // Empty until the async load has put the entry, and again after a quit save removes it.
        return Optional.ofNullable(players.get(uuid));
    }

    private void loadPlayerData(UUID uuid) {
        // getPlayer can return null, as SQLiteHandler does on an SQLException, and that null is
        // stored as the value.
        BelrizoTags.getMorePaperLib().scheduling().asyncScheduler().run(() -> players.put(uuid, storageHandler.getPlayer(uuid)));
    }

    private void savePlayerStorage(UUID uuid, boolean clearCache) {
        // Read on the calling thread so the async task saves, and may remove, that exact object.
        PlayerData playerData = players.get(uuid);
        if (playerData == null) return;
        BelrizoTags.getMorePaperLib().scheduling().asyncScheduler().run(() -> {
            storageHandler.savePlayer(playerData);
            // Only this entry: a rejoin may already have loaded a new one.
            if (clearCache) players.remove(uuid, playerData);
        });
    }

    public void savePlayer(PlayerData playerData) {
        savePlayerStorage(playerData.getUuid(), false);
    }

}
