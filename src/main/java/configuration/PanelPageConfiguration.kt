package configuration

/** Per-page panel settings: the FTUE pages that offer "see more" and the pages each named button shows on. */
data class PanelPageConfiguration(
    val seeMoreEnabled: Boolean = false,
    val seeMorePageIndexes: List<Int> = emptyList(),
    val pageButtonIndexes: Map<String, List<Int>> = emptyMap(),
)
