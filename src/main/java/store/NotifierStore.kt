package store

/** What notifier.MessageRequestNotifier keeps (app.di2.DefinitionLambda2 21); the code shows no member of it. */
interface NotifierStore
