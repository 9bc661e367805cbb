/*
 * Content that an avatar view shows: response text, disambiguation options, the user's transcript
 * and error items.
 */
package app.avatar

import app.announcement.Option

data class ViewState(
    val nortadorResponse: String = "",
    val nortadorDisambiguationList: List<Option> = emptyList(),
    val userTranscript: String = "",
    val errorItems: List<ErrorItem> = emptyList()
) {
    /**
     * Gives the same result as copy(errorItems = errorItems).
     */
    fun withErrorItems(errorItems: List<ErrorItem>): ViewState {
        return ViewState(nortadorResponse, nortadorDisambiguationList, userTranscript, errorItems)
    }
}
