/*
 * Turns a set of native crash files into a report directory for a stored session, then deletes the
 * set. The session id is read from the second entry returned by listSessionFiles. The first file
 * of the sorted set supplies the minidump, device info and binary image data. The session's JSON
 * metadata, user data, log and keys are read from the controller's files. Everything is written
 * into a new directory named after the session id, under the directory from directoryProvider.
 * Unless something throws, the task returns true.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.TreeSet;
import java.util.concurrent.Callable;

final class NativeCrashTask implements Callable<Boolean> {
    final CrashController controller;
    final FileSet fileSet;

    NativeCrashTask(CrashController crashController, FileSet fileSet) {
        this.controller = crashController;
        this.fileSet = fileSet;
    }

    @Override
    public final Boolean call() throws Exception {
        TreeSet<File> set = this.fileSet.files;
        File[] sessionFiles = this.controller.listSessionFiles();
        // Index 1 is used, so with fewer than two session files no id is found and nothing is
        // copied, though the set is still deleted.
        String sessionId = sessionFiles.length > 1 ? CrashController.readSessionId(sessionFiles[1]) : null;
        if (sessionId != null && !set.isEmpty()) {
            File first = set.first();
            if (first != null) {
                CrashController crashController = this.controller;
                Context context = this.controller.components.context;
                File dumpFile = FileUtils.findFile(first, ".dmp");
                // A missing .dmp file becomes an empty array, which the length check below treats
                // the same as an empty dump.
                byte[] minidump = dumpFile == null ? new byte[0] : FileUtils.readFile(dumpFile);
                File deviceInfoFile = FileUtils.findFile(first, ".device_info");
                // Unlike the dump, missing device info stays null and reaches writeBytes as null.
                byte[] metadata = deviceInfoFile == null ? null : FileUtils.readFile(deviceInfoFile);
                File mapsFile = FileUtils.findFile(first, ".maps");
                byte[] binaryImages = null;
                // Binary images come from the .maps file when there is one. Otherwise a non-empty
                // .binary_libs list is parsed, and if neither gives data, binaryImages stays null.
                if (mapsFile != null) {
                    binaryImages = FileUtils.readMapsFile(mapsFile, context);
                } else {
                    // Without a maps file, fall back to the list of loaded libraries
                    File binaryLibsFile = FileUtils.findFile(first, ".binary_libs");
                    if (binaryLibsFile != null) {
                        byte[] libraryList = FileUtils.readFile(binaryLibsFile);
                        if (libraryList != null && libraryList.length != 0) {
                            binaryImages = BinaryImageParser.toBytes(new BinaryImageParser(context, new LibraryListEncoder()).parse(new String(libraryList)));
                        }
                    }
                }
                // Only a non-empty minidump leads to a report directory.
                if (minidump != null && minidump.length != 0) {
                    CrashController.logSessionEvent(sessionId, "<native-crash: minidump>");
                    byte[] sessionData = crashController.readSessionFile(sessionId, "BeginSession.json");
                    byte[] appData = crashController.readSessionFile(sessionId, "SessionApp.json");
                    byte[] deviceData = crashController.readSessionFile(sessionId, "SessionDevice.json");
                    byte[] osData = crashController.readSessionFile(sessionId, "SessionOS.json");
                    byte[] userData = FileUtils.readFile(new SessionFileStore(crashController.getFilesDir()).getSessionFile(sessionId));
                    UserLogManager userLogManager = new UserLogManager(crashController.components.context, crashController.logFileStore, sessionId);
                    byte[] logData = userLogManager.currentSink.getBytes();
                    // The log bytes are taken before the log is cleared, so these two calls must
                    // stay in this order.
                    userLogManager.clearLog();
                    byte[] keysData = FileUtils.readFile(new File(new SessionFileStore(crashController.getFilesDir()).directory, sessionId + "keys.meta"));
                    File reportDir = new File(crashController.directoryProvider.getDirectory(), sessionId);
                    // mkdir returns false when the directory already exists or cannot be made; in
                    // that case no files are written, so an existing directory for this session is
                    // left as it is.
                    if (reportDir.mkdir()) {
                        CrashController.writeBytes(minidump, new File(reportDir, "minidump"));
                        CrashController.writeBytes(metadata, new File(reportDir, "metadata"));
                        CrashController.writeBytes(binaryImages, new File(reportDir, "binaryImages"));
                        CrashController.writeBytes(sessionData, new File(reportDir, "session"));
                        CrashController.writeBytes(appData, new File(reportDir, "app"));
                        CrashController.writeBytes(deviceData, new File(reportDir, "device"));
                        CrashController.writeBytes(osData, new File(reportDir, "os"));
                        CrashController.writeBytes(userData, new File(reportDir, "user"));
                        CrashController.writeBytes(logData, new File(reportDir, "logs"));
                        CrashController.writeBytes(keysData, new File(reportDir, "keys"));
                    }
                } else {
                    StringBuilder sb = new StringBuilder("No minidump data found in directory ");
                    sb.append(first);
                }
            }
        }
        // Reached on every path that doesn't throw, including when no session id or minidump was
        // found, so the set is deleted in each of those cases.
        for (File file : set) {
            this.controller.deleteSessionFile(file);
        }
        return Boolean.TRUE;
    }
}
