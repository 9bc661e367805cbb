package app.support

/**
 * isValid is always true. Equality and hash use only value, and toString prints it labelled
 * Continuation.
 */
class ValidatedString(val value: String) : Validatable {

    override fun isValid(): Boolean = true

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        return "Continuation(value=$value)"
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int = value.hashCode()

    /**
     * Compares this object with the specified object for equality.
     *
     * @param other the [Any?] to compare this object with.
     * @return `true` if the objects are equal; `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ValidatedString) return false

        if (value != other.value) return false

        return true
    }
}
