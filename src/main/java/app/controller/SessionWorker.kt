package app.controller

/** The controller's worker, handed to the session manager's delegate when a teacher signs in. */
class SessionWorker(val controller: SessionController, val next: Any?)
