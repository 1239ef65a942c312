/*
 * UserLogSink that discards every write and returns null for every read. UserLogManager shares one
 * instance of it as the sink whenever there is no session or custom logging is off.
 */
package unnamed;

final class NoOpUserLog
implements UserLogSink {
    private NoOpUserLog() {
    }

    NoOpUserLog(byte by) {
        this();
    }

    @Override
    public final ByteString getByteString() {
        return null;
    }

    @Override
    public final void writeLog(long timestamp, String message) {
    }

    @Override
    public final byte[] getBytes() {
        return null;
    }

    @Override
    public final void closeSink() {
    }

    @Override
    public final void flushLog() {
    }

    @Override
    public final void deleteLog() {
    }
}
