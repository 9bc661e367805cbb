/*
 * Header clock text, already formatted: time, meridiem and date as separate strings.
 */
package app.model

data class HeaderViewState(
    val time: String,
    val meridiem: String,
    val date: String,
)
