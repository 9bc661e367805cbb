/*
 * Keeps one int a that the synchronized setter assigns at most once, and it accepts a value only
 * while a is still 0.
 */
package app.pipeline;

import io.netty.util.internal.ObjectUtil;

import java.util.Locale;

public final class i0_2 {
    public int a;

    public i0_2() {
        this.a = 1;
    }

    /**
     * With kind 1, a stays 0, so the setter can still accept a value; any other kind sets a to 20.
     */
    public i0_2(int kind) {
        if (kind != 1) {
            this.a = 20;
            return;
        }
    }

    public final synchronized void a(int availableProcessors) {
        // checkPositive throws for 0 or a negative count before the current state is looked at.
        ObjectUtil.checkPositive(availableProcessors, "availableProcessors");
        // Any nonzero a, such as 1 from the no-argument constructor or 20, makes the call throw,
        // and the message holds both numbers.
        if (this.a != 0) {
            throw new IllegalStateException(String.format(Locale.ROOT, "availableProcessors is already set to [%d], rejecting [%d]", this.a, availableProcessors));
        } else {
            this.a = availableProcessors;
        }
    }
}
