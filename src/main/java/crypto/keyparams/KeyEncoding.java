/*
 * A key holder made of three byte arrays, encoded as their concatenation in the order first,
 * second, third.
 */
package crypto.keyparams;

import util.AbstractNameStyle;

public final class KeyEncoding extends KeyHolder {
    public byte[] thirdPart;
    public byte[] firstPart;
    public byte[] secondPart;

    /**
     * The first null part found, checked in the order first, second, third, is left out and the
     * other two are concatenated.
     */
    public final byte[] getEncoded() {
        byte[] first = this.firstPart;
        byte[] second = this.secondPart;
        byte[] third = this.thirdPart;
        if (first == null) {
            return AbstractNameStyle.concatenate(second, third);
        } else if (second == null) {
            return AbstractNameStyle.concatenate(first, third);
        } else if (third == null) {
            return AbstractNameStyle.concatenate(first, second);
        } else {
            // With lengths 3, 4 and 5, the result is 12 bytes: second is copied at offset 3 and
            // third at offset 7.
            byte[] combined = new byte[(((first.length + second.length) + third.length) + 0)];
            System.arraycopy(first, 0, combined, 0, first.length);
            int length = first.length + 0;
            System.arraycopy(second, 0, combined, length, second.length);
            System.arraycopy(third, 0, combined, length + second.length, third.length);
            return combined;
        }
    }

    public KeyEncoding(boolean isPrivate, Object keyObj) {
        super(isPrivate, keyObj);
    }
}
