/*
 * Runs one configured archiver on demand, chosen by the command's first argument. The ID is
 * checked and fetched through the plugin's backup manager, then ArchiveFile is called. The sender
 * is told of success, or warned that some files may be unsaved when it throws an I/O or zip error.
 */
package mf.multiautobackup.Commands;

import java.io.IOException;

import mf.multiautobackup.FilesArchivator.FileArchivator;
import mf.multiautobackup.MultiAutoBackup;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.zeroturnaround.zip.ZipException;

public class MakeBackUp implements CommandExecutor {
    private MultiAutoBackup plugin = MultiAutoBackup.getPlugin(MultiAutoBackup.class);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false with no argument makes Bukkit show the command's usage text.
        if (args.length == 0) {
            return false;
        }
        String arg =  args[0];
        if(plugin.getBackupManager().containsArchive(arg)){
         FileArchivator archivator = plugin.getBackupManager().getArchive(arg);

            try {
                archivator.ArchiveFile();
                sender.sendMessage(ChatColor.GREEN + "The Archiver " +ChatColor.GOLD + arg+ChatColor.GREEN + " successfully archived!");
            } catch (IOException e) {
                sender.sendMessage(ChatColor.GOLD + "This file was busy with some process. Maybe not all files were saved!");
                e.printStackTrace();
            } catch (ZipException e) {
                sender.sendMessage(ChatColor.GOLD + "This file was busy with some process. Maybe not all files were saved!");

                e.printStackTrace();
            }

        }
        else {
            sender.sendMessage(ChatColor.RED+"Unknown archiver ID " +ChatColor.GOLD+ arg);
        }
        // True is returned for an unknown ID as well, so the sender sees only the red message and
        // not the usage text.
        return true;
    }
}
