/*
 * Represents a response with no fields. Every instance equals any other of the exact same class
 * and shares the class's hash.
 */
package metrics

class PutMetricDataResponse {

    override fun equals(other: Any?): Boolean = this === other || other != null &&
            other is PutMetricDataResponse &&
            this::class == other::class &&
            javaClass == other.javaClass
    override fun hashCode(): Int = PutMetricDataResponse::class.hashCode()

    override fun toString() = buildString {
        append("PutMetricDataResponse(")

        append(")")
    }
}
