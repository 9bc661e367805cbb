/*
 * Sentinel ExternalAppInfo that stands for the absence of an external app, shared as
 * NO_EXTERNAL_APP_INFO with a fixed id. Every instance of this class equals every other and all
 * share one constant hash code, so equality never depends on the id.
 */
package app.nortador;

import app.external.ExternalAppInfo;

public final class NoExternalAppInfo extends ExternalAppInfo {
    public static final NoExternalAppInfo NO_EXTERNAL_APP_INFO = new NoExternalAppInfo("no.external.app.info");

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NoExternalAppInfo)) {
            return false;
        } else {
            NoExternalAppInfo other = (NoExternalAppInfo) obj;
            return true;
        }
    }

    @Override
    public int hashCode() {
        return -247350736;
    }

    @Override
    public String toString() {
        return "NoExternalAppInfo";
    }

    public NoExternalAppInfo(String sentinelId) {
        super(sentinelId);
    }
}
