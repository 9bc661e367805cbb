package app.netty.http2;

import io.netty.util.internal.ObjectUtil;

public class HeaderField {
    public final CharSequence name;
    public final CharSequence value;

    /**
     * Name and value must be non-null; a null throws NullPointerException naming the argument.
     */
    public HeaderField(CharSequence charSequence, CharSequence charSequence2) {
        this.name = (CharSequence) ObjectUtil.checkNotNull(charSequence, "name");
        this.value = (CharSequence) ObjectUtil.checkNotNull(charSequence2, "value");
    }

    public final int size() {
        // Example: a 4-char name and 10-char value give 46.
        return this.value.length() + this.name.length() + 32;
    }

    @Override
    public final String toString() {
        return this.name.toString() + ": " + this.value.toString();
    }
}
