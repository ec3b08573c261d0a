/*
 * An immutable record of one ARP table row: IP, MAC address, device name and a reachability flag,
 * all set once by the constructor.
 */
package app.ads;

/**
 * One row of the kernel ARP table.
 */
public class ArpEntry {
    private final String ip;
    private final String mac;
    private final String device;
    private final boolean reachable;

    public ArpEntry(String ip, String mac, String device, boolean reachable) {
        this.ip = ip;
        this.mac = mac;
        this.device = device;
        this.reachable = reachable;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }
}
