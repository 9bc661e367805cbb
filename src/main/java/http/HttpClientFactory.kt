package http

/** Runs a command in the device shell and returns its output lines. */
open class HttpClientFactory {
    open fun execute(command: String): List<String> =
        Runtime.getRuntime().exec(command).inputStream.bufferedReader().use { it.readLines() }
}
