package app.ads;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

public class NetworkScanner {
    // Categories: 1 = mobile, 2 = Apple, 3 = PC, 0 = no device.
    public static int detectDeviceType(DeviceBean deviceBean) {
        // Defaults to mobile, so a BIOS name that mentions "android" keeps category 1.
        int category = 1;
        // Evidence from vendor and host name builds this guess; the BIOS name can override it.
        int guess = 0;
        if (deviceBean != null) {
            String vendor = deviceBean.getVendor().toLowerCase();
            String hostName = deviceBean.getHostName().toLowerCase();
            String biosName = deviceBean.getBiosName().toLowerCase();
            try {
                if (!TextUtils.isEmpty(vendor)) {
                    // Multi-word vendors: exactly two words means mobile; more than two words
                    // means mobile only if "mobile" appears, otherwise Apple or PC.
                    if (vendor.contains(" ")) {
                        if (vendor.split(" ").length != 2) {
                            if (vendor.split(" ").length <= 2 || !vendor.contains("mobile")) {
                                if (vendor.contains("apple")) {
                                    guess = 2;
                                } else {
                                    guess = 3;
                                }
                            } else {
                                guess = 1;
                            }
                        } else {
                            guess = 1;
                        }
                    } else if (vendor.contains("apple") || vendor.contains("macbook")) {
                        guess = 2;
                    } else if (vendor.contains("pc") || vendor.contains("workgroup") || vendor.contains("intel") || vendor.contains("desktop")) {
                        guess = 3;
                    } else if (!vendor.contains("-")) {
                        guess = 1;
                    }
                }
                // The host name is checked after the vendor, so any match here replaces the
                // vendor's guess.
                if (!TextUtils.isEmpty(hostName)) {
                    if (hostName.contains("android")) {
                        guess = 1;
                    } else if (hostName.contains("apple") || hostName.contains("macbook")) {
                        guess = 2;
                    } else if (hostName.contains("pc") || hostName.contains("intel") || hostName.contains("desktop") || hostName.contains("workgroup")) {
                        guess = 3;
                    }
                }
                // A BIOS match sets the category directly and ignores the guess.
                if (!TextUtils.isEmpty(biosName)) {
                    if (biosName.contains("apple") || biosName.contains("macbook")) {
                        category = 2;
                    } else if (biosName.contains("pc") || biosName.contains("intel") || biosName.contains("desktop") || biosName.contains("user-")) {
                        category = 3;
                    } else if (!biosName.contains("android")) {
                        category = guess;
                    }
                } else {
                    category = guess;
                }
            } catch (Exception e) {
                category = guess;
                DeviceDatabase.getInstance().updateIntField(deviceBean.getIp(), "category", category);
                return category;
            } catch (Throwable th) {
                DeviceDatabase.getInstance().updateIntField(deviceBean.getIp(), "category", guess);
                throw th;
            }
            DeviceDatabase.getInstance().updateIntField(deviceBean.getIp(), "category", category);
        } else {
            category = 0;
        }
        return category;
    }

    /**
     * The kernel ARP cache that the scan and WifiGatewayCheck read. A setting, so that tests can
     * point it at a file that lists only this machine's addresses.
     */
    public static String arpTablePath = "/proc/net/arp";

    public static String ipToString(int address) {
        return (address & 255) + "." + ((address >> 8) & 255) + "." + ((address >> 16) & 255) + "." + ((address >> 24) & 255);
    }

