/*
 * Lookup table from ResponseClass ordinal to a small case number for switch statements:
 * INFORMATIONAL 1, SUCCESS 2, CLIENT_ERROR 3, SERVER_ERROR 4.
 */
package app.http.status;

// Maps ResponseClass constants to switch case labels.
public abstract class ResponseClassMapping {
    public static final int[] $SwitchMap$app$http$status$ResponseClass = new int[ResponseClass.values().length];

    static {
        // Each constant is set in its own try, so a constant missing at run time throws a
        // NoSuchFieldError that is swallowed. That slot, like any unlisted ordinal, stays 0.
        try {
            $SwitchMap$app$http$status$ResponseClass[ResponseClass.INFORMATIONAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$http$status$ResponseClass[ResponseClass.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$http$status$ResponseClass[ResponseClass.CLIENT_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$http$status$ResponseClass[ResponseClass.SERVER_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
