/*
 * Groups a partition id with per-region configs, a region regex and a base config.
 */
package partition

internal data class Partition(
    val id: String,
    val regions: Map<String, PartitionConfig>,
    val regionRegex: Regex,
    val baseConfig: PartitionConfig,
)
