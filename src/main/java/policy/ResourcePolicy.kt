package policy

/** What resources.ResourceLoader loads by (app.di2.RepositoryDefinitions 8); the code shows no member of it. */
interface ResourcePolicy
