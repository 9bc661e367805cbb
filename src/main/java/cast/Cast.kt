package cast

import kotlinx.coroutines.CoroutineScope
import tordanex.ClientProvider

/** Holds what opens the app (a tordanex.ClientHolder). */
class OpenController(val holder: ClientProvider)

/** Holds what closes the app (a tordanex.ClientHolder). */
class CloseController(val holder: ClientProvider)

/** The scope the cast agent's state lives in. */
class CastConfig(val scope: CoroutineScope)
