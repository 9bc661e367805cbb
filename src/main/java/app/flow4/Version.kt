package app.flow4

/** Version info. */
data class Version(val major: Int, val minor: Int, val patch: Int, val rest: Int) : Comparable<Version> {
    override fun compareTo(other: Version): Int = when {
        this == other -> 0
        major != other.major -> major.compareTo(other.major)
        minor != other.minor -> minor.compareTo(other.minor)
        patch != other.patch -> patch.compareTo(other.patch)
        rest != other.rest -> rest.compareTo(other.rest)
        else -> 0
    }

    companion object
}
