/*
 * Supplies the RCU and dongle version URLs for one environment.
 */
package firmware;

public interface FirmwareUrls {
    String rcuVersionUrl();
    String dongleVersionUrl();
}
