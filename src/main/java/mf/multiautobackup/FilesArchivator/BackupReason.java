/*
 * Holds the backup triggers of one archiver, set once by the constructor and read through getters.
 * FileArchivator.sortToArrays uses them to register its archiver for server start, server stop and
 * a repeating timer.
 */
package mf.multiautobackup.FilesArchivator;

import mf.multiautobackup.MultiAutoBackup;

public class BackupReason{
    private MultiAutoBackup plugin = MultiAutoBackup.getPlugin(MultiAutoBackup.class);

    /**
     * When true and a previous zip exists, ArchiveFile writes a new one only if the newest zip's
     * size differs from the last recorded size.
     */
    private boolean BackupOnSizeChange = true;

    private boolean onStartingServer = false;
    private boolean onStoppingServer = false;
    /**
     * Minutes between scheduled backups; zero or a negative value schedules no timer.
     */
    private int onEveryXminutes = 0;

    private FileArchivator archive = null;


    public BackupReason(boolean BackupOnSizeChange,boolean onStartingServer, boolean onStoppingServer, int onEveryXminutes, FileArchivator archive)
    {
        this.onStartingServer = onStartingServer;
        this.onStoppingServer = onStoppingServer;
        this.onEveryXminutes = onEveryXminutes;
        this.BackupOnSizeChange = BackupOnSizeChange;
        this.archive = archive;
    }

    public boolean isBackupOnSizeChange() {
        return BackupOnSizeChange;
    }

    public boolean isOnStartingServer() {
        return onStartingServer;
    }

    public boolean isOnStoppingServer() {
        return onStoppingServer;
    }

    public int getOnEveryXminutes() {
        return onEveryXminutes;
    }

    public FileArchivator getArchive() {
        return archive;
    }
    public void decomposeReasons(){
    }
}
