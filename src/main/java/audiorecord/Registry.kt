package audiorecord

/** Built by app.di2.DefinitionLambda2 6; the code shows no member of it. */
class Registry
