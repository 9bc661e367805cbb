package marker

/** What app.auth3.UserAgentProvider is built with (app.di2.ModuleDefinition5 18); the code shows no member of it. */
interface TokenStore
