/*
 * Bundles several unrelated jobs that share two public fields, target and limit, whose meaning
 * depends on the job. transform compresses a bitmap, with target as the format and limit as the
 * quality. create, appendField and build assemble a Name(a=1, b=2) string in a StringBuilder.
 * serializeValue, serializeMap and serializeFields recursively turn objects into lists, maps and
 * strings, using target as a Set of the objects on the current path and limit as the depth cap.
 * siftDown and isGreater keep a min-heap in an int array, and visit applies limit to each HTTP/2
 * stream; a caller must set up the fields for one job and call only that job's methods, since each
 * method casts target to its own type.
 */
package app.transform;

import android.graphics.Bitmap;

import bytes.BytesResource;

import codec.HexCodec;

import hex.HexDefaults;

import io.netty.handler.codec.http2.DefaultHttp2RemoteFlowController;
import io.netty.handler.codec.http2.Http2Exception;
import io.netty.handler.codec.http2.Http2Stream;
import io.netty.handler.codec.http2.Http2StreamVisitor;
import io.netty.handler.codec.http2.y_2;
import io.sentry.SentryLevel;
import io.sentry.j0_2;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import image.Options;

import resource.Resource;

public final class SerializerHelper implements ResourceTransform, Http2StreamVisitor {
    /**
     * Holds a CompressFormat, StringBuilder, Set, int array or y_2, depending on the job; a method
     * reached with another type in here throws ClassCastException.
     */
    public Object target;
    /**
     * Paired with target: the compress quality, the length of the builder prefix, the maximum
     * number of objects on the serialize path, or the last heap index for siftDown.
     */
    public int limit;

    /**
     * Stores both values as given, for example a Set and a depth cap before calling
     * serializeValue.
     */
    public SerializerHelper(Object target, int limit) {
        initFields(target, limit);
    }

    public SerializerHelper(int mode) {
        initDefaults(mode);
    }

    /**
     * Leaves target null and limit 0; create fills both fields afterwards.
     */
    public SerializerHelper() {}

    private void initFields(Object obj, int i) {
        target = obj;
        limit = i;
    }

    /**
     * Starts the builder job: for the name "Foo", target becomes "Foo(" and limit becomes 4, the
     * prefix length that build checks to see whether any field was appended.
     */
    public static SerializerHelper create(String objectName) {
        SerializerHelper obj = new SerializerHelper();
        StringBuilder builder = new StringBuilder(objectName);
        builder.append("(");
        obj.target = builder;
        obj.limit = builder.length();
        return obj;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // Compresses into memory with target as the format and limit as the quality.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        bitmap.compress(((Bitmap.CompressFormat) target), limit, output);
        // Recycling comes only after compress has read the bitmap, so the input resource must not
        // be used once this method returns.
        resource.recycle();

        return new BytesResource(output.toByteArray());
    }

    // Mode 1 backs an int heap; any other mode compresses bitmaps as JPEG at quality 100.
    private void initDefaults(int i) {
        if (i != 1) {
            initFields(Bitmap.CompressFormat.JPEG, 100);
        }
        else {
            // limit stays 0 here, so siftDown does nothing until limit is set to the last heap
            // index; slot 0 is never a child, because the children of i sit at 2i and 2i+1.
            target = new int[9];
        }
    }

