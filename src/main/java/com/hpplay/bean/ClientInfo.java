/*
 * Immutable description of the phone: all ten values are set once in the constructor and only read
 * through getters. ControlInitTask builds it and stores it in CastState.clientInfo.
 */
package com.hpplay.bean;

/**
 * The phone as the receiver sees it, sent with the mirror stream request.
 */
public class ClientInfo {
    private final String name;
    private final String mac;
    private final String model;
    private final String version;
    private final String imei;
    private final String idfa;
    private final String ip;
    private final String cpu;
    private final String mem;
    private final String router;

    /**
     * Order matters because all ten are strings: ControlInitTask passes manufacturer plus model as
     * name, the OS release as version, empty imei and idfa, the hardware name as cpu, total memory
     * in bytes as mem and the Wi-Fi name as router.
     */
    public ClientInfo(String name, String mac, String model, String version, String imei, String idfa,
                      String ip, String cpu, String mem, String router) {
        this.name = name;
        this.mac = mac;
        this.model = model;
        this.version = version;
        this.imei = imei;
        this.idfa = idfa;
        this.ip = ip;
        this.cpu = cpu;
        this.mem = mem;
        this.router = router;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getImei() {
        return imei;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIp() {
        return ip;
    }

    public String getCpu() {
        return cpu;
    }

    public String getMem() {
        return mem;
    }

    public String getRouter() {
        return router;
    }
}
