package ui.overlay

/**
 * A view's area on screen: its top-left corner and size, in pixels.
 */
data class AnchorPosition(val x: Int, val y: Int, val width: Int, val height: Int)