    /**
     * Appends "name=value, " to the builder and skips null values entirely. Byte arrays print as
     * 0x followed by two hex digits per byte, other arrays print through Arrays.toString, and all
     * other values print through String.valueOf.
     */
    public final void appendField(Object value, String name) {
        String valueStr;
        if (value == null) {
            return;
        }
        if (!value.getClass().isArray()) {
            valueStr = String.valueOf(value);
        } else if (value instanceof byte[]) {
            StringBuilder hexPrefix = new StringBuilder("0x");
            byte[] bytes = (byte[]) value;
            String hexStr;
            // An empty byte array prints as just "0x".
            if (bytes.length == 0) {
                hexStr = "";
            } else {
                HexCodec codec = HexDefaults.DEFAULT;
                // The output has two digits per byte, high nibble first; the & 0xf mask keeps
                // sign-extended negative bytes in the range 0 to 15, so byte -1 gives the indices
                // 15 and 15.
                int length = bytes.length * 2;
                byte[] encoded = new byte[length];
                int pos = 0;
                for (int i = 0; i < bytes.length; i++) {
                    byte b = bytes[i];
                    byte[] digits = (byte[]) codec.digits;
                    encoded[pos] = digits[b >>> 4 & 0xf];
                    encoded[pos + 1] = digits[b & 0xf];
                    pos += 2;
                }
                char[] chars = new char[length];
                for (int i = 0; i < length; i++) {
                    chars[i] = (char) encoded[i];
                }
                hexStr = new String(chars);
            }
            hexPrefix.append(hexStr);
            valueStr = hexPrefix.toString();
        } else {
            valueStr = Arrays.toString((Object[]) value);
        }
        // build later drops the last two characters, which is the length of the ", " separator
        // passed here.
        androidx.datastore.preferences.protobuf.a.x(((StringBuilder) target), name, "=", valueStr, ", ");
    }

    /**
     * If anything was appended past the prefix, this drops the trailing ", " and then closes with
     * ")": "Foo(a=1, " becomes "Foo(a=1)", and with no fields the result is "Foo()".
     */
    public final String build() {
        if (((StringBuilder) target).length() > limit) {
            final StringBuilder builder = (StringBuilder) target;
            builder.setLength(builder.length() - 2);
        }
        ((StringBuilder) target).append(")");
        return ((StringBuilder) target).toString();
    }

    /**
     * Builds a HashMap keyed by each key's toString(), passing non-null values through
     * serializeValue and keeping null values as null. Keys with equal toString() text collapse
     * into one entry, and the one seen last in iteration order wins.
     */
    public final HashMap serializeMap(Map map, j0_2 iLogger) {
        HashMap result = new HashMap();
        Iterator iter = map.keySet().iterator();

        while (iter.hasNext()) {
            Object key = iter.next();
            Object value = map.get(key);
            if (value != null) {
                Object serializedValue = serializeValue(iLogger, value);
                result.put(key.toString(), serializedValue);
            } else {
                result.put(key.toString(), null);
            }
        }
        return result;
    }

    /**
     * Scalars pass through unchanged or become strings, while arrays and collections become lists,
     * maps become string-keyed maps, and other objects become maps of their fields. target must be
     * a Set tracking the objects on the current recursion path, and limit caps how many objects it
     * may hold.
     */
    public final Object serializeValue(j0_2 iLogger, Object object) {
        Object result = null;

        if (object == null) {
            return null;
        }
        if (object instanceof Character) {
            return object.toString();
        }

        if (object instanceof Number) {
            return object;
        }

        if (object instanceof Boolean) {
            return object;
        }

        if (object instanceof String) {
            return object;
        }

        if (object instanceof Locale) {
            return object.toString();
        }

        // An atomic int array becomes a list of boxed Integers in index order.
        if (object instanceof AtomicIntegerArray) {
            AtomicIntegerArray array = (AtomicIntegerArray) object;
            int length = array.length();
            ArrayList list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                list.add(Integer.valueOf(array.get(i)));
            }
            return list;
        }

        if (object instanceof AtomicBoolean) {
            return ((AtomicBoolean) object).get();
        }

        if (object instanceof URI) {
            return object.toString();
        }

        if (object instanceof InetAddress) {
            return object.toString();
        }

        if (object instanceof UUID) {
            return object.toString();
        }

        if (object instanceof Currency) {
            return object.toString();
        }

        if (object instanceof Calendar) {
            return io.sentry.util.c_2.a((Calendar) object);
        }

        if (object.getClass().isEnum()) {
            return object.toString();
        }

        // An object that is already on the path means a cycle, and returning its toString() keeps
        // the recursion from looping forever.
        if (((Set) target).contains(object)) {
            iLogger.f(SentryLevel.INFO, "Cyclic reference detected. Calling toString() on object.");
            return object.toString();
        }
        ((Set) target).add(object);

        // The Set holds only the objects on the current path, so its size is the depth: with limit
        // 2, an object nested third deep becomes the third entry, is removed again and is returned
        // as toString().
        if (((Set) target).size() > limit) {
            ((Set) target).remove(object);
            iLogger.f(SentryLevel.INFO, "Max depth exceeded. Calling toString() on object.");
            return object.toString();
        }

