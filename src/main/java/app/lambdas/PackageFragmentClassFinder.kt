/*
 * Finds class data by scanning the package fragments for a class's package and asking each
 * deserialized fragment's own finder.
 */
package app.lambdas

import descriptors.PackageFragmentProvider
import descriptors.PackageFragmentProviderImpl
import name.ClassId

class PackageFragmentClassFinder(
    packageFragmentProvider: PackageFragmentProviderImpl
) : ClassDataFinder {
    val packageFragments: PackageFragmentProvider = packageFragmentProvider

    override fun findClass(classId: ClassId): ClassData? {
        // Fragments of other types are skipped, and the first non-null result is returned; null
        // means no fragment has the class.
        return kotlin.jvm.internal.u_2.S(packageFragments, classId.packageFqName)
            .filterIsInstance<DeserializedPackageFragment>()
            .firstNotNullOfOrNull {
                it.classDataFinder.findClass(classId)
            }
    }
}
