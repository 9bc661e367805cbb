/*
 * FirmwareUrls for production, as a singleton whose equality is by class alone with a fixed hash.
 * It returns one JSON URL for RCU firmware versions and one for dongle versions.
 */
package firmware;

public final class ProductionUrls implements FirmwareUrls {
    public static final ProductionUrls instance = new ProductionUrls();

    public String toString() {
        return "Production";
    }

    public int hashCode() {
        return -7139335;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductionUrls)) {
            return false;
        }
        ProductionUrls that = (ProductionUrls) other;
        return true;
    }

    @Override
    public String rcuVersionUrl() {
        // Shares its file name with the NonProductionUrls RCU URL; only the folder differs.
        return "https://cdn.firmware.example/DoryRCU/DoryRCUFirmwareVersion.json";
    }

    @Override
    public String dongleVersionUrl() {
        return "https://cdn.firmware.example/DoryRCU/DoryDongleFirmwareVersion.json";
    }
}
