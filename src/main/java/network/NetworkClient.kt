package network

import listener.ListenerConfig

/** Built on its [config] (app.di2.DefinitionFactory 15); the code shows no member of it. */
class NetworkClient(val config: ListenerConfig)
