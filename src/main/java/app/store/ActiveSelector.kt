package app.store

import app.access.AccessPolicy

/** Selects by the access [policy] it is built with (app.di2.DefinitionFactory 4); the code shows no member of it. */
class ActiveSelector(val policy: AccessPolicy)
