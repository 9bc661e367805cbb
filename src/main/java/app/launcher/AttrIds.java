/*
 * Holds three fixed arrays of attribute resource identifiers. The static block assigns them once,
 * and other code reads them.
 */
package app.launcher;

public abstract class AttrIds
{
    public static final int[] ATTR_IDS_FIRST;
    public static final int[] ATTR_IDS_SECOND;
    public static final int[] ATTR_IDS_THIRD;
    
    static {
        ATTR_IDS_FIRST = new int[] { 2130969375, 2130969376 };
        ATTR_IDS_SECOND = new int[] { 2130969377, 2130969378, 2130969379, 2130969380 };
        ATTR_IDS_THIRD = new int[] { 2130969381,2130969382};
    }
}
