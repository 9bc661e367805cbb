package plotter

/** The whiteboard's pen colours: the name a request gives and the ARGB value the vendor's whiteboard service takes. */
enum class PenColor(val colorName: String, val colorValue: Int) {
    BLACK("black", 0xFF000000.toInt()),
    WHITE("white", 0xFFFFFFFF.toInt()),
    RED("red", 0xFFFF0000.toInt()),
    GREEN("green", 0xFF00FF00.toInt()),
    BLUE("blue", 0xFF0000FF.toInt()),
    YELLOW("yellow", 0xFFFFFF00.toInt()),
}
