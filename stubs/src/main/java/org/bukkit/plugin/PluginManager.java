// Paper API stand-in: called members only.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    Plugin getPlugin(String name);

    /** Calls onDisable, sends PluginDisableEvent, then drops the plug-in's listeners. */
    void disablePlugin(Plugin plugin);
}
