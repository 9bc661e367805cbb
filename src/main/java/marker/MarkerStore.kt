package marker

/** Keeps the [marker] it is built with (app.di2.RepositoryDefinitions 2). */
class MarkerStore(val marker: Marker)
