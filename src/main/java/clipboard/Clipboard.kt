package clipboard

import app.auth.ModeBox

/** Holds the session's mode box for the overlay's tutorial and app-stopped steps. */
class Clipboard(val modeBox: ModeBox) { val flow = kotlinx.coroutines.flow.MutableStateFlow<app.visibility.AppVisibility>(app.visibility.ForegroundState) }
