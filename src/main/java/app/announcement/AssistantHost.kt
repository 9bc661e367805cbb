package app.announcement

import agent.model.ToolGroup

/** Shows and speaks the assistant's responses. */
interface AssistantHost {
    fun render(item: MediaItem?, effect: DialogEffect?)
    suspend fun showResource(resId: Int)
    suspend fun speakResource(resId: Int, toolGroup: ToolGroup)
    suspend fun showError(message: String)
}
