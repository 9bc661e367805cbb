/*
 * Resolves a class descriptor to a loaded class through the given ClassLoader. It first turns the
 * descriptor into a JVM binary name, then wraps the class in FoundClass when ClassSourceFactory
 * yields a source.
 */
package reflect

import binary.BinaryClassFinder
import binary.FoundClass
import factories.ClassSourceFactory
import naming.ClassDescriptor
import reflection.loadClassOrNull
import resources.ResourceLoader
import version.JvmMetadataVersion

internal class ClassFinder(private val loader: ClassLoader) : BinaryClassFinder {
    private val cache = ResourceLoader()

  fun findKotlinClass(classId: ClassDescriptor, jvmMetadataVersion: JvmMetadataVersion): FoundClass? {
    // Nested names use '$': relative name "Outer.Inner" in package "a.b" becomes
    // "a.b.Outer$Inner", and in the root package just "Outer$Inner".
    val className = classId.relativeName().asString().replace('.', '$')
    val binaryName = if (classId.packageName().isRoot()) className else classId.packageName().toString() + "." + className
      val moduleName = binaryName
      val jClass = loadClassOrNull(loader, moduleName)
      // The result is null both when the class cannot be loaded and when no source is created for
      // it.
      val result =  if (jClass != null) {
      val source = ClassSourceFactory.create(jClass)
        source?.let { FoundClass(it) }
    } else null
      return result
  }
}
