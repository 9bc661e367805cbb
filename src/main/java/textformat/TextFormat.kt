package textformat

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.glide.NumberedMarginSpan

private val numberedLine = Regex("""^(\d+)\.\s+(.*)$""")

/**
 * Reply text for display: lines written "1. step" become indented lines with a drawn number.
 */
fun String.toText(): CharSequence {
    if (lines().none { numberedLine.matches(it) }) return this
    val out = SpannableStringBuilder()
    lines().forEachIndexed { i, line ->
        if (i > 0) out.append('\n')
        val match = numberedLine.matchEntire(line)
        if (match == null) {
            out.append(line)
        } else {
            val start = out.length
            out.append(match.groupValues[2])
            out.setSpan(NumberedMarginSpan(match.groupValues[1].toInt()), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return out
}
