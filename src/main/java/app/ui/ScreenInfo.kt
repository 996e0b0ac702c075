/*
 * Being a data class, two sizes with equal width and height compare equal.
 */
package app.ui

/** A screen's or an image's size in pixels, and the orientations that Image tells apart. */
data class ScreenInfo(val width: Int, val height: Int) {
    enum class Orientation { SQUARE, PORTRAIT, LANDSCAPE }
}
