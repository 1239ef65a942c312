package unnamed;

import android.content.Context;

import java.io.File;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Converts the native crash files collected in fileSet into one report directory named after a
 * session ID, then deletes every file in fileSet, even if nothing was written.
 */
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
        File[] listSessionFiles = this.controller.listSessionFiles();
        // Needs at least two session files. The ID comes from the second entry, and with fewer
        // entries no report is built.
        String readSessionId = listSessionFiles.length > 1 ? CrashController.readSessionId(listSessionFiles[1]) : null;
        if (readSessionId != null && !set.isEmpty()) {
            // The TreeSet is sorted, so first() is the lowest entry under the set's ordering. Only
            // that entry is searched for the crash artifacts.
            File first = set.first();
            if (first != null) {
                CrashController crashController = this.controller;
                Context context = this.controller.components.context;
                File dumpFile = FileUtils.findFile(first, ".dmp");
                // A missing dump becomes an empty array, so the length check below sends it down
                // the no-minidump branch.
                byte[] data = dumpFile == null ? new byte[0] : FileUtils.readFile(dumpFile);
                File deviceInfoFile = FileUtils.findFile(first, ".device_info");
                byte[] bytes = deviceInfoFile == null ? null : FileUtils.readFile(deviceInfoFile);
                File mapsFile = FileUtils.findFile(first, ".maps");
                byte[] binaryImages = null;
                if (mapsFile != null) {
                    // Maps-derived images take priority, and the library list is consulted only
                    // when no maps file exists.
                    binaryImages = FileUtils.readMapsFile(mapsFile, context);
                } else {
                    // Without a maps file, fall back to the list of loaded libraries
                    File binaryLibsFile = FileUtils.findFile(first, ".binary_libs");
                    if (binaryLibsFile != null) {
                        byte[] bArr = FileUtils.readFile(binaryLibsFile);
                        // An empty or unreadable library list leaves binaryImages null rather than
                        // parsing an empty string.
                        if (bArr != null && bArr.length != 0) {
                            String str = new String(bArr);
                            binaryImages = BinaryImageParser.toBytes(new BinaryImageParser(context, new LibraryListEncoder()).parse(str));
                        }
                    }
                }
                if (data != null && data.length != 0) {
                    CrashController.logSessionEvent(readSessionId, "<native-crash: minidump>");
                    byte[] readSessionFile = crashController.readSessionFile(readSessionId, "BeginSession.json");
                    byte[] readSessionFile2 = crashController.readSessionFile(readSessionId, "SessionApp.json");
                    byte[] readSessionFile3 = crashController.readSessionFile(readSessionId, "SessionDevice.json");
                    byte[] readSessionFile4 = crashController.readSessionFile(readSessionId, "SessionOS.json");
                    byte[] readFile = FileUtils.readFile(new SessionFileStore(crashController.getFilesDir()).getSessionFile(readSessionId));
                    // The log is read and then cleared here, so a later reader of this session's
                    // log gets nothing already copied into the report.
                    UserLogManager userLogManager = new UserLogManager(crashController.components.context, crashController.logFileStore, readSessionId);
                    byte[] readAll = userLogManager.currentSink.getBytes();
                    userLogManager.clearLog();
                    byte[] readFile2 = FileUtils.readFile(new File(new SessionFileStore(crashController.getFilesDir()).directory, readSessionId + "keys.meta"));
                    File file = new File(crashController.directoryProvider.getDirectory(), readSessionId);
                    // mkdir fails if the directory already exists, so an earlier report for this
                    // session is never overwritten and nothing is written.
                    if (file.mkdir()) {
                        CrashController.writeBytes(data, new File(file, "minidump"));
                        CrashController.writeBytes(bytes, new File(file, "metadata"));
                        CrashController.writeBytes(binaryImages, new File(file, "binaryImages"));
                        CrashController.writeBytes(readSessionFile, new File(file, "session"));
                        CrashController.writeBytes(readSessionFile2, new File(file, "app"));
                        CrashController.writeBytes(readSessionFile3, new File(file, "device"));
                        CrashController.writeBytes(readSessionFile4, new File(file, "os"));
                        CrashController.writeBytes(readFile, new File(file, "user"));
                        CrashController.writeBytes(readAll, new File(file, "logs"));
                        CrashController.writeBytes(readFile2, new File(file, "keys"));
                    }
                } else {
                    StringBuilder sb = new StringBuilder("No minidump data found in directory ");
                    sb.append(first);
                }
            }
        }
        CrashController crashController2 = this.controller;
        // Runs on every path, including a missing session ID or dump, so the same native files are
        // never processed twice.
        for (File file2 : set) {
            crashController2.deleteSessionFile(file2);
        }
        return Boolean.TRUE;
    }
}
