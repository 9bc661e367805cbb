/*
 * Exposes the int constant ZERO, which the static initializer sets to 0.
 */
package app.hex;

public abstract class HexDigits {

    public static final int ZERO;

    static {
        ZERO = 0;
        "0123456789ABCDEF".toCharArray();
    }
}
