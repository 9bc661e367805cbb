/*
 * Wraps a namespace and a list of MetricDatum entries taken from a PutMetricDataRequestBuilder. It
 * compares, hashes and prints by those two fields, so requests with equal contents behave as
 * equal.
 */
package metrics

class PutMetricDataRequest internal constructor(builder: PutMetricDataRequestBuilder) {
    val metricData: List<MetricDatum>? = builder.metricData
    val namespace: String? = builder.namespace

    override fun equals(other: Any?): Boolean = this === other || other != null &&
            other is PutMetricDataRequest &&
            this::class == other::class &&
            javaClass == other.javaClass &&
            metricData == other.metricData &&
            namespace == other.namespace

    override fun hashCode(): Int {
        var result = metricData?.hashCode() ?: 0
        result = 31 * result + (namespace?.hashCode() ?: 0)
        return result
    }

    override fun toString() = buildString {
        append("PutMetricDataRequest(")
        append("metricData=$metricData,")
        append("namespace=$namespace)")
    }
}
