package app.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/** Turns one log record into the line written to the file. */
interface LogFormatter {
    fun format(tag: String, message: String, level: Int, timestamp: Long): CharSequence
}

/** Replaces one "{...}" parameter of the pattern. */
abstract class PatternFiller(val wrapped: String) {
    abstract fun value(tag: String, message: String, level: Int, timestamp: Long): String
}

class DateFiller(wrapped: String, format: String) : PatternFiller(wrapped) {
    private val dateFormat = ThreadLocal.withInitial { SimpleDateFormat(format, Locale.US) }
    override fun value(tag: String, message: String, level: Int, timestamp: Long): String = dateFormat.get()!!.format(Date(timestamp))
}

/** "D" (or "DEBUG" when [longName]) for android.util.Log priorities. */
class LevelFiller(wrapped: String, private val longName: Boolean) : PatternFiller(wrapped) {
    override fun value(tag: String, message: String, level: Int, timestamp: Long): String {
        val name = when (level) { 2 -> "VERBOSE"; 3 -> "DEBUG"; 4 -> "INFO"; 5 -> "WARN"; 6 -> "ERROR"; 7 -> "ASSERT"; else -> "LEVEL$level" }
        return if (longName || level !in 2..7) name else name.substring(0, 1)
    }
}

/** The tag when [field] is 1, else the message. */
class TextFiller(wrapped: String, private val field: Int) : PatternFiller(wrapped) {
    override fun value(tag: String, message: String, level: Int, timestamp: Long): String = if (field == 1) tag else message
}

class PatternFormatter : LogFormatter {
    var pattern: String = ""
    var fillers: List<PatternFiller> = emptyList()

    override fun format(tag: String, message: String, level: Int, timestamp: Long): CharSequence =
        fillers.fold(pattern) { line, filler -> line.replace(filler.wrapped, filler.value(tag, message, level, timestamp)) }

    companion object {
        @JvmField
        val PARAMETER: Pattern = Pattern.compile("\\{([^{}]*)\\}")
    }
}
