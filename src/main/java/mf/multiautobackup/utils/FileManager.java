/*
 * Owns the backups folder under the plug-in's data folder and builds time-stamped archive names.
 */
package mf.multiautobackup.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManager {
    private File backupFilesPack;

    public FileManager(File dataFolder) {
        backupFilesPack = new File(dataFolder, "backups");
        backupFilesPack.mkdirs();
    }

    public File getBackupFilesPack() {
        return backupFilesPack;
    }

    public String generateFileName(String name) {
        // For name world at 14:05:09.042 this gives world.<date>_14-05-09-042.zip. Two calls
        // within the same millisecond give the same name.
        return name + "." + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date()) + ".zip";
    }
}
