package time

/** Built by app.di2.DefinitionFactory 28; the code shows no member of it. */
class TimeSource
