package app.visibility

/** Whether the app is in the foreground or has stopped; the overlay's windows follow it. */
sealed interface AppVisibility

data object ForegroundState : AppVisibility

data object AppStoppedReason : AppVisibility