        // The finally block unmarks the object once its subtree is done, so a sibling that refers
        // to the same object is not mistaken for a cycle.
        try {
            if (object.getClass().isArray()) {
                Object[] objArr = (Object[]) object;
                ArrayList tmpList = new ArrayList<>();

                for (int i = 0; i < objArr.length; i++) {
                    // Elements are serialized in order, and null elements stay null because
                    // serializeValue returns null for them.
                    Object value = serializeValue(iLogger, objArr[i]);
                    tmpList.add(value);
                }
                result = tmpList;
            } else if (object instanceof Collection) {
                Collection collection = (Collection) object;
                ArrayList tmpList = new ArrayList<>();
                Iterator iter = collection.iterator();

                while (iter.hasNext()) {
                    Object obj = iter.next();
                    Object value = serializeValue(iLogger, obj);
                    tmpList.add(value);
                }
                result = tmpList;
            } else if (object instanceof Map) {
                Map map = (Map) object;
                result = serializeMap(map, iLogger);
            } else {
                HashMap mappedObject = serializeFields(iLogger, object);
                // An object with no serializable fields falls back to its toString() text.
                result = !mappedObject.isEmpty() ? mappedObject : object.toString();
            }
        } catch (Exception e) {
            // Logs the failure and leaves result null, so this object serializes as null; finally
            // still removes it from the path.
            iLogger.c(SentryLevel.INFO, "Not serializing object due to throwing sub-path.", e);
        } finally {
            ((Set) target).remove(object);
        }

        return result;
    }

    /**
     * Reads only the fields declared on the object's own class, not inherited ones, and skips
     * static and transient fields; each value is serialized recursively and stored under its field
     * name.
     */
    public final HashMap serializeFields(j0_2 iLogger, Object object) {
        Field[] fields = object.getClass().getDeclaredFields();
        HashMap result = new HashMap();

        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            int mods = field.getModifiers();
            if (!Modifier.isTransient(mods) && !Modifier.isStatic(mods)) {
                String fieldName = field.getName();

                try {
                    field.setAccessible(true);
                    Object fieldValue = field.get(object);
                    Object mappedValue = serializeValue(iLogger, fieldValue);
                    result.put(fieldName, mappedValue);
                    // Access is reset only after a successful read; a field that throws is logged
                    // by name and left out of the result.
                    field.setAccessible(false);
                } catch (Exception e) {
                    iLogger.f(SentryLevel.INFO, androidx.compose.animation.b_2.t("Cannot access field ", fieldName, "."));
                }
            }
        }
        return result;
    }

    // Moves the element at index i down the int heap until its children are not smaller.
    public final void siftDown(int i) {
        // The heap is 1-based and limit is its last used index, so the loop runs while i still has
        // a left child.
        while (i << 1 <= this.limit) {
            int j = i << 1;
            // j < limit checks that a right child j+1 exists, and the smaller child is chosen:
            // with 5 at index 1, 3 at index 2, 2 at index 3 and limit 3, j becomes 3 and the 5
            // swaps with the 2.
            if (j < limit && isGreater(j, (j + 1))) {
                j++;
            }
            // Stops once the parent is not larger than its smaller child, which keeps the min-heap
            // order.
            if (!isGreater(i, j)) {
                break;
            }
            int tmp = ((int[])target)[i];
            ((int[])target)[i] = ((int[])target)[j];
            ((int[])target)[j] = tmp;
            i = j;
        }
    }

    public final boolean isGreater(int i, int j) {
        return ((int[])target)[i] > ((int[])target)[j];
    }

    /**
     * Called for each HTTP/2 stream: passes target's x field and the stream to
     * DefaultHttp2RemoteFlowController.a, then calls d with limit on the returned value. Returning
     * true lets the visit continue to the next stream.
     */
    @Override
    public final boolean visit(Http2Stream http2Stream) throws Http2Exception {
        DefaultHttp2RemoteFlowController.a(((y_2) target).x, http2Stream).d(limit);
        return true;
    }
}
