package app.di.speech

/** Shared per-container state object of the speech module (see SpeechModule). */
class StateHolder
