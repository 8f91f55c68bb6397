/*
 * Flat holder for one locally kept packet with snake_case fields. The current and voltage readings
 * are ints, while the timestamp, raw data, packet number and value are strings.
 * DynamicBloodSugarPackageData keeps its voltage and i value as Strings, so moving data between
 * the two needs a conversion.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;

public class LocalPackageDataBean implements Serializable {
    private static final long serialVersionUID = -8449023189349621859L;

    /**
     * As primitive ints, both readings read 0 when never set, so a zero cannot be told apart from
     * an absent reading.
     */
    private int electric_current_value;
    private String measure_timestamp;
    private String original_data;
    private String packet_num;
    private String value;
    private int voltage_value;

    public int getElectric_current_value() {
        return electric_current_value;
    }

    public String getMeasure_timestamp() {
        return measure_timestamp;
    }

    public String getOriginal_data() {
        return original_data;
    }

    public String getPacket_num() {
        return packet_num;
    }

    public String getValue() {
        return value;
    }

    public int getVoltage_value() {
        return voltage_value;
    }

    public void setElectric_current_value(int electric_current_value) {
        this.electric_current_value = electric_current_value;
    }

    public void setMeasure_timestamp(String measure_timestamp) {
        this.measure_timestamp = measure_timestamp;
    }

    public void setOriginal_data(String original_data) {
        this.original_data = original_data;
    }

    public void setPacket_num(String packet_num) {
        this.packet_num = packet_num;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVoltage_value(int voltage_value) {
        this.voltage_value = voltage_value;
    }
}
