/*
 * ByteProcessor that writes a bit-packed code for each processed byte into output. Each byte's bit
 * length comes from the encoder's logger table and its code from the context table. Pending bits
 * stay in bits and bitCount between calls. output must be set before process, and finish flushes
 * the last partial byte and resets all three fields.
 */
package app.netty.http2;

import app.network.NetworkStateTracker;

import io.netty.buffer.ByteBuf;
import io.netty.util.ByteProcessor;

public final class HuffmanEncodeProcessor implements ByteProcessor {
    public long bits;
    public int bitCount;
    public ByteBuf output;
    public final NetworkStateTracker encoder;

    public HuffmanEncodeProcessor(NetworkStateTracker networkStateListener) {
        this.encoder = networkStateListener;
    }

    public final void finish() {
        try {
            if (this.bitCount > 0) {
                // pad the last partial byte with one bits
                long j = (this.bits << (8 - this.bitCount)) | (255 >>> this.bitCount);
                this.bits = j;
                this.output.writeByte((int) j);
            }
        } finally {
            this.output = null;
            this.bits = 0L;
            this.bitCount = 0;
        }
    }

    @Override
    public final boolean process(byte b) {
        int iNetworkType = b & 255;
        this.bits <<= ((byte[]) this.encoder.logger)[iNetworkType];
        this.bits |= ((int[]) this.encoder.context)[iNetworkType];
        this.bitCount += ((byte[]) this.encoder.logger)[iNetworkType];
        while (true) {
            int i = this.bitCount;
            if (i < 8) {
                return true;
            }
            int i2 = i - 8;
            this.bitCount = i2;
            // Whole bytes leave from the top of the pending bits until fewer than 8 remain;
            // writeByte keeps only the low 8 bits of the shifted value.
            this.output.writeByte((int) (this.bits >> i2));
        }
    }
}
