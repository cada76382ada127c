/*
 * Plug-in entry point. On enable it creates the backups folder helper and the manager, registers
 * the makebackup command, then builds one FileArchivator per key under archivers in config.yml and
 * runs the start-time backups. On disable it hands shutdown to the manager.
 */
package mf.multiautobackup;

import java.io.File;

import mf.multiautobackup.Commands.MakeBackUp;
import mf.multiautobackup.FilesArchivator.BackupManager;
import mf.multiautobackup.FilesArchivator.BackupReason;
import mf.multiautobackup.FilesArchivator.FileArchivator;
import mf.multiautobackup.utils.ArchiveType;
import mf.multiautobackup.utils.FileManager;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiAutoBackup extends JavaPlugin {
    private FileManager fileManager;
    private BackupManager backupManager;

    @Override
    public void onEnable() {
        fileManager = new FileManager(getDataFolder());
        backupManager = new BackupManager();
        getCommand("makebackup").setExecutor(new MakeBackUp());

        // Writes the bundled config.yml only when none exists, so a first start reads the defaults
        // and an edited file is left alone.
        saveDefaultConfig();
        ConfigurationSection archivers = getConfig().getConfigurationSection("archivers");
        for (String id : archivers.getKeys(false)) {
            ConfigurationSection section = archivers.getConfigurationSection(id);
            // Flags missing from a section read as false and a missing interval as 0 through
            // Bukkit's defaults.
            BackupReason reason = new BackupReason(section.getBoolean("BackupOnSizeChange"), section.getBoolean("onStartingServer"),
                    section.getBoolean("onStoppingServer"), section.getInt("onEveryXminutes"), null);
            // ArchiveType.valueOf throws on a type string that does not exactly match a constant
            // name, which aborts enabling for all later archivers.
            FileArchivator archivator = new FileArchivator(id, ArchiveType.valueOf(section.getString("type")), new File(section.getString("file")), reason);
            backupManager.addArchive(archivator);
            archivator.sortToArrays();
        }
        // Runs after the loop, so every configured archiver is built before any start-time backup
        // begins.
        backupManager.onServerStart();
    }

    @Override
    public void onDisable() {
        backupManager.onServerStop();
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public BackupManager getBackupManager() {
        return backupManager;
    }
}
