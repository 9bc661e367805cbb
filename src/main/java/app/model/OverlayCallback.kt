package app.model

/** The custom routines' load state: Success holds them, NoOpHandler stands for none yet. */
interface OverlayCallback
