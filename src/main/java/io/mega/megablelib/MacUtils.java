package io.mega.megablelib;

/**
 * MAC helpers of the firmware update. Stand-in: the rule by which the ring's update boot loader
 * picks its backup address belongs to the ring's firmware and is not in this tree, so the device
 * address is returned as it is (the scan then also matches the addresses the device advertised).
 */
class MacUtils {

    private MacUtils() {
    }

    static String getBackupDfuMac(String mac) {
        return mac;
    }
}
