/*
 * Holds action and extra name strings in public, mutable fields. The constructor fills the five
 * action fields with fixed text. Callers read or overwrite any field directly, since there are no
 * accessors.
 */
package ecg;

public class BroadcastActions {
    public String actionGattConnected;
    public String actionGattDisconnected;
    public String actionServicesDiscovered;
    public String actionDataAvailable;
    public String extraStatus;
    public String extraUuid;
    public String extraData;
    public String actionSendDataToDevice;
    public String extraCharacteristic;
    public String extraDeviceAddress;
    public BroadcastActions() {
        this.actionGattConnected = "ACTION_GATT_CONNECTED";
        this.actionGattDisconnected = "ACTION_GATT_DISCONNECTED";
        this.actionServicesDiscovered = "ACTION_GATT_SERVICES_DISCOVERED";
        this.actionDataAvailable = "ACTION_DATA_AVAILABLE";
        this.actionSendDataToDevice = "ACTION_SEND_DATA_TO_DEVICE";
    }
}
