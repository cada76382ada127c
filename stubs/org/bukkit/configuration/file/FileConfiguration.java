// Stand-in for the Bukkit API: a YAML map read by SnakeYAML, its keys looked up one level at a time.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration implements ConfigurationSection {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return new FileConfiguration((Map<String, Object>) values.get(path));
    }

    /**
     * A missing path gives the text "null" here, while Bukkit returns null.
     */
    public String getString(String path) {
        return String.valueOf(values.get(path));
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
