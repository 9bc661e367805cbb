/*
 * Holds two public boolean flags that start false and can be changed freely.
 */
package app.pipeline;

public final class a0_2 {
    public boolean a;
    public boolean b;
}
