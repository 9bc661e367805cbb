package counters

/** The type Counter2 implements (app.di2.DefinitionFactory 13); the code shows no member of it. */
interface CollectAction
