/*
 * Wraps a byte array as m5.d content and reports its content type, the bytes and their length.
 */
package app.pipeline;

public final class g_2 extends m5.d {

    public final Object c;

    public final long b;

    public final j5.f_2 a;

    public g_2(j5.f_2 contentType, Object bytes){
        this.c = bytes;
        // When no content type is given, j5.d.b is used instead.
        if (contentType == null) {
            j5.f_2 applicationType = j5.d.a;
            contentType = j5.d.b;
        }
        a = contentType;
        // The cast fails with ClassCastException for a non-array and with NullPointerException for
        // null; a() returns this stored length boxed.
        b = ((byte[]) bytes).length;
    }

    @Override
    public final j5.f_2 b(){
        return this.a;
    }

    @Override
    public final byte[] e(){
        return (byte[]) this.c;
    }

    @Override
    public final Long a(){
        return this.b;
    }
}
