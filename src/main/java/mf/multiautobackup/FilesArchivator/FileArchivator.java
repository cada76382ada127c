/*
 * Packs one source file or folder into zip archives inside a folder named by the archiver's ID
 * under the plugin's backup folder. sortToArrays registers the instance with the backup manager
 * for server start and stop. When an interval is set, it also starts a repeating timer that calls
 * ArchiveFile. ArchiveFile is synchronized, so a timer run and a command run on the same instance
 * do not overlap. lastFileSize carries the size of the latest zip it wrote from one call to the
 * next.
 */
package mf.multiautobackup.FilesArchivator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

import mf.multiautobackup.MultiAutoBackup;
import mf.multiautobackup.utils.ArchiveType;

import org.zeroturnaround.zip.ZipException;
import org.zeroturnaround.zip.ZipUtil;

public class FileArchivator {
    private MultiAutoBackup plugin = MultiAutoBackup.getPlugin(MultiAutoBackup.class);

    private String ID;
    private ArchiveType type;
    private File file;
    private BackupReason reason;


    /**
     * Starts at 0 for each new instance, so the first size check after creation differs from any
     * non-empty newest zip and writes a new archive.
     */
    private Long lastFileSize = 0L;

    public FileArchivator(String id, ArchiveType type, File file, BackupReason reason){
        this.ID = id;
        this.type = type;
        this.file = file;
        this.reason = reason;
    }

    public String getID(){
        return ID;
    }
    public ArchiveType getType(){
        return type;
    }
    public BackupReason getReason(){ return this.reason;}
    public File getFile(){
        return this.file;
    }

    public void sortToArrays(){
        if(reason.isOnStartingServer()) {
            plugin.getBackupManager().addOnStarting(this);
        }
        if(reason.isOnStoppingServer()) {
            plugin.getBackupManager().addOnStopping(this);
        }
        if(reason.getOnEveryXminutes() > 0){
            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                @Override
                public void run(){
                    try {
                        ArchiveFile();
                    } catch (IOException e) {
                        // Catching here keeps the Timer thread alive, since an exception thrown
                        // out of a TimerTask ends that thread and all its later runs.
                        e.printStackTrace();
                    } catch (ZipException e) {
                        e.printStackTrace();
                    }
                }
            }, reason.getOnEveryXminutes() * 60L * 1000L, reason.getOnEveryXminutes() * 60L * 1000L);
            plugin.getBackupManager().addFileArchiverTimer(this, timer);
        }
    }

    public synchronized void ArchiveFile() throws IOException, ZipException {
        File pack = new File(plugin.getFileManager().getBackupFilesPack() + File.separator + ID);

        // mkdir creates only this last folder, so the backup folder above it must already exist.
        if (!pack.exists())
            pack.mkdir();
        File youngsFile;
        switch (type) {
            case ZIP:
                youngsFile = getYoungsFile(pack);
                File createdFile;
                if(youngsFile == null){
                    createdFile = new File(pack + File.separator + plugin.getFileManager().generateFileName(ID));
                    createdFile.createNewFile();
                    ZipUtil.pack(file,createdFile);
                    lastFileSize = Files.size(createdFile.toPath());
                }
                // This branch runs only when an earlier archive exists and BackupOnSizeChange is
                // true.
                if(youngsFile != null && reason.isBackupOnSizeChange()){
                    if(Files.size(youngsFile.toPath()) != lastFileSize){
                        createdFile = new File(pack + File.separator + plugin.getFileManager().generateFileName(ID));
                        createdFile.createNewFile();
                        ZipUtil.pack(file,createdFile);
                        lastFileSize = Files.size(createdFile.toPath());
                    }
                }
                break;
            default:
                break;
        }
    }

    private File getOldestFile(File pack) {
        File[] files = pack.listFiles();
        long oldestDate = Long.MAX_VALUE;
        File oldestFile = null;

        if (files != null && files.length > 499) {
            for (File f : files) {
                if(f.getName().startsWith(ID + ".")){
                    if (f.lastModified() < oldestDate) {
                        oldestDate = f.lastModified();
                        oldestFile = f;
                    } else {
                        f.delete();
                    }
                }
            }
        } return oldestFile;
    }
    private File getYoungsFile(File pack) {
        File[] files = pack.listFiles();
        long newestDate = Long.MIN_VALUE;
        File newestFile = null;

        // Returns null unless the folder holds more than 499 entries. Otherwise, among entries
        // named ID plus a dot, it keeps the latest lastModified seen so far and deletes each one
        // that is not newer. With times 5, 3, 8 in listing order, 3 is deleted, 8 is returned and
        // 5 stays.
        if (files != null && files.length > 499) {
            for (File f : files) {
                if(f.getName().startsWith(ID + ".")){
                    if (f.lastModified() > newestDate) {
                        newestDate = f.lastModified();
                        newestFile = f;
                    } else {
                        f.delete();
                    }
                }
            }
        } return newestFile;
    }
}
