package http

/** The class of an HTTP status code, by its first digit. */
enum class HttpStatusFamily {
    INFORMATIONAL, SUCCESSFUL, REDIRECTION, CLIENT_ERROR, SERVER_ERROR, OTHER;

    fun isOneOf(vararg families: HttpStatusFamily): Boolean = this in families

    companion object {
        fun of(statusCode: Int): HttpStatusFamily = when (statusCode / 100) {
            1 -> INFORMATIONAL
            2 -> SUCCESSFUL
            3 -> REDIRECTION
            4 -> CLIENT_ERROR
            5 -> SERVER_ERROR
            else -> OTHER
        }
    }
}
