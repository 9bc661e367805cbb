/*
 * Plain value pairing a label and utterance flag with a click action.
 */
package app.announcement

data class Option(
    val title: String,
    val supportsUtterance: Boolean,
    val onClick: () -> Unit
)