    /**
     * Returns "" when Wi-Fi is off, and callers treat an empty string as "no network, skip".
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return "";
        }
        return ipToString(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * Reads the kernel ARP cache and saves one DeviceBean for each other host that has a resolved
     * MAC.
     */
    public static void readArpTable() {
        BufferedReader bufferedReader = null;
        String localIp = getWifiIp(LockSdk.getContext());
        if (TextUtils.isEmpty(localIp)) {
            return;
        }
        try {
            // Flags are cleared before the file is read, so only entries seen in this pass get
            // flagged again.
            DeviceDatabase.getInstance().clearSignFlags();
            bufferedReader = new BufferedReader(new FileReader(arpTablePath));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Columns: IP address, HW type, flags, HW address, ...
                String[] columns = line.split("\\s+");
                if (columns != null && columns.length >= 4) {
                    String ip = columns[0];
                    // Skips the header row, whose first column is "IP".
                    if (!ip.equalsIgnoreCase("ip")) {
                        // This device's own entry is kept in prefs rather than stored as a
                        // discovered device.
                        if (ip.equalsIgnoreCase(localIp)) {
                            Prefs.putString("localMac", columns[3]);
                            Prefs.putString("localIp", ip);
                        } else if (!ip.equalsIgnoreCase("192.168.1.1") && !ip.equalsIgnoreCase("192.168.0.1") && !columns[3].equalsIgnoreCase("00:00:00:00:00:00")) {
                            String vendor = DeviceDatabase.getInstance().lookupVendor(columns[3]);
                            if (TextUtils.isEmpty(vendor) || vendor.equalsIgnoreCase("null")) {
                                vendor = "";
                            }
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setMacAddress(columns[3]);
                            deviceBean.setIp(ip);
                            deviceBean.setVendor(vendor);
                            DeviceBean knownDevice = DeviceDatabase.getInstance().findDevice(ip);
                            // A known IP reuses its stored names and skips the reverse DNS and
                            // NetBIOS queries; each NetBIOS query can wait up to 300 ms.
                            if (knownDevice != null) {
                                deviceBean.setHostName(knownDevice.getHostName());
                                deviceBean.setBiosName(knownDevice.getBiosName());
                            } else {
                                deviceBean.setHostName(lookupHostName(ip));
                                String[] netbiosNames = queryNetbiosNames(ip);
                                if (netbiosNames == null || netbiosNames.length == 0) {
                                    deviceBean.setBiosName("");
                                } else {
                                    deviceBean.setBiosName("" + netbiosNames[0]);
                                }
                            }
                            deviceBean.setCategory(detectDeviceType(deviceBean));
                            deviceBean.setStatus(DeviceDatabase.getInstance().getStatus(ip));
                            DeviceDatabase.getInstance().saveDevice(deviceBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // stop reading on any error
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a 32-byte zero datagram to UDP port 138 on every address .0 to .254 of the local /24.
     * Sending to a host makes the kernel resolve it through ARP, which fills /proc/net/arp.
     */
    public static void sendNetbiosProbes(DatagramSocket datagramSocket) {
        if (datagramSocket != null) {
            byte[] payload = new byte[32];
            if (datagramSocket == null) {
                try {
                    datagramSocket = new DatagramSocket();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
            String localIp = getWifiIp(LockSdk.getContext());
            if (TextUtils.isEmpty(localIp)) {
                return;
            }
            String prefix = localIp.substring(0, localIp.lastIndexOf(".") + 1);
            for (int i = 0; i < 255; i++) {
                try {
                    String host = prefix + i;
                    // The 5 ms pause paces the sweep, so 255 sends take at least about 1.3 s.
                    Thread.sleep(5L);
                    datagramSocket.send(new DatagramPacket(payload, 32, InetAddress.getByName(host), 138));
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Returns the names from a NetBIOS node status reply, or null if no reply arrives within 300
     * ms.
     */
    public static String[] queryNetbiosNames(String host) {
        // NetBIOS node status request for the wildcard name "*"
        byte[] request = {0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 32, 67, 75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 0, 0, 33, 0, 1};
        String[] names = null;
        ByteArrayInputStream responseStream = null;
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket();
            datagramSocket.setSoTimeout(300);
            InetAddress address = InetAddress.getByName(host);
            datagramSocket.send(new DatagramPacket(request, 50, address, 137));
            byte[] response = new byte[256];
            datagramSocket.receive(new DatagramPacket(response, 256));
            datagramSocket.close();
            responseStream = new ByteArrayInputStream(response);
            // The 56 bytes skipped before the name count are the 50-byte echoed question, 4 bytes
            // of TTL and 2 bytes of data length.
            responseStream.skip(50L);
            responseStream.skip(4L);
            responseStream.skip(2L);
            // At the end of the stream read() gives -1; the array allocation then throws, and the
            // method returns null.
            int count = responseStream.read();
            names = new String[count];
            for (int i = 0; i < count; i++) {
                // Each entry is 18 bytes: a 16-byte padded name and then 2 flag bytes, which are
                // dropped.
                byte[] entry = new byte[18];
                responseStream.read(entry);
                String charset = "UTF-8";
                Locale locale = Locale.getDefault();
                // Chinese locales decode names as GBK for CN and Big5 otherwise, on the assumption
                // that peers use the local code page.
                if (locale.getLanguage().equalsIgnoreCase("zh")) {
                    charset = locale.getCountry().equalsIgnoreCase("CN") ? "GBK" : "Big5";
                }
                names[i] = new String(entry, 0, 16, charset).trim();
            }
        } catch (Exception e) {
            // return whatever names were read
        } finally {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return names;
    }

    public static String lookupHostName(String host) {
        try {
            String canonicalHostName = InetAddress.getByName(host).getCanonicalHostName();
            // Returns "" when the reverse lookup gives back only the IP text, so that case is not
            // stored as a host name.
            return TextUtils.isEmpty(canonicalHostName) ? "" : canonicalHostName.equals(host) ? "" : canonicalHostName;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty list for a null socket; otherwise it probes, waits, then reads the ARP
     * cache.
     */
    public static ArrayList<DeviceBean> scanHosts(DatagramSocket datagramSocket) {
        if (datagramSocket == null) {
            return new ArrayList<>();
        }
        sendNetbiosProbes(datagramSocket);
        try {
            // Gives ARP resolution from the probes 300 ms to finish before the table is read.
            Thread.sleep(300L);
            readArpTable();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return DeviceDatabase.getInstance().getSignedDevices();
    }
}
