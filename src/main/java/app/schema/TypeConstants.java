/*
 * Shared TaggedWrapper constants, one per Java type, each built by forClass with the same tag 24.
 * VOID_TYPE is declared above forClass yet still initializes, because a static method is callable
 * before any field initializer runs, and the fields initialize from top to bottom.
 */
package app.schema;

import app.auth.TaggedWrapper;
import app.document.ClassDescriptor;
import app.document.DateDescriptor;
import app.io.SerializableMarker;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.List;
import java.util.Map;

public interface TypeConstants {
    public static final TaggedWrapper VOID_TYPE = forClass(Void.class);

    static TaggedWrapper forClass(Class cls) {
        // Every constant uses tag 24, so changing it here changes all of them at once.
        return new TaggedWrapper(cls, 24);
    }

    public static final TaggedWrapper STRING_TYPE = forClass(String.class);
    public static final TaggedWrapper INTEGER_TYPE = forClass(Integer.class);
    public static final TaggedWrapper LONG_TYPE = forClass(Long.class);
    public static final TaggedWrapper FLOAT_TYPE = forClass(Float.class);
    public static final TaggedWrapper DOUBLE_TYPE = forClass(Double.class);
    public static final TaggedWrapper BIG_DECIMAL_TYPE = forClass(BigDecimal.class);
    public static final TaggedWrapper BOOLEAN_TYPE = forClass(Boolean.class);
    public static final TaggedWrapper INSTANT_TYPE = forClass(Instant.class);
    /**
     * BYTES_TYPE and DATE_TYPE wrap ClassDescriptor and DateDescriptor, not byte arrays or
     * java.time types.
     */
    public static final TaggedWrapper BYTES_TYPE = forClass(ClassDescriptor.class);
    public static final TaggedWrapper DATE_TYPE = forClass(DateDescriptor.class);
    public static final TaggedWrapper LIST_TYPE = forClass(List.class);
    public static final TaggedWrapper MAP_TYPE = forClass(Map.class);
    public static final TaggedWrapper SHORT_TYPE = forClass(Short.class);
    /**
     * ENUM_TYPE wraps SerializableMarker rather than an Enum class.
     */
    public static final TaggedWrapper ENUM_TYPE = forClass(SerializableMarker.class);
}
