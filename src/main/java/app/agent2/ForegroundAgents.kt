/*
 * Keeps the focused id apart from the others and merges both into one flag-tagged set.
 */
package app.agent2

data class ForegroundAgents(
    val focused: String?,
    val other: Set<String>
) {
    /**
     * If focused also appears in other, both entries stay, because their hasFocus values differ.
     */
    val all = other
        .map { ForegroundAgent(it,false) }
        .run { focused?.let { setOf(ForegroundAgent(it,true)) + this} ?: toSet() }
}
