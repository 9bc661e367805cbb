package app.repository

/** Holds the screen-capture repository (a screencapture.ScreenCaptureBackend). */
class RepositoryHolder(val repository: Any)
