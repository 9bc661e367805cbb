/*
 * Pairs a loaded Class with its ClassHeader; equality and hashing use only the class, so instances
 * differing just in header compare equal.
 */
package reflect

import binary.BinaryClass
import header.ClassHeader

class ClassSource(val jClass: Class<*>, val container: ClassHeader) : BinaryClass {
    /**
     * Example: class "a.b.Outer$Inner" maps to "a/b/Outer$Inner.class".
     */
    fun classFilePath(): String {
        return jClass.name.replace('.', '/') + ".class"
    }

    override fun equals(other: Any?): Boolean =
        other is ClassSource && this.jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = ClassSource::class.java.name + ": " + jClass
}
