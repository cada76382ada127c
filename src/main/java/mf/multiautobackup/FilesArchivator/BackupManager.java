/*
 * Keeps the configured archivers by ID and runs them on server lifecycle events: onServerStart
 * archives each archiver added with addOnStarting, and onServerStop first cancels every registered
 * timer and then archives the addOnStopping ones. A failing archiver has its stack trace printed,
 * and the loop moves on to the next.
 */
package mf.multiautobackup.FilesArchivator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.zeroturnaround.zip.ZipException;

public class BackupManager {
    private Map<String, FileArchivator> archives = new HashMap<>();
    private List<FileArchivator> onStarting = new ArrayList<>();
    private List<FileArchivator> onStopping = new ArrayList<>();
    private Map<FileArchivator, Timer> timers = new HashMap<>();

    public void addArchive(FileArchivator archive) {
        // An archiver with an ID already present replaces the earlier one in the map, but it stays
        // in any start, stop or timer list it was added to.
        archives.put(archive.getID(), archive);
    }

    public boolean containsArchive(String id) {
        return archives.containsKey(id);
    }

    public FileArchivator getArchive(String id) {
        return archives.get(id);
    }

    public void addOnStarting(FileArchivator archive) {
        onStarting.add(archive);
    }

    public void addOnStopping(FileArchivator archive) {
        onStopping.add(archive);
    }

    public void addFileArchiverTimer(FileArchivator archive, Timer timer) {
        timers.put(archive, timer);
    }

    public void onServerStart() {
        archiveAll(onStarting);
    }

    public void onServerStop() {
        // Timer.cancel stops later scheduled runs but does not interrupt a run already in
        // progress.
        for (Timer timer : timers.values()) {
            timer.cancel();
        }
        archiveAll(onStopping);
    }

    private void archiveAll(List<FileArchivator> list) {
        for (FileArchivator archive : list) {
            try {
                archive.ArchiveFile();
            } catch (IOException | ZipException e) {
                e.printStackTrace();
            }
        }
    }
}
