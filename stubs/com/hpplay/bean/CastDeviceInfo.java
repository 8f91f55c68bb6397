// Stand-in for the screen-cast SDK's device bean (com.hpplay.bean), which no registry serves:
// a receiver found on the network, with its address, ports and screen.
package com.hpplay.bean;

public class CastDeviceInfo {
    private String hpplayLinkName;
    private String deviceIp;
    private int version;
    private int lelinkPort = -1;
    private int mirrorPort = -1;
    private int raopPort = -1;
    private int width;
    private int height;
    private float refreshRate;
    /** MAC of the receiver when its announcement carries one. */
    private String tvMac;

    public CastDeviceInfo(String hpplayLinkName, String deviceIp, int version, int lelinkPort, int raopPort,
                          int width, int height, float refreshRate) {
        this.hpplayLinkName = hpplayLinkName;
        this.deviceIp = deviceIp;
        this.version = version;
        this.lelinkPort = lelinkPort;
        this.raopPort = raopPort;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
    }

    public String getHpplayLinkName() {
        return hpplayLinkName;
    }

    public String getTvMac() {
        return tvMac;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public int getVersion() {
        return version;
    }

    public int getLelinkPort() {
        return lelinkPort;
    }

    /** The port of the mirror stream, -1 until the receiver has named one. */
    public int getMirrorPort() {
        return mirrorPort;
    }

    public void setMirrorPort(int mirrorPort) {
        this.mirrorPort = mirrorPort;
    }

    public int getRaopPort() {
        return raopPort;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRefreshRate() {
        return refreshRate;
    }
}
