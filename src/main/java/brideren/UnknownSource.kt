/*
 * Source whose printed label is exactly the name it was given.
 */
package brideren

data class UnknownSource(val originalName: String): DisplaySource() {

    override fun toString(): String {
        return originalName
    }
}
