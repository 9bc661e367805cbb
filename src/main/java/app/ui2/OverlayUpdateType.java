/*
 * Lists four overlay update actions: RCU firmware and OTA updates, each with a matching cancel
 * action.
 */
package app.ui2;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OverlayUpdateType {
    UPDATE_RCU_FIRMWARE,
    
    UPDATE_RCU_FIRMWARE_CANCEL,
    
    OTA_UPDATE,
    
    OTA_UPDATE_CANCEL;
    
    /**
     * Built once from values(), so getEntries returns the same list object on each call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    
    public static EnumEntries getEntries() {
        return entries;
    }
}
