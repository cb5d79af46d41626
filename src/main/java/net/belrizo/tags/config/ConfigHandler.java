package net.belrizo.tags.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file of the plugin's own beside config.yml, such as tags.yml.
 */
public class ConfigHandler {

    private final JavaPlugin plugin;
    private final File file;
    private FileConfiguration config;

    public ConfigHandler(JavaPlugin plugin, String name) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name + ".yml");
    }

    /**
     * Writes the file from the jar only if it does not already exist, then reads it.
     */
    public void saveDefaultConfig() {
        plugin.saveResource(file.getName(), false);
        reloadCustomConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadCustomConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
