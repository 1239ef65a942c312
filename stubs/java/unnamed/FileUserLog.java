// Stands in for the crash-reporting SDK's file-backed user log of one session (last 64 KB of timestamped lines) (no registry serves that SDK).
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FileUserLog implements UserLogSink {
    private static final int MAX_SIZE = 65536;
    private final File file;

    FileUserLog(File file) {
        this.file = file;
    }

    @Override
    public ByteString getByteString() {
        byte[] bytes = getBytes();
        return bytes == null ? null : ByteString.copyFrom(bytes);
    }

    @Override
    public synchronized void writeLog(long timestamp, String message) {
        // Past 64 KB this stub deletes the whole log before appending, while the SDK's own log
        // store drops only its oldest entries to stay under the limit.
        if (file.length() > MAX_SIZE) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write((timestamp + " " + message.replace("\n", " ") + "\n").getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    public byte[] getBytes() {
        return file.exists() ? FileUtils.readFile(file) : null;
    }

    @Override
    public void closeSink() {
    }

    @Override
    public void flushLog() {
    }

    @Override
    public void deleteLog() {
        file.delete();
    }
}
