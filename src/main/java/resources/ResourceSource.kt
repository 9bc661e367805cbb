package resources

import policy.ResourcePolicy

/** Where resources are read from and written to; the code shows no member of it (app.di2.RepositoryDefinitions 6, 7). */
interface ResourceSource

/** Reads through its [source] (app.di2.RepositoryDefinitions 6). */
class ResourceReader(val source: ResourceSource)

/** Writes through its [source] (app.di2.RepositoryDefinitions 7). */
class ResourceWriter(val source: ResourceSource)

/** Loads resources by its [policy] (app.di2.RepositoryDefinitions 8). */
class ResourceLoader(val policy: ResourcePolicy)
