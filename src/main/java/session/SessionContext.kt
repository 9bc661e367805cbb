package session

/** Attributes every analytics event of the session carries. */
class SessionContext(
    val attributes: MutableMap<String, String> = linkedMapOf("destination" to "analytics", "userSubId" to "")
)
