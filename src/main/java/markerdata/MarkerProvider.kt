package markerdata

/** What marker.MarkerHolder holds (app.di2.DefinitionLambda2 3); the code shows no member of it. */
interface MarkerProvider
