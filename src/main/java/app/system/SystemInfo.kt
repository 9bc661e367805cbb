package app.system

/** Built by app.di2.DefinitionFactory 8; the code shows no member of it. */
class SystemInfo
