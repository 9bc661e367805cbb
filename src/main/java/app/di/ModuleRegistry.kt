/*
 * Collects dependency descriptors for one registry: registerFactory turns a ClassDescriptor's
 * scope descriptor into a string key via BodyReader.mappingKey and stores the descriptor under it,
 * while factory descriptors gather in a set. Equality rests on a random id, not on contents.
 */
package app.di

import data.fetch.ClassDescriptor
import data.fetch.FactoryDescriptor
import definition.BodyReader
import java.util.UUID

class ModuleRegistry(
    val ANDROID_ID: Boolean
) {
    /**
     * Generated fresh per instance, so two registries are equal only when they share this id;
     * hashCode uses it too.
     */
    val id: String = UUID.randomUUID().toString()
    val factoryDescriptors: HashSet<FactoryDescriptor> = HashSet<FactoryDescriptor>()
    val mappings: HashMap<String,ClassDescriptor> = HashMap<String,ClassDescriptor>()
    val loadedModules: HashSet<Any> = HashSet<Any>()
    val loadOrder: ArrayList<Any> = ArrayList()


    fun registerFactory(instanceFactory: ClassDescriptor) {
        val descriptor = instanceFactory.scopeDescriptor
        val key = BodyReader.mappingKey(
            descriptor.packageName,
            descriptor.simpleName,
            descriptor.parent
        )
        // Goes through putMapping, so a second registration with the same key replaces the first.
        this.putMapping(key, instanceFactory)
    }

    fun addFactoryDescriptor(instanceFactory: FactoryDescriptor) {
        this.factoryDescriptors.add(instanceFactory)
    }

    fun putMapping(mapping: String, factory: ClassDescriptor) {
        this.mappings[mapping] = factory
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // Requires the exact class, so an instance of a subclass never equals a ModuleRegistry.
        if (obj != null && ModuleRegistry::class.java == obj.javaClass) {
            if (this.id != (obj as ModuleRegistry).id) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }

}
