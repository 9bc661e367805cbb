/*
 * Holds a single Source delegate, fixed at construction and exposed as a field.
 */
package app.wrap;

public final class Wrapper {
    public final Source delegate;

    public Wrapper(Source delegate) {
        this.delegate = delegate;
    }
}
