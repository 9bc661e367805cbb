package app.access

/**
 * Unit block that does nothing.
 */
object UnitBlock : Function0<Unit> {
    /**
     * Does nothing.
     */
    override fun invoke() {
    }
}
