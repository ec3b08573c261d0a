/*
 * Lists installed apps that have a launcher entry as AppInfoItems: either only those whose package
 * is in a fixed messaging list, or only those outside it. Both public methods share one scan,
 * which queries launcher activities, drops this app and repeated packages, keeps the requested
 * group and sorts by label ignoring case. It needs AppContext to be set.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Installed apps that have a launcher entry (this app left out), split into messaging apps and the
 * rest, each group sorted by label.
 */
public class AppScanner {
    /**
     * Matched by exact package name; any app not listed falls into the non-messaging group.
     */
    private static final List<String> MESSAGING_PACKAGES = Arrays.asList(
            "com.whatsapp", "com.facebook.orca", "com.facebook.mlite", "com.google.android.apps.messaging",
            "com.android.mms", "com.samsung.android.messaging", "org.telegram.messenger", "com.viber.voip",
            "jp.naver.line.android", "com.tencent.mm", "com.skype.raider", "com.google.android.gm",
            "com.snapchat.android", "com.instagram.android", "com.kakao.talk", "org.thoughtcrime.securesms",
            "com.discord", "com.imo.android.imoim");

    public static ArrayList<AppInfoItem> getInstalledMessagingApps() {
        return scan(true);
    }

    public static ArrayList<AppInfoItem> getNonMessagingApps() {
        return scan(false);
    }

    private static ArrayList<AppInfoItem> scan(boolean messaging) {
        Context context = AppContext.getAppContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, AppInfoItem> apps = new LinkedHashMap<>();
        // The query gives one ResolveInfo per launcher activity, so an app with two entries comes
        // back twice. The containsKey check keeps the first, and the LinkedHashMap keeps query
        // order.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // The last test skips a package whose list membership differs from the request: with
            // messaging=false and a listed package, true != false holds, so it is skipped.
            if (pkg.equals(context.getPackageName()) || apps.containsKey(pkg)
                    || MESSAGING_PACKAGES.contains(pkg) != messaging) {
                continue;
            }
            AppInfoItem item = new AppInfoItem();
            item.setIcon(info.loadIcon(pm));
            item.setTitle(String.valueOf(info.loadLabel(pm)));
            item.setSubtitle(pkg);
            apps.put(pkg, item);
        }
        ArrayList<AppInfoItem> result = new ArrayList<>(apps.values());
        // Collections.sort is stable, so apps with equal labels keep query order.
        Collections.sort(result, new Comparator<AppInfoItem>() {
            @Override
            public int compare(AppInfoItem a, AppInfoItem b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        return result;
    }
}
