// Stand-in for the Bukkit API: the config reads the plug-in makes.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    boolean getBoolean(String path);

    int getInt(String path);
}
