// PlaceholderAPI stand-in: called members only.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /** Takes the place of an expansion with the same identifier. */
    public boolean register() {
        PlaceholderAPI.EXPANSIONS.put(getIdentifier(), this);
        return true;
    }

    public void unregister() {
        PlaceholderAPI.EXPANSIONS.remove(getIdentifier());
    }
}
