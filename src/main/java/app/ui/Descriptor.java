/*
 * Mutable holder of a name, count, key, value and extra string.
 */
package app.ui;

public final class Descriptor {
    public String name;
    public int count;
    public String key;
    public String value;
    public String extra;
}
