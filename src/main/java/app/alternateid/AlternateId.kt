package app.alternateid

sealed interface AlternateId {
    val alternateId: String
}
