/*
 * Builds fixed lookup tables indexed by a character or unsigned byte value (0 to 255) that
 * classify characters for JSON string escaping, UTF-8 lead bytes, key scanning, value and comment
 * scanning, and hex digit conversion. Each table is filled once in a static block, and later
 * tables copy from earlier ones, so the blocks must run in the order written: UTF8_TABLE starts
 * from STRING_CHAR_TABLE, KEY_DISPATCH_TABLE from KEY_TABLE, and VALUE_TABLE and COMMENT_TABLE
 * from the upper half of UTF8_LEAD_LENGTHS. The public arrays are handed out directly, so a write
 * through one is seen by every reader.
 */
package json;

import java.util.Arrays;

public abstract class JsonCharTables {
    public static final char[] HEX_UPPER_CHARS = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_LOWER_CHARS = "0123456789abcdef".toCharArray();
    /**
     * Filled below with the ASCII code of each hex digit; the cast to byte keeps each value, since
     * every digit is below 128.
     */
    public static final byte[] HEX_UPPER_BYTES = new byte[HEX_UPPER_CHARS.length];
    public static final byte[] HEX_LOWER_BYTES = new byte[HEX_LOWER_CHARS.length];

    static {
        for (int i = 0; i < HEX_UPPER_CHARS.length; i++) {
            HEX_UPPER_BYTES[i] = (byte) HEX_UPPER_CHARS[i];
            HEX_LOWER_BYTES[i] = (byte) HEX_LOWER_CHARS[i];
        }
    }

    // Control characters are invalid (-1); quote and backslash need escaping (1).
    private static final int[] STRING_CHAR_TABLE = new int[256];

    static {
        // Only 0 to 31 are marked -1; 127 and every byte above it stay 0.
        for (int i = 0; i < 32; i++) STRING_CHAR_TABLE[i] = -1;
        STRING_CHAR_TABLE['"'] = 1;
        STRING_CHAR_TABLE['\\'] = 1;
    }

    // Adds the byte count of a UTF-8 sequence for each lead byte; continuation bytes are -1.
    private static final int[] UTF8_TABLE = new int[256];

    static {
        System.arraycopy(STRING_CHAR_TABLE, 0, UTF8_TABLE, 0, 256);
        // Sorts the upper half by its high bits, e.g. 0xE3 & 0xF0 gives 0xE0, so 0xE3 gets 3; 0x80
        // to 0xBF match no lead pattern and get -1, while the lower half keeps the string classes
        // copied above.
        for (int i = 128; i < 256; i++) {
            if ((i & 0xE0) == 0xC0) UTF8_TABLE[i] = 2;
            else if ((i & 0xF0) == 0xE0) UTF8_TABLE[i] = 3;
            else if ((i & 0xF8) == 0xF0) UTF8_TABLE[i] = 4;
            else UTF8_TABLE[i] = -1;
        }
    }

    /**
     * The same array object as UTF8_TABLE, not a copy.
     */
    public static final int[] UTF8_LEAD_LENGTHS = UTF8_TABLE;

    private static final int[] KEY_TABLE = new int[256];

    static {
        Arrays.fill(KEY_TABLE, -1);
        // Starts at 33 so space and the controls below it stay -1; every other character that
        // Character.isJavaIdentifierPart accepts, such as letters, digits, '_' and '$', becomes 0.
        for (int i = 33; i < 256; i++) {
            if (Character.isJavaIdentifierPart((char) i)) KEY_TABLE[i] = 0;
        }
        // Key symbols that isJavaIdentifierPart rejects but keys still allow.
        KEY_TABLE['@'] = 0;
        KEY_TABLE['#'] = 0;
        KEY_TABLE['*'] = 0;
        KEY_TABLE['-'] = 0;
        KEY_TABLE['+'] = 0;
    }

    private static final int[] KEY_DISPATCH_TABLE = new int[256];

    static {
        System.arraycopy(KEY_TABLE, 0, KEY_DISPATCH_TABLE, 0, 256);
        Arrays.fill(KEY_DISPATCH_TABLE, 128, 128, 0);
    }

    private static final int[] VALUE_TABLE = new int[256];

    static {
        // Only the upper half is copied, so entries 32 to 127 stay 0 except for '*' below.
        System.arraycopy(UTF8_LEAD_LENGTHS, 128, VALUE_TABLE, 128, 128);
        Arrays.fill(VALUE_TABLE, 0, 32, -1);
        // Must follow the control fill: tab overrides -1 with 0, while newline, carriage return
        // and '*' store their own character codes (10, 13, 42).
        VALUE_TABLE['\t'] = 0;
        VALUE_TABLE['\n'] = 10;
        VALUE_TABLE['\r'] = 13;
        VALUE_TABLE['*'] = 42;
    }

    private static final int[] COMMENT_TABLE = new int[256];

    static {
        System.arraycopy(UTF8_LEAD_LENGTHS, 128, COMMENT_TABLE, 128, 128);
        Arrays.fill(COMMENT_TABLE, 0, 32, -1);
        // Space and tab map to 1; newline, carriage return, '/' and '#' store their own codes, and
        // for the two controls this replaces the -1 fill.
        COMMENT_TABLE[' '] = 1;
        COMMENT_TABLE['\t'] = 1;
        COMMENT_TABLE['\n'] = 10;
        COMMENT_TABLE['\r'] = 13;
        COMMENT_TABLE['/'] = 47;
        COMMENT_TABLE['#'] = 35;
    }

    // Numeric value of each hex digit character, -1 for anything else.
    public static final int[] HEX_VALUES = new int[256];

    static {
        Arrays.fill(HEX_VALUES, -1);
        // Digits map to 0 to 9 and letters to 10 to 15 in either case, e.g. 'b' and 'B' both give
        // 11; every other entry keeps -1.
        for (int i = 0; i < 10; i++) {
            HEX_VALUES['0' + i] = i;
        }
        for (int i = 0; i < 6; i++) {
            HEX_VALUES['a' + i] = i + 10;
            HEX_VALUES['A' + i] = i + 10;
        }
    }

    /**
     * Only 128 entries, so it covers ASCII only; it maps a character to the letter written after a
     * backslash, e.g. '\n' to 'n'.
     */
    private static final int[] ESCAPE_TABLE = new int[128];

    static {
        // Runs first so the named escapes below replace -1 for backspace, tab, form feed, newline
        // and carriage return; other controls stay -1, and every other character stays 0.
        for (int i = 0; i < 32; i++) ESCAPE_TABLE[i] = -1;
        ESCAPE_TABLE['"'] = '"';
        ESCAPE_TABLE['\\'] = '\\';
        ESCAPE_TABLE['\b'] = 'b';
        ESCAPE_TABLE['\t'] = 't';
        ESCAPE_TABLE['\f'] = 'f';
        ESCAPE_TABLE['\n'] = 'n';
        ESCAPE_TABLE['\r'] = 'r';
    }
}
