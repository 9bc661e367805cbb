/*
 * Tutorial screen state; as a data class, its equals and hashCode compare all five fields, while
 * toString is replaced so it prints the FTUETutorial label.
 */
package app.model

data class FtueTutorialState(
    val currentPageIdx: Int,
    val pageCount: Int,
    val isCloseDialogVisible: Boolean,
    val isStartButtonVisible: Boolean,
    val seeMorePageIndexes: List<Int>
) : ScreenState {

    override fun toString(): String {
        return "FTUETutorial(currentPageIdx=$currentPageIdx, pageCount=$pageCount, isCloseDialogVisible=$isCloseDialogVisible, isStartButtonVisible=$isStartButtonVisible, seeMorePageIndexes=$seeMorePageIndexes)"
    }

}
