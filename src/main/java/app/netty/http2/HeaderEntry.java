/*
 * Header name and value extended with a hash, a bucket index and before/after links. The
 * constructor sets after from its last argument, and before starts null.
 */
package app.netty.http2;

public final class HeaderEntry extends HeaderField {
    public final int hash;
    public final int bucketIndex;
    public HeaderEntry before;
    public HeaderEntry after;

    public HeaderEntry(int i, CharSequence charSequence, CharSequence charSequence2, int i2, HeaderEntry headerEntry) {
        super(charSequence, charSequence2);
        this.after = headerEntry;
        this.hash = i;
        this.bucketIndex = i2;
    }
}
