package listener

/** What DefaultListener implements (app.di2.DefinitionFactory 16); the code shows no member of it. */
interface Listener

/** Read by app.di2.DefinitionFactory 14 and 15; the code shows no member of it. */
interface ListenerConfig
