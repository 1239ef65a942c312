/*
 * Writes session start values directly into the proto stream: generator as field 1, session id as
 * field 2 and start seconds as field 3. Unlike the other proto writers here, it adds no enclosing
 * tag or length prefix, so the fields land in whatever message the stream is currently writing.
 */
package unnamed;

final class SessionStartWriter implements ProtoWriter {
    final CrashController controller;
    final String generator;
    final long startedAtSeconds;
    final String sessionId;

    SessionStartWriter(CrashController crashController, String sessionId, String generator, long startedAtSeconds) {
        this.controller = crashController;
        this.sessionId = sessionId;
        this.generator = generator;
        this.startedAtSeconds = startedAtSeconds;
    }

    @Override
    public final void writeTo(ProtoOutputStream protoOutputStream) throws Exception {
        protoOutputStream.writeBytes(1, ByteString.copyFromUtf8(this.generator));
        protoOutputStream.writeBytes(2, ByteString.copyFromUtf8(this.sessionId));
        protoOutputStream.writeUInt64(3, this.startedAtSeconds);
    }
}
