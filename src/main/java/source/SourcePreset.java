/*
 * SourceBean preset chosen by a selector: values 1 to 7 give fixed ordinal and name pairs, and any
 * other value, including 0 and negatives, gives ordinal 34 named ANDROID.
 */
package source;

public final class SourcePreset extends SourceBean {
    public SourcePreset(int ordinal) {
        // The selector itself is not stored: new SourcePreset(3) gives ordinal 30 and name HDMI2,
        // and toString then shows those two values.
        switch (ordinal) {
            case 1:
                this.ordinal = 32;
                this.name = "DP";
                return;
            case 2:
                this.ordinal = 31;
                this.name = "HDMI1";
                return;
            case 3:
                this.ordinal = 30;
                this.name = "HDMI2";
                return;
            case 4:
                this.ordinal = 24;
                this.name = "HDMI3";
                return;
            case 5:
                this.ordinal = 29;
                this.name = "OPS";
                return;
            case 6:
                this.ordinal = 36;
                this.name = "TYPEC1";
                return;
            case 7:
                this.ordinal = 37;
                this.name = "TYPEC2";
                return;
            default:
                this.ordinal = 34;
                this.name = "ANDROID";
        }
    }
}
