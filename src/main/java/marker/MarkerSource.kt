package marker

/** Looked up before app.di2.DefinitionFactory 13 builds its counter; the code shows no member of it. */
interface MarkerSource
