/*
 * Holds a name/value pair that is copied from a DimensionBuilder at construction and never changes
 * afterwards. Equality, hashing and printing all go by those two fields, so dimensions inside
 * lists compare by content.
 */
package metrics

class Dimension internal constructor(builder: DimensionBuilder) {
    val name: String? = builder.name
    val value: String? = builder.value

    /**
     * Two dimensions are equal only when both are exactly Dimension at runtime and their nullable
     * fields match. A null field equals only null.
     */
    override fun equals(other: Any?): Boolean = this === other || other != null &&
            other is Dimension &&
            this::class == other::class &&
            javaClass == other.javaClass &&
            name == other.name &&
            value == other.value

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString() = buildString {
        append("Dimension(")
        append("name=$name,")
        append("value=$value")
        append(")")
    }
}
