/*
 * Yields the reader's lines lazily, with hasNext reading one line ahead and latching eof once
 * readLine returns null.
 */
package app.io2

import io.ReaderHolder
import java.io.BufferedReader

class LineIterator(val holder: ReaderHolder) : Iterator<String> {
    var line: String? = null
    var eof = false

    override fun hasNext(): Boolean {
        if (line == null && !eof) {
            line = (holder.br as BufferedReader).readLine()
            if (line == null) eof = true
        }
        return line != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        // Clearing line makes the next hasNext call read a fresh line.
        return line!!.also { line = null }
    }
}
