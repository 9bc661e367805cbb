package app.connection

/** The cloud client that push-to-talk speaks through; the network state reads its connection. */
interface SpeechClient : ConnectionSettings
