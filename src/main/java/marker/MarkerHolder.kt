package marker

import markerdata.MarkerProvider

/** Holds the [provider] it is built with (app.di2.DefinitionLambda2 3); the code shows no member of it. */
class MarkerHolder(val provider: MarkerProvider)
