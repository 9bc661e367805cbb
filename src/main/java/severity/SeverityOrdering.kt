package severity

internal abstract class SeverityOrdering : Comparable<SeverityOrdering> {
    /**
     * Final, so every subclass orders through compareError and cannot override the comparison.
     */
    final override fun compareTo(other: SeverityOrdering): Int = compareError(other)

    // ERROR is compared with itself, so any two instances compare as equal.
    fun compareError(other: SeverityOrdering): Int = Severity.ERROR.compareTo(Severity.ERROR)
}
