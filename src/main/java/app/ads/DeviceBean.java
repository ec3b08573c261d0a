/*
 * Mutable, serializable holder of one device's address, vendor, names, category and port; the
 * getters and setters are plain field access, and the port field also stores the status written by
 * setStatus.
 */
package app.ads;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    private String ip, vendor, hostName, biosName, macAddress;
    /**
     * Both ints start at 0 until a setter runs; port is shared by setPort and setStatus, so
     * whichever of them runs last decides the value.
     */
    private int category, port;

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * The status is the value DeviceDatabase keeps in its "status" column, the same field as the
     * port.
     */
    public void setStatus(int status) {
        this.port = status;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getPort() {
        return port;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setBiosName(String biosName) {
        this.biosName = biosName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getBiosName() {
        return biosName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIp() {
        return ip;
    }

    public String getVendor() {
        return vendor;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public String toString() {
        // Leaves out macAddress and port, so two beans that print alike may still differ in those
        // fields.
        return "DeviceBean{" +
                "ip='" + ip + '\'' +
                ", vendor='" + vendor + '\'' +
                ", hostName='" + hostName + '\'' +
                ", biosName='" + biosName + '\'' +
                ", category=" + category +
                '}';
    }
}
