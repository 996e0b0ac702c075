/*
 * Presents the window from start to end of another source as a source of its own. It clamps both
 * bounds and every requested range to the underlying size. Closing the slice leaves the underlying
 * source open.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

import sources.RootSource;

/**
 * A sliced view of another source
 */
public final class SliceSource extends SizedSource {

    public final SizedSource source;
    public final long start, end;

    /**
     * Limits an offset to the range 0 to source.size(). For a size of 100, -5 becomes 0 and 150
     * becomes 100.
     */
    public final long clampOffset(long offset) {
        return (offset < 0L) ? 0L : (offset > this.source.size() ? this.source.size() : offset);
    }

    public SliceSource(RootSource source, long start, long length) {
        this.source = source;
        this.start = clampOffset(start);
        this.end = clampOffset(this.start + length);
    }

    @Override
    public final long size() {
        return this.end - this.start;
    }

    @Override
    public final InputStream openStream(long offset, long length) throws IOException {
        // Offsets are relative to start. Take start 10, end 50, underlying size 100, offset 30 and
        // length 20: actualOffset is min(40, 50) = 40, the bound is min(60, 50) = 50, so the
        // length becomes 10.
        final long actualOffset = Math.min(clampOffset(this.start + offset), this.end);
        long actualLength = Math.min(clampOffset(actualOffset + length), this.end);
        actualLength -= actualOffset;
        return this.source.openStream(actualOffset, actualLength);
    }

    @Override
    public final void close() {
    }
}
