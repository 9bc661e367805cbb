/*
 * Mutable holder for two related strings, first and second.
 */
package app.ui;

public final class NamePair {
    public String first;
    public String second;
}
