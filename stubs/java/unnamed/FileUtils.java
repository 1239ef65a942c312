// Stands in for the crash-reporting SDK's file helpers (no registry serves that SDK).
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FileUtils {
    /** The first file in dir whose name ends with suffix, or null. */
    static File findFile(File dir, String suffix) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(suffix)) {
                    return file;
                }
            }
        }
        return null;
    }

    /** The whole file, or null when it cannot be read. */
    static byte[] readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return IoUtils.readFully(in);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** The binary images named in a /proc/PID/maps copy, as the kit sends them. */
    static byte[] readMapsFile(File mapsFile, Context context) {
        byte[] maps = readFile(mapsFile);
        if (maps == null) {
            return null;
        }
        return BinaryImageParser.toBytes(new BinaryImageParser(context, new LibraryListEncoder()).parse(new String(maps)));
    }
}
