package auth

/** What app.access.RepositoryAdapter adapts a TokenSource into (app.di2.DefinitionFactory 1); the code shows no member of it. */
interface AuthProvider
