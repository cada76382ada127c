/*
 * Runs the plug-in end to end. Each test writes a small world folder and an optional config.yml
 * into a temp directory, starts standin.Server as a child JVM on the test classpath, and reads the
 * console up to the Done line. It then sends commands and stop on stdin and counts the zips in
 * backups/world.
 */
package mf.multiautobackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zeroturnaround.zip.ZipUtil;

class MultiAutoBackupTest {
    @TempDir
    Path server;
    Process process;
    String console = "";

    static String archiver(String id, String file, String triggers) {
        // Builds one YAML flow-map line, indented to sit under archivers:; for example,
        // archiver("w", "world", "onStartingServer: true") gives "  w: {type: ZIP, file: world,
        // BackupOnSizeChange: true, onStartingServer: true}".
        return "  " + id + ": {type: ZIP, file: " + file + ", BackupOnSizeChange: true, " + triggers + "}\n";
    }

    void start(String archivers) throws Exception {
        Files.createDirectories(server.resolve("world/sub"));
        Files.writeString(server.resolve("world/a.txt"), "a");
        Files.writeString(server.resolve("world/sub/b.txt"), "b");
        // With null, no config exists, so the plug-in writes its bundled default.
        if (archivers != null) {
            Files.createDirectories(server.resolve("plugins/MultiAutoBackup"));
            Files.writeString(server.resolve("plugins/MultiAutoBackup/config.yml"), "archivers:\n" + archivers);
        }
        // Running in the temp directory makes relative paths such as world and plugins/... resolve
        // there. The merged error stream puts stack traces into console.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "standin.Server").directory(server.toFile()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // If the server exits before printing Done, readLine returns null and the test fails with
        // a NullPointerException.
        for (String line; !(line = out.readLine()).startsWith("Done."); ) {
            console += line + "\n";
        }
    }

    void stop(String... lines) throws Exception {
        // All commands go at once, followed by stop, and the server runs them in order before
        // disabling the plug-in.
        process.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes());
        process.getOutputStream().flush();
        if (!process.waitFor(20, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("the server did not end");
        }
        // After exit, the rest of the output is appended, so messages from commands and shutdown
        // can be checked.
        console += new String(process.getInputStream().readAllBytes());
    }

    int zips() {
        // listFiles gives null when the folder was never created, which counts as zero. Each zip
        // must hold both files, with the subfolder kept as sub/b.txt.
        File[] zips = Objects.requireNonNullElse(server.resolve("plugins/MultiAutoBackup/backups/world").toFile().listFiles(), new File[0]);
        for (File zip : zips) {
            assertTrue(ZipUtil.containsEntry(zip, "a.txt") && ZipUtil.containsEntry(zip, "sub/b.txt"));
        }
        return zips.length;
    }

    @Test
    void startArchivesEachStartArchiverPastOneThatFails() throws Exception {
        // The failing archiver comes first, so the world zip proves the loop continued. Stop adds
        // nothing because neither archiver sets onStoppingServer.
        start(archiver("gone", "missing", "onStartingServer: true") + archiver("world", "world", "onStartingServer: true"));
        assertEquals(1, zips());
        assertTrue(console.contains("Given file 'missing' doesn't exist"));
        stop();
        assertEquals(1, zips());
    }

    @Test
    void firstStartWritesTheDefaultConfigWhoseArchiverRunsAtStop() throws Exception {
        start(null);
        assertEquals(0, zips());
        stop();
        assertEquals(1, zips());
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
                Files.readString(server.resolve("plugins/MultiAutoBackup/config.yml")));
    }

    @Test
    void timerArchivesEveryMinuteUntilStop() throws Exception {
        start(archiver("world", "world", "onStoppingServer: true, onEveryXminutes: 1"));
        // With a one-minute interval, 62 seconds allows exactly one timer run, and stop adds the
        // second zip.
        Thread.sleep(62_000);
        assertEquals(1, zips());
        stop();
        assertEquals(2, zips());
    }

    @Test
    void startKeepsOneOfEqualArchivesPastTheLimitAndPacksAsItsSizeDiffers() throws Exception {
        // Seeds 499 one-byte archives with the same modification time plus one non-zip file. After
        // one start backup, the folder must hold only three entries.
        Path pack = Files.createDirectories(server.resolve("plugins/MultiAutoBackup/backups/world"));
        Files.writeString(pack.resolve("notes"), "");
        for (int i = 0; i < 499; i++) {
            Files.writeString(pack.resolve("world." + i + ".zip"), "x").toFile().setLastModified(1000);
        }
        start(archiver("world", "world", "onStartingServer: true"));
        assertEquals(3, pack.toFile().list().length);
        stop();
    }

    @Test
    void makeBackUpArchivesTheArchiverNow() throws Exception {
        // With onStoppingServer false, the single zip can only come from the command.
        start(archiver("world", "world", "onStoppingServer: false"));
        stop("makebackup world");
        assertTrue(console.contains("The Archiver world successfully archived!"));
        assertEquals(1, zips());
    }

    @Test
    void makeBackUpReportsAFailureAMissingArgumentAndAnUnknownId() throws Exception {
        start(archiver("gone", "missing", "onStoppingServer: false"));
        // Covers a failing archiver, a missing argument that prints the usage from plugin.yml, and
        // an ID with no archiver.
        stop("makebackup gone", "makebackup", "makebackup nope");
        assertTrue(console.contains("Maybe not all files were saved!\n") && !console.contains("successfully"));
        assertTrue(console.contains("\n/makebackup <archiver ID>\nUnknown archiver ID nope\n"));
        assertEquals(1, server.resolve("plugins/MultiAutoBackup/backups").toFile().list().length);
    }
}
