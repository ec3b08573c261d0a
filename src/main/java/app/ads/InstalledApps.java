/*
 * Lists installed non-system apps through the PackageManager of LockSdk.getContext(), packing each
 * one's icon, label and package name into an AppInfo, and fetches icons or launches apps by
 * package name. getSampleApps and getInstalledApps share getNonSystemPackages for filtering, and
 * launchApp checks isInstalled before asking for a launch intent.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InstalledApps {

    public static Drawable getAppIcon(String packageName){
        Context context = LockSdk.getContext();
        PackageManager packageManager = context.getPackageManager();

        // Stays null when the package is unknown, so callers get null instead of an exception.
        Drawable appIcon = null;
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName,0);
            appIcon = ai.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appIcon;
    }

    public static ArrayList<AppInfo> getSampleApps(){
        // nextInt(6) gives 0 to 5, so appCount is 3 to 8.
        int appCount = (new Random().nextInt(6))+3;

        Context context = LockSdk.getContext();
        final PackageManager pm = context.getPackageManager();

        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();

        List<PackageInfo> packages = getNonSystemPackages(LockSdk.getContext());
        // Indexes 0 through appCount are kept, one more than appCount: with appCount 5, indexes 0
        // to 5 give six apps, and a shorter list yields all of it. The loop still walks the whole
        // list but adds nothing past appCount.
        for(int i = 0; i<packages.size(); i++){
            if(i<=appCount) {
                PackageInfo packageInfo = packages.get(i);
                AppInfo appInfo = new AppInfo();
                appInfo.setIcon(pm.getApplicationIcon(packageInfo.applicationInfo));
                appInfo.setTitle(pm.getApplicationLabel(packageInfo.applicationInfo).toString());
                appInfo.setSubtitle(packageInfo.applicationInfo.packageName);
                appInfos.add(appInfo);
            }

        }
        return appInfos;
    }

    private static List<PackageInfo> getNonSystemPackages(Context context){
        List<PackageInfo> packs = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        // Flags 0 asks for no extra package details.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for(int i = 0; i<packageInfos.size(); i++){
            PackageInfo packageInfo = packageInfos.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is either 0 or that bit; only
            // packages without it are kept.
            if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
                packs.add(packageInfo);
            }
        }

        return packs;
    }

    public static ArrayList<AppInfo> getInstalledApps() {

        Context context = LockSdk.getContext();
        final PackageManager pm = context.getPackageManager();

        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();

        List<PackageInfo> packages = getNonSystemPackages(LockSdk.getContext());
        for(int i = 0; i<packages.size(); i++){

            PackageInfo packageInfo = packages.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.setIcon(pm.getApplicationIcon(packageInfo.applicationInfo));
            appInfo.setTitle(pm.getApplicationLabel(packageInfo.applicationInfo).toString());
            appInfo.setSubtitle(packageInfo.applicationInfo.packageName);
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    public static void launchApp(String packageName){
        Context context = LockSdk.getContext();
        PackageManager pm = context.getPackageManager();

        // An unknown package name returns here without doing anything.
        if(isInstalled(packageName)){
            Intent i = pm.getLaunchIntentForPackage(packageName);
            // packages without a launcher activity have no launch intent
            if(i != null) {
                // NEW_TASK lets the start succeed when the context is not an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LockSdk.getContext().startActivity(i);
            }
        }

    }

    private static boolean isInstalled(String packageName){
        Context context = LockSdk.getContext();
        final PackageManager pm = context.getPackageManager();

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A lookup failure prints its stack trace and leaves packageInfo null, which is reported
        // as not installed.
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
