package app.avatar

data class ViewState(
    val nortadorResponse: String = "",
    val nortadorDisambiguationList: List<Any> = emptyList(),
    val userTranscript: String = "",
    val errorItems: List<ErrorItem> = emptyList()
) {
    /**
     * Returns a copy with only the error list replaced; the other fields keep their values.
     */
    fun withErrorItems(errorItems: ArrayList<ErrorItem>): ViewState {
        return ViewState(nortadorResponse, nortadorDisambiguationList, userTranscript, errorItems)
    }
}
