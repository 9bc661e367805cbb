/*
 * One error to show, keyed by request id and id, with a dismissAt time.
 */
package app.avatar

data class ErrorItem(
    val requestId: String,
    val id: String,

    val dismissAt: Long,

    val errorMessage: String,
    val errorMessageResId: Int
)
