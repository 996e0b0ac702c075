package app.io;

/**
 * Internal delegating factory implementation.
 */
public final class DelegatingProvider implements Factory {
    /**
     * This is set after construction, and get() throws IllegalStateException until it is assigned.
     */
    public Factory delegate;

    /**
     * Returns the value of the delegate
     */
    @Override
    public final Object get() {
        if (this.delegate == null) {
            throw new IllegalStateException();
        }
        return this.delegate.get();
    }
}
