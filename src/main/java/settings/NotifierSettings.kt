package settings

/** notifier.MessageRequestNotifier's settings (app.di2.DefinitionLambda2 21); the code shows no member of it. */
interface NotifierSettings
