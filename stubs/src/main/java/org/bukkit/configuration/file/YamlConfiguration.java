// Paper API stand-in: called members only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<?, ?> map) {
        super(map);
    }

    /** An empty configuration when the file is missing or can't be read, as Bukkit does. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<?, ?> map = new Yaml().load(reader);
            return new YamlConfiguration(map == null ? Map.of() : map);
        } catch (IOException e) {
            return new YamlConfiguration(Map.of());
        }
    }
}
