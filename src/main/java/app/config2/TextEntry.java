/*
 * Mutable label, hint and value triple. The no-argument constructor leaves all three fields null.
 */
package app.config2;

public final class TextEntry {
    public String hint;
    public String label;
    public String value;

    public TextEntry(String label, String hint, String value) {
        this.label = label;
        this.hint = hint;
        this.value = value;
    }

    public TextEntry() {
    }
}
