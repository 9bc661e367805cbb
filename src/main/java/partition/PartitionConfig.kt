/*
 * Optional endpoint settings for a partition; every field defaults to null, so any subset can be
 * given.
 */
package partition

data class PartitionConfig(
    public val name: String? = null,
    public val dnsSuffix: String? = null,
    public val dualStackDnsSuffix: String? = null,
    public val supportsFIPS: Boolean? = null,
    public val supportsDualStack: Boolean? = null,
) {
    /**
     * Lists all five fields in declaration order, with null fields printed as null.
     */
    override fun toString() =
        "PartitionConfig(name=$name, dnsSuffix=$dnsSuffix, " +
            "dualStackDnsSuffix=$dualStackDnsSuffix, supportsFIPS=$supportsFIPS, " +
            "supportsDualStack=$supportsDualStack)"
}
