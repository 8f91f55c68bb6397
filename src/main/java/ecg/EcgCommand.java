/*
 * Serializable carrier for one operation on a characteristic: the service and characteristic
 * UUIDs, payload bytes, a write type and a notify flag, all set and read through plain accessors
 * with no checks.
 */
package ecg;

import java.io.Serializable;
import java.util.UUID;

public class EcgCommand implements Serializable {
    /**
     * A fixed value keeps already serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 536871008L;
    private boolean enableNotify;
    private UUID characUUID;
    private UUID serviceUUID;
    private byte[] data;
    /**
     * Starts at 2 for every new instance unless setWriteType changes it.
     */
    private int writeType = 2;

    public EcgCommand() {
    }

    public UUID getCharacUUID() {
        return this.characUUID;
    }

    public byte[] getData() {
        return this.data;
    }

    public UUID getServiceUUID() {
        return this.serviceUUID;
    }

    public int getWriteType() {
        return this.writeType;
    }

    public boolean isEnableNotify() {
        return this.enableNotify;
    }

    public void setCharacUUID(UUID characUUID) {
        this.characUUID = characUUID;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public void setWriteType(int writeType) {
        this.writeType = writeType;
    }
}
