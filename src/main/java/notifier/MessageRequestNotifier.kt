package notifier

import settings.NotifierSettings
import store.NotifierStore

/** Built by app.di2.DefinitionLambda2 21 on its [store] and [settings]; the code shows no member of it. */
class MessageRequestNotifier(val store: NotifierStore, val settings: NotifierSettings)
