// Stand-in for the Bukkit API: the plug-in of plugin.yml, its data folder plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * getPlugin here returns whichever instance was constructed last, with no checks, unlike Bukkit,
 * which throws for a class not loaded as a plug-in.
 */
public abstract class JavaPlugin {
    private static JavaPlugin loaded;

    private final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private final File dataFolder = new File("plugins", (String) description.get("name"));
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        loaded = this;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(loaded);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    @SuppressWarnings("unchecked")
    public PluginCommand getCommand(String name) {
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        return declared.containsKey(name) ? commands.computeIfAbsent(name, n -> new PluginCommand(declared.get(n).get("usage"))) : null;
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                dataFolder.mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A missing config.yml throws here, unlike Bukkit, which returns an empty configuration.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (FileInputStream in = new FileInputStream(configFile)) {
                config = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
