package settings

/** Settings of the persisted log reader; it reads the fixed log files and needs none yet. */
class LogSettings
