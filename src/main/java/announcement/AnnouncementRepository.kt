package announcement

import announcementapi.AnnouncementApi

/** Built by app.di2.DefinitionLambda2 27 on its [api]; the code shows no member of it. */
class AnnouncementRepository(val api: AnnouncementApi)
