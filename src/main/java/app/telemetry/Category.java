/*
 * Ten distinct singleton kinds, kindA to kindJ. They carry no fields, so code tells them apart by
 * identity; ItemsRecord, for one, passes kindI to its superclass.
 */
package app.telemetry;

public final class Category extends SerialKindBase {
    public static final Category kindA = new Category();
    public static final Category kindB = new Category();
    public static final Category kindC = new Category();
    public static final Category kindD = new Category();
    public static final Category kindE = new Category();
    public static final Category kindF = new Category();
    public static final Category kindG = new Category();
    public static final Category kindH = new Category();
    public static final Category kindI = new Category();
    public static final Category kindJ = new Category();
}
