package core.ui;

import functions.IndexedFunction;

import lazy.LazyValue;

/**
 * Holds the screen size and a lazily computed orientation.
 */
public final class Screen {
    /**
     * Lazily computed screen orientation.
     */
    public final LazyValue orientation;
    /**
     * Screen width.
     */
    public final int width;
    /**
     * Screen height.
     */
    public final int height;

    public Screen(final int width, final int height) {
        this.width = width;
        this.height = height;
        // The supplier is bound to this screen and runs only when orientation is first read.
        final IndexedFunction orientationSupplier = new IndexedFunction(this, 16);
        this.orientation = new LazyValue(orientationSupplier);
    }

    @Override
    public String toString() {
        // Calling orientation.get() here forces the lazy computation if it has not run yet.
        return super.toString() + ", orientation=" + orientation.get() +
                ", width=" + width + ", height=" + height;
    }
}
