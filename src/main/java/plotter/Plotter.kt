package plotter

/** The whiteboard app's controls; each call answers whether it went through. */
interface Plotter {
    fun open(): Boolean

    fun close(): Boolean

    fun clear(): Boolean

    fun changePenColor(index: Int, colorValue: String): Boolean

    fun newPage(): Boolean
}
