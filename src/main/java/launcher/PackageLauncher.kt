package launcher

/** Built by app.di2.DefinitionFactory 10; the code shows no member of it. */
class PackageLauncher
