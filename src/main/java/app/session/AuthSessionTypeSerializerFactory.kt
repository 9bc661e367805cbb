// createSimpleEnumSerializer is published but internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

/**
 * Zero-argument function object, so it fits wherever a () -> KSerializer<UserRole> factory is
 * expected.
 */
object AuthSessionTypeSerializerFactory: () -> KSerializer<UserRole> {
    override fun invoke(): KSerializer<UserRole> {
        // Builds the enum serializer from every UserRole constant, labelled with a serial name
        // separate from UserRole's Kotlin name.
        return createSimpleEnumSerializer(
            serialName = "org.nortador.nemo.auth.storage.AuthSessionTypeDTO",
            values = UserRole.values()
        )
    }
}
