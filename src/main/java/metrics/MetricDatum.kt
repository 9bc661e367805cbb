/*
 * Represents one metric sample whose dimensions, name, storage resolution, timestamp, unit and
 * value are copied from a MetricDatumBuilder and fixed from then on. Equality compares those six
 * fields, and hashCode folds in the same six, so equal datums always hash alike.
 */
package metrics

import app.credentials.Timestamp

class MetricDatum internal constructor(builder: MetricDatumBuilder) {
    val dimensions: List<Dimension>? = builder.dimensions
    val metricName: String? = builder.metricName
    val storageResolution: Int? = builder.storageResolution
    val timestamp: Timestamp? = builder.timestamp
    val unit: MetricUnit? = builder.unit
    val value: Double? = builder.value

    override fun equals(other: Any?): Boolean = this === other || other != null &&
            other is MetricDatum &&
            this::class == other::class &&
            javaClass == other.javaClass &&
            dimensions == other.dimensions &&
            metricName == other.metricName &&
            storageResolution == other.storageResolution &&
            timestamp == other.timestamp &&
            unit == other.unit &&
            value == other.value

    override fun hashCode(): Int {
        var result = dimensions?.hashCode() ?: 0
        result = 31 * result + (metricName?.hashCode() ?: 0)
        // This step shifts the running total but adds nothing, which gives the same result as
        // hashing a null field in this slot.
        result = 31 * result // statisticValues is always null
        // A non-null resolution adds its raw Int, so 60 adds 60 after the shift, and null adds 0.
        result = 31 * result + (storageResolution ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result // values is always null
        return result
    }

    override fun toString() = buildString {
        append("MetricDatum(")
        // The counts, statisticValues and values entries are fixed null text and do not correspond
        // to properties of this class.
        append("counts=null,")
        append("dimensions=$dimensions,")
        append("metricName=$metricName,")
        append("statisticValues=null,")
        append("storageResolution=$storageResolution,")
        append("timestamp=$timestamp,")
        append("unit=$unit,")
        append("value=$value,")
        append("values=null)")
    }
}
