package data.fetch

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** The Koin instance that startKoin made for the app. */
fun getKoinApplication(): Koin = GlobalContext.get()
