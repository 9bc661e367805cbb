/*
 * Maps SizeType ordinals to int case numbers (Normal 1, Small 2, others 0); a constant missing at
 * run time is skipped rather than failing initialization.
 */
package buffer.support;

public abstract class SizeTypeSwitchMap
{
    public static final int[] $SwitchMap$buffer$support$SizeType = new int[SizeType.values().length];

    static
    {
        try {
            $SwitchMap$buffer$support$SizeType[SizeType.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$buffer$support$SizeType[SizeType.Small.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
