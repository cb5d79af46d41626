/*
 * Backend contract: open storage (false means failure), close it, and load or save one player by
 * UUID.
 */
package net.belrizo.tags.player.storage;

import java.util.UUID;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.player.PlayerData;

public interface StorageHandler {


    boolean onEnable(BelrizoTags plugin);

    void onDisable();

    PlayerData getPlayer(UUID uuid);

    void savePlayer(PlayerData player);

}
