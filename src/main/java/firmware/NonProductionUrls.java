/*
 * FirmwareUrls for the non-production environment, as a singleton. Its RCU and dongle URLs use the
 * same JSON file names as ProductionUrls but a different folder. All instances compare equal, with
 * a constant hash.
 */
package firmware;

public final class NonProductionUrls implements FirmwareUrls {
    public static final NonProductionUrls instance = new NonProductionUrls();

    public String toString() {
        return "NonProduction";
    }

    public int hashCode() {
        return -1018842074;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NonProductionUrls)) {
            return false;
        }
        NonProductionUrls that = (NonProductionUrls) other;
        return true;
    }

    @Override
    public String rcuVersionUrl() {
        // Only the folder differs from the matching ProductionUrls URL.
        return "https://cdn.firmware.example/DoryRCUPre/DoryRCUFirmwareVersion.json";
    }

    @Override
    public String dongleVersionUrl() {
        return "https://cdn.firmware.example/DoryRCUPre/DoryDongleFirmwareVersion.json";
    }
}
