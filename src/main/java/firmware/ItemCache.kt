package firmware

/** The set of items app.di2.ModuleDefinition2 (28) hands the overlay. */
class ItemCache(val source: Set<*>)
