// Paper API stand-in: called members only.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    String getString(String path);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
