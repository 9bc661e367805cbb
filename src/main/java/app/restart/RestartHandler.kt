package app.restart

interface RestartHandler {
    fun restartProcess()
}
