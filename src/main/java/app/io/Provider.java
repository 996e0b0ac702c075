package app.io;

/**
 * Supplies a value on demand.
 */
public interface Provider {
    /**
     * Provides the value.
     */
    Object get();
}
