package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import assets.resource;
import channels.SourceChannel;

/**
 * Source that has a known size and is randomly accessible
 */
public abstract class SizedSource implements Closeable {

    /**
     * Size of this source
     */
    public abstract long size();

    /**
     * Opens a stream to the source at a particular offset and length
     */
    public abstract InputStream openStream(long offset, long length) throws IOException;

    /**
     * Closes the SourceChannel held in this object's handle. A subclass that is not a resource
     * must override this, or the cast fails.
     */
    @Override
    public void close() throws IOException {
        ((SourceChannel) ((resource) this).handle.get()).close();
    }
}
