package clientprovider

import api.ApiClient
import tordanex.ClientProvider

/** The ClientProvider app.di2.DefinitionLambda2 20 builds on its [client]; the code shows no member of it. */
class DefaultClientProvider(val client: ApiClient) : ClientProvider
