/*
 * Decides whether the current Wi-Fi gateway looks like the access point itself. It reads the ARP
 * table, finds the entry whose IP equals the DHCP gateway, and compares that entry's MAC with the
 * connection BSSID. getCurrentWifiSecurity supplies a security level taken from the scan results.
 * When the MACs do not match, a secured network still counts as connected while an open one does
 * not. Both methods get their WifiManager through LockSdk.getContext().
 */
package app.ads;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiGatewayCheck {

    public WifiGatewayCheck(){

    }

    /**
     * Returns true when the first ARP entry matching the gateway has a MAC equal to the BSSID, or
     * when the network uses WPA2, WPA or WEP. Returns false if no entry matches, or if the network
     * is open and the MACs differ or the BSSID is null. Read, parse and probe errors are
     * swallowed, which leaves fewer entries and can end in false.
     */
    public static boolean isRouterConnected(){
        boolean secure;
        boolean routerDetected = false;

        int securityType = getCurrentWifiSecurity();
        if(securityType==0){
            secure = false;
        }else{
            secure = true;
        }

        String arp = NetworkScanner.arpTablePath;
        BufferedReader ar = null;
        ArrayList<ArpEntry> arpTable = new ArrayList<>();
        try {
            ar = new BufferedReader(new FileReader(arp));
            String line;
            while ((line = ar.readLine()) != null) {
                // Columns are split on runs of spaces, taking index 0 as the IP, 3 as the MAC and
                // 5 as the device. A line with only four or five columns throws at index 5, and
                // the inner catch skips it.
                String[] splitted = line.split(" +");

                try {
                    if (splitted != null && splitted.length >= 4) {
                        // Basic sanity check.
                        String mac = splitted[3];
                        if (mac.matches("..:..:..:..:..:..")) {
                            InetAddress Ip = InetAddress.getByName(splitted[0]);
                            // Each accepted entry is probed with a 3-second timeout, so a table of
                            // n entries can block for up to 3n seconds; call this method off the
                            // UI thread.
                            boolean reachable = Ip.isReachable(3000);
                            String ip = splitted[0];
                            String device = splitted[5];

                            ArpEntry entity = new ArpEntry(ip, mac,  device, reachable);
                            arpTable.add(entity);
                        }
                    }
                } catch (Exception e) {
                    // skip this entry and read the next one
                }
            }
        }catch (Exception e) {
            //do nothing;
        }finally {
            try {
                if (ar != null) {
                    ar.close();
                }
            } catch (IOException e) {
                //do nothing
            }
        }

        WifiManager wifiManager = (WifiManager) LockSdk.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info.getBSSID();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // dhcpInfo.gateway is an int address, turned into a string by NetworkScanner.ipToString
        // and then compared case-insensitively with each ARP IP.
        String gateway = NetworkScanner.ipToString(dhcpInfo.gateway);

        for(ArpEntry entry:arpTable){
            String ip = entry.getIp();
            String mac = entry.getMac();

            if(!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(mac) && gateway.equalsIgnoreCase(ip)) {

                if(bssid==null){
                    if(secure){
                        routerDetected = true;
                    }else{
                        routerDetected = false;
                    }
                }else{
                    if(bssid.equalsIgnoreCase(mac)){
                        routerDetected = true;
                    }else{
                        if(secure){
                            routerDetected = true;
                        }else{
                            routerDetected = false;
                        }
                    }
                }

                // the first entry matching the gateway decides the result
                return routerDetected;
            }
        }

        return routerDetected;
    }

    /**
     * Returns 3 for WPA2, 2 for WPA, 1 for WEP, and 0 when the connected SSID is not among the
     * scan results or its capabilities name none of these. WPA2 is tested first because that
     * capability string also contains "WPA", so "[WPA2-PSK-CCMP]" yields 3 rather than 2.
     */
    private static int getCurrentWifiSecurity() {
        WifiManager mainWifi = (WifiManager) LockSdk.getContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResultList = mainWifi.getScanResults();

        WifiInfo info = mainWifi.getConnectionInfo();
        String ssid = info.getSSID();
        if (scanResultList != null) {
            for (ScanResult result : scanResultList) {
                // The connection SSID is passed through DimenUtils.unquote before it is compared
                // with each scan result SSID. A matching result whose capabilities name none of
                // the three schemes lets the loop go on to later results.
                if (DimenUtils.unquote(ssid).equals(result.SSID)) {
                    String capabilities = result.capabilities;
                    if (capabilities.contains("WPA2")) {
                        return 3;
                    } else if (capabilities.contains("WPA")) {
                        return 2;
                    } else if (capabilities.contains("WEP")) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

}
