package client

import app.stub.DispatcherProvider
import tordanex.ClientProvider

/** Built by app.di2.DefinitionLambda2 17 on its [provider]; the code shows no member of it. */
class RepositoryBase(val provider: ClientProvider)

/** Built by app.di2.DefinitionLambda2 18 on its [provider]; the code shows no member of it. */
class RoomServiceClient(val provider: ClientProvider)

/** Built by app.di2.DefinitionLambda2 19 on its [provider] and [dispatchers]; the code shows no member of it. */
class ServiceBackend(val provider: ClientProvider, val dispatchers: DispatcherProvider)
