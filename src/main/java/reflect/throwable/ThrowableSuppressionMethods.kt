/*
 * Looks up Throwable's public addSuppressed(Throwable) and getSuppressed methods by reflection
 * once, when the object is first initialized. Each field is null if no matching public method is
 * found.
 */
package reflect.throwable

import java.lang.reflect.Method

internal object ThrowableSuppressionMethods {
    private val methods = Throwable::class.java.methods

    @JvmField
    val addSuppressedMethod: Method? =
        methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

    @JvmField
    val getSuppressedMethod: Method? =
        methods.firstOrNull { it.name == "getSuppressed" }
}
