package api

/** What clientprovider.DefaultClientProvider and messagerequest.AnnouncementSource are built on (app.di2.DefinitionLambda2 20, 24); the code shows no member of it. */
interface ApiClient
