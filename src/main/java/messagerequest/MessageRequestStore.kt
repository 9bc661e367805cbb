package messagerequest

import api.ApiClient

/** Where message requests are kept (app.di2.DefinitionLambda2 22, 23); the code shows no member of it. */
interface MessageRequestStore

/** Built by app.di2.DefinitionLambda2 22 on its [store]; the code shows no member of it. */
class MessageRequestService(val store: MessageRequestStore)

/** Built by app.di2.DefinitionLambda2 23 on its [store]; the code shows no member of it. */
class MessageRequestRepository(val store: MessageRequestStore)

/** Built by app.di2.DefinitionLambda2 24 on its [client]; the code shows no member of it. */
class AnnouncementSource(val client: ApiClient)
