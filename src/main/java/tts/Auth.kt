package tts

/** The TTS service's credentials for one environment; each Environment2 returns its own. */
sealed interface Auth

object ProductionAuth : Auth

object PreProductionAuth : Auth

object StagingAuth : Auth

object DevelopmentAuth : Auth
