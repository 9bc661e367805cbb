package app.alternateid

interface AlternateIdSetter {
    fun setAlternateId(alternateId: String)
}
