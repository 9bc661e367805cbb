/*
 * Mutable holder for one EntryDetails reference, which stays null until it is assigned.
 */
package app.config2;

public final class EntryHolder {
    public EntryDetails details;
}
