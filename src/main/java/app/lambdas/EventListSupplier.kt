package app.lambdas

import kotlin.jvm.internal.Lambda
import search.SearchContext

/**
 * Supplies the list loaded for [context] and [ownerClass] from the container that [owner] resolves.
 * [variant] selects which loader call is used; a missing container or result yields an empty list.
 */
class EventListSupplier(
    private val owner: ListOwner,
    private val context: SearchContext,
    private val ownerClass: ClassDescriptor,
    private val variant: Int,
) : Lambda<List<Any?>>(0), () -> List<Any?> {
    /**
     * Invokes the function of this Lambda and returns its result.
     */
    override fun invoke(): List<Any?> = when (variant) {
        // Variant 0 copies the loadAll result into a list; any other variant uses loadList as it
        // is. Either a null container or a null result becomes an empty list.
        0 -> owner.resolve(owner.source.key)
            ?.let { owner.source.resolver.loader.loadAll(it, context, ownerClass).toList() }
            .orEmpty()
        else -> owner.resolve(owner.source.key)
            ?.let { owner.source.resolver.loader.loadList(it, context, ownerClass) }
            .orEmpty()
    }
}
