/*
 * Holds two lists that start empty and a flag c that starts true.
 */
package app.pipeline;

import java.util.ArrayList;

public final class p_2 {
    public final ArrayList a = new ArrayList();
    public final ArrayList b = new ArrayList();
    public boolean c = true;
}
