/*
 * Byte predicate for Netty scans, chosen by kind, that doubles as a Micrometer Clock on the system
 * timers. process returns true to continue a scan and false to stop it. isEmpty reads a byte array
 * for kind 28 and a ByteBuffer for every other kind.
 */
package app.dispatch;

import io.micrometer.core.instrument.Clock;
import io.netty.buffer.ByteBufProcessor;
import io.netty.util.ByteProcessor;

import java.nio.ByteBuffer;

public final class ByteClassifier implements Clock, ByteBufProcessor, ByteProcessor {
    public int kind;

    public ByteClassifier(int i) {
        this.kind = i;
    }

    // kinds outside 1..15 fall back to 0
    public ByteClassifier(int predicate, int mask) {
        this((predicate < 1 || predicate > 15) ? 0 : predicate);
    }

    /**
     * A ByteBuffer counts as empty once its position has reached its limit, and a byte[] when its
     * length is 0.
     */
    public final boolean isEmpty(Object object) {
        switch (kind) {
            default:
                return !((ByteBuffer) object).hasRemaining();
            case 28:
                return ((byte[]) object).length == 0;
        }
    }

    @Override
    public final boolean process(byte value) {
        boolean b = false;
        switch (kind) {
            // Signed bytes 0 to 127 pass; values 0x80 and above read as negative, so a byte of
            // -128 stops the scan.
            default:
                if (value >= 0) {
                    b = true;
                }
                break;
            // Kinds come in complementary pairs: 17 and 26 test for space or tab, 18 and 19 for
            // zero, 20 and 21 for byte 13, 22 and 23 for byte 10, and 24 and 25 for either 13 or
            // 10.
            case 17:
                if (value == ' ' || value == '\t') {
                    b = true;
                }
                break;
            case 18:
                if (value != 0) {
                    b = true;
                }
                break;
            case 19:
                if (value == 0) {
                    b = true;
                }
                break;
            case 20:
                if (value != 13) {
                    b = true;
                }
                break;
            case 21:
                if (value == 13) {
                    b = true;
                }
                break;
            case 22:
                if (value != 10) {
                    b = true;
                }
                break;
            case 23:
                if (value == 10) {
                    b = true;
                }
                break;
            case 24:
                if (value != 13 && value != 10) {
                    b = true;
                }
                break;
            case 25:
                if (value == 13 || value == 10) {
                    b = true;
                }
                break;
            case 26:
                if (value != ' ' && value != '\t') {
                    b = true;
                }
                break;
        }
        return b;
    }

    /**
     * monotonicTime uses System.nanoTime, which suits intervals, while wallTime gives epoch
     * milliseconds.
     */
    @Override
    public final long monotonicTime() {
        return System.nanoTime();
    }

    @Override
    public final long wallTime() {
        return System.currentTimeMillis();
    }
}
