package app.ota

/** The self-update's published status. */
abstract class UpdateStatus
