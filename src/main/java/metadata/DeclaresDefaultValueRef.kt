/*
 * Function reference that calls declaresDefaultValue on a ValueParameter. It reports its owner,
 * name and JVM signature "declaresDefaultValue()Z" for reflection, and one shared instance is
 * exposed.
 */
package metadata

import descriptors.ValueParameter
import functions.ConfigBuilderBlock
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.p0_2

internal class DeclaresDefaultValueRef(arity: Int) : FunctionReference(arity), ConfigBuilderBlock {
    override fun getOwner() = p0_2.a.b(ValueParameter::class.java)

    override fun getName() = "declaresDefaultValue"

    override fun getSignature() = "declaresDefaultValue()Z"

    /**
     * An argument that is not a ValueParameter throws ClassCastException.
     */
    override fun invoke(p: Any?) = (p as ValueParameter).declaresDefaultValue()

    companion object {
        val instance = DeclaresDefaultValueRef(1)
    }
}
