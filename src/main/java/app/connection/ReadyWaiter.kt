package app.connection

/** Runs the client's scoped runner. */
internal class ReadyWaiter(
    private val client: ClientCore,
) {
    /**
     * Returns whatever runScoped returns and rethrows anything it throws.
     */
    suspend fun run(): Nothing = client.scopedRunner.runScoped()
}
