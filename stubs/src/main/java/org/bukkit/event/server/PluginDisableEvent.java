// Paper API stand-in: called members only.
package org.bukkit.event.server;

import org.bukkit.plugin.Plugin;

public class PluginDisableEvent {

    private final Plugin plugin;

    public PluginDisableEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
