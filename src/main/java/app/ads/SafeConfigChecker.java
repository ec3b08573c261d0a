package app.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeConfigChecker {
    public static boolean isDnsSafe() {
        // Without a readable config the check reports false.
        StringLists safeConfig = loadSafeConfig();
        if (safeConfig == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) LockSdk.getContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int dns1 = dhcpInfo.dns1;
        int dns2 = dhcpInfo.dns2;
        String dnsAddress = NetworkScanner.ipToString(dns1);
        if (safeConfig.getItems().contains(dnsAddress)) {
        }
        int netmask = dhcpInfo.netmask;
        // The digest is salted with the current time, so each call builds a different host name.
        String digest = StringCodec.digest(System.currentTimeMillis() + "dsffdss");
        // The name takes digest characters 0-5 and 7-9, skipping index 6.
        String randomHost = StringCodec.transform("www." + TextUtils.substring(digest, 0, 6) + "." + TextUtils.substring(digest, 7, 10));
        List seen = new ArrayList();
        Map byLabel = new HashMap();
        // Groups the transformed form of each label under that label, with no duplicates within a
        // group.
        for (Object next : safeConfig.getLabels()) {
            String label = next.toString();
            List list = (List) byLabel.get(label);
            if (list == null) {
                list = new ArrayList();
            }
            String value = StringCodec.transform(label);
            if (value.equalsIgnoreCase(randomHost)) {
            }
            if (seen.contains(value)) {
            }
            seen.add(value);
            if (!list.contains(value)) {
                list.add(value);
            }
            byLabel.put(label, list);
        }
        return true;
    }

    /**
     * The "safeconfig" asset holds hex text that is decrypted and then parsed as JSON. Any failure
     * gives null.
     */
    private static StringLists loadSafeConfig() {
        StringLists stringLists;
        AssetManager assets = LockSdk.getContext().getAssets();
        try {
            InputStream input = assets.open("safeconfig");
            // available() is taken as the full asset size, and a single read() fills the buffer.
            byte[] data = new byte[input.available()];
            input.read(data);
            stringLists = new JsonMapper().fromJson(new DesCipher().decryptHexString(new String(data)), StringLists.class);
        } catch (Throwable th) {
            th.printStackTrace();
            stringLists = null;
        }
        return stringLists;
    }
}
