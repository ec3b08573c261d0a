/*
 * Static Android helpers that read device state: the last known location, reverse-geocoded to an
 * address when possible, whether a package is installed, and whether installs from unknown sources
 * are allowed. Each method catches its own exceptions and returns null, false or the caller's
 * default instead of throwing.
 */
package app.ads;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    public static Address getLastLocation(Context context) {
        Address result;
        try {
            double latitude;
            double longitude;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // An empty Criteria with enabledOnly true lists every enabled provider; only the first
            // one's last fix is used, even if another provider holds a fresher one.
            List<String> providers = locationManager.getProviders(new Criteria(), true);
            if (providers == null || providers.size() <= 0) {
                latitude = 0.0d;
                longitude = 0.0d;
            } else {
                Location location = locationManager.getLastKnownLocation(providers.get(0));
                if (location == null) {
                    latitude = 0.0d;
                    longitude = 0.0d;
                } else {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
            // Coordinates of exactly 0,0 count as no fix, so a real fix at that point also returns
            // null.
            if (latitude == 0.0d && longitude == 0.0d) {
                result = null;
            } else {
                List<Address> addresses;
                Address currentLocationAddress = null;
                try {
                    // Asks for at most one address, in English; a geocoder exception is logged and
                    // handled like an empty result.
                    addresses = new Geocoder(context.getApplicationContext(), Locale.ENGLISH).getFromLocation(latitude, longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        currentLocationAddress = addresses.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentLocationAddress != null) {
                    result = currentLocationAddress;
                } else {
                    // no geocoder result: return the bare coordinates
                    currentLocationAddress = new Address(Locale.getDefault());
                    currentLocationAddress.setLatitude(latitude);
                    currentLocationAddress.setLongitude(longitude);
                    result = currentLocationAddress;
                }
            }
        } catch (Exception e2) {
            // Any other failure, such as a missing location permission or no location service,
            // ends in null.
            e2.printStackTrace();
            result = null;
        }
        return result;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            // A null or empty name returns false without a query; a package that is not installed
            // makes getPackageInfo throw, and the empty catch turns that into false.
            if (!(packageName == null || packageName.isEmpty() || context.getPackageManager().getPackageInfo(packageName, 128) == null)) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isUnknownSourcesEnabled(Context context, boolean defaultValue) {
        // defaultValue is returned only when reading the setting throws; an absent setting reads
        // as 0 and gives false.
        boolean result = defaultValue;
        try {
            // The same key is read from the System, Secure or Global settings table depending on
            // the API level, with the boundaries at levels 3 and 17.
            if (Build.VERSION.SDK_INT < 3) {
                result = Settings.System.getInt(context.getContentResolver(), "install_non_market_apps", 0) == 1;
            } else if (Build.VERSION.SDK_INT < 17) {
                result = Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0) == 1;
            } else {
                result = Settings.Global.getInt(context.getContentResolver(), "install_non_market_apps", 0) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
