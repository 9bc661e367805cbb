package io.digest

/**
 * Whether the pipe's count for [kind] (0: read side, otherwise write side)
 * is below [threshold] while that side is still open.
 */
internal class ThresholdCheck(
    private val owner: BytePipe,
    private val threshold: Int,
    private val kind: Int,
) : () -> Boolean {
    /**
     * State is read on every call, so the answer can change between calls.
     */
    override fun invoke(): Boolean {
        return when(kind) {
            // A closed side always yields false, whatever its count.
            0 -> owner.state.readCount < threshold && !owner.isReadClosed()
            else -> owner.state.writeCount < threshold && !owner.isWriteClosed()
        }
    }
}
