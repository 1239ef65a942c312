/*
 * Operations a user-log store offers: timestamped writes, reading back as bytes or a ByteString,
 * flushing, closing and deleting.
 */
package unnamed;

interface UserLogSink {
    public ByteString getByteString();

    public void writeLog(long timestamp, String message);

    public byte[] getBytes();

    public void closeSink();

    public void flushLog();

    public void deleteLog();
}
