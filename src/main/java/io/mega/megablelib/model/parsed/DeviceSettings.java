/*
 * Immutable pair of the ring's time mode and temperature unit, both kept as the raw ints passed
 * in. They are set once by the constructor, only read afterwards, and both printed by toString.
 */
package io.mega.megablelib.model.parsed;

/**
 * Settings the ring reports: its time mode and temperature unit.
 */
public class DeviceSettings {

    private final int timeMode;
    private final int temperatureUnit;

    public DeviceSettings(int timeMode, int temperatureUnit) {
        this.timeMode = timeMode;
        this.temperatureUnit = temperatureUnit;
    }

    public int getTimeMode() {
        return timeMode;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    @Override
    public String toString() {
        return "DeviceSettings{timeMode=" + timeMode + ", temperatureUnit=" + temperatureUnit + '}';
    }
}
