package component

/** Built by app.di2.DefinitionFactory 0; the code shows no member of it. */
class ComponentProvider
