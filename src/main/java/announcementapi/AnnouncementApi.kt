package announcementapi

/** What announcement.AnnouncementRepository reads through (app.di2.DefinitionLambda2 27); the code shows no member of it. */
interface AnnouncementApi
