/*
 * StreamInfo that forwards opening the stream, the name and the values to a wrapped
 * StreamInfoSource and returns them unchanged.
 */
package unnamed;

import java.io.InputStream;

final class StreamSource
implements StreamInfo {
    private final StreamInfoSource source;

    public StreamSource(StreamInfoSource infoSource) {
        this.source = infoSource;
    }

    @Override
    public final InputStream openStream() {
        return this.source.openStream();
    }

    @Override
    public final String getName() {
        return this.source.getName();
    }

    @Override
    public final String[] getValues() {
        return this.source.getValues();
    }
}
