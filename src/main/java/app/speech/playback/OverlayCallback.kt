package app.speech.playback

/** Told by the speech player about what it plays; every member has a default. */
interface OverlayCallback
