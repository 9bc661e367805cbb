package app.onboarding

/** The app self-update status the overlay shows. */
sealed interface UpdateStatus

object NoUpdateAvailable : UpdateStatus

object UpdateAvailable : UpdateStatus

object UpdateInProgress : UpdateStatus

object UpdateFailed : UpdateStatus
