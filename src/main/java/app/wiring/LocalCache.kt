package app.wiring

/** Source of the contextual suggestions (see ServiceBinding). */
interface LocalCache
