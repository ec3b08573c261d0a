/*
 * Builds, caches, saves and runs the items of a swipe panel: launchable apps found through the
 * package manager, and built-in tools whose ids are a shared tool prefix plus a suffix.
 * getCachedApps and getCachedTools fill two static caches. Other methods filter and reorder those
 * items, save them to SharedPreferences as JSON arrays of package names, and later match the names
 * back to cached items with findById. performAction runs an item: it starts the item's launch
 * intent if there is one, and otherwise branches on the tool id. updateIconLevels binds a view to
 * the flashlight state or to SettingsController change events, so the view's icon level follows
 * the live setting.
 */
package app.ads;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.view.WindowManager;

import app.swipe.SwipeSettingActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import ui.panel.PanelContainer;

import org.json.JSONArray;

/**
 * All members are static. The only mutable state is the two item caches and the application
 * context that the app cache was loaded with.
 */
public class SwipeToolRegistry {
    /**
     * Null until getCachedApps first runs. addAppToCache and removeFromCache swap in a new list
     * built by withoutId rather than editing this one in place.
     */
    private static List<AppItem> cachedApps;
    /** The application the cached apps were loaded in; a new one (a restart) loads them again. */
    private static Context cachedAppsContext;
    /**
     * Built once by createDefaultTools on the first getCachedTools call, then returned for every
     * later call whatever context is passed.
     */
    private static List<AppItem> cachedTools;
    /**
     * Brightness values on Android's 0 to 255 scale. This array is passed both to cycleBrightness
     * and to findBrightnessIndex, whose result becomes the brightness icon level.
     */
    static final int[] brightnessLevels;
    /**
     * Fractions of the maximum music volume. Each use turns them into steps with scaleToInts and
     * the current getMaxVolume, so the steps follow the device's own maximum.
     */
    static final float[] volumeSteps;
    /**
     * Timeout choices in milliseconds: 30 s, 1, 2, 5 and 10 minutes, and 24 hours. The same array
     * drives both cycling and the icon-level lookup.
     */
    static final long[] screenTimeoutValues;

    /**
     * Tool ids are stored in an item's package-name field, so tools and apps share findById,
     * saving and loading. Each id is toolPrefix plus a suffix, set in the static block.
     */
    public static final String toolCamera;
    public static final String toolRingerMode;
    public static final String toolMusicVolume;
    public static final String toolFlashlight;
    public static final String toolSwipeSetting;
    public static final String toolSetting;
    public static final String toolCalendar;

    public static final String toolMobileData;
    public static final String toolAlarm;
    public static final String toolBrightness;
    public static final String toolAirplaneMode;
    public static final String toolWifi;
    public static final String toolBluetooth;
    public static final String toolRotation;
    public static final String toolScreenTimeout;
    public static final String toolCalculator;
    /**
     * Assigned first in the static block, because every tool id above is built from it.
     */
    public static final String toolPrefix;

    /**
     * Both begin with systemPrefix, so isSystemItem and withoutSystemItems treat any id starting
     * with either of them as a system item.
     */
    public static final String shortcutPrefix;
    public static final String appPrefix;
    public static final String systemPrefix;

    /**
     * Returns false for a null item and for every toggle tool. Returns true once an activity has
     * been started through a launch intent, the calendar or the calculator path. The mobile-data
     * branch returns openRoamingSettings's result only when the direct switch fails.
     */
    public static boolean performAction(Context context, AppItem app, PanelContainer panelContainer) {
        if (app == null) {
            return false;
        }
        // A launch intent takes priority over the id. Alarm, camera, settings, airplane mode and
        // swipe setting all get intents in createDefaultTools, so they never reach the branches
        // below.
        if (app.getLaunchIntent() != null) {
            // withNewTask adds FLAG_ACTIVITY_NEW_TASK to a copy, so the intent stored on the
            // cached item is never modified.
            context.startActivity(withNewTask(app.getLaunchIntent(), true));
            return true;
        }

        final boolean value;
        String packageName = app.getPackageName();
        if (toolFlashlight.equals(packageName)) {
            // Without a panel container the flashlight tap does nothing.
            if (panelContainer != null) {
                panelContainer.toggle();
            }
            value = false;
        } else if (toolCalculator.equals(packageName)) {
            LockKitter.launchTargetApp(context);
            value = true;
        } else if (toolRotation.equals(packageName)) {
            // Flips the setting: any nonzero auto-rotate value becomes 0, and 0 becomes 1.
            SettingsController.setAutoRotate(context, (SettingsController.getAutoRotate(context) != 0 ? 0 : 1));
            value = false;
        } else if (toolScreenTimeout.equals(packageName)) {
            SettingsController.cycleScreenTimeout(context, screenTimeoutValues);
            value = false;
        } else if (toolBrightness.equals(packageName)) {
            SettingsController.cycleBrightness(context, brightnessLevels);
            value = false;
        } else if (toolBluetooth.equals(packageName)) {
            SettingsController.setBluetoothEnabled(context, !SettingsController.isBluetoothOn(context));
            value = false;
        } else if (toolWifi.equals(packageName)) {
            SettingsController.setWifiEnabled(context, !SettingsController.isWifiEnabled(context));
            value = false;
        } else if (toolRingerMode.equals(packageName)) {
            SettingsController.cycleRingerMode(context);
            value = false;
        } else if (toolMusicVolume.equals(packageName)) {
            // For example, with a maximum of 15 the fractions are scaled against 15 before being
            // cycled through.
            SettingsController.cycleVolume(context, SettingsController.scaleToInts(volumeSteps, SettingsController.getMaxVolume(context)));
            value = false;
        } else if (toolMobileData.equals(packageName)) {
            // Mobile data is first switched directly. Only when that call reports failure does the
            // method fall back to the roaming settings screen.
            if (!SettingsController.setMobileDataEnabled(context, !SettingsController.isMobileDataOn(context))) {
                value = SettingsController.openRoamingSettings(context);
            } else {
                value = false;
            }
        } else if (toolCalendar.equals(packageName)) {
            // Appends "time" and the current milliseconds to the calendar content URI, so the
            // viewing activity opens at the present moment.
            Uri.Builder appendPath = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
            ContentUris.appendId(appendPath, System.currentTimeMillis());
            Intent calendarIntent = new Intent(Intent.ACTION_VIEW).setData(appendPath.build());
            // Required because the context may not be an activity.
            calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(calendarIntent);
            value = true;
        } else {
            // Tool ids with no branch here, and any item without an intent, do nothing.
            value = false;
        }

        return value;
    }

    /**
     * An item whose id starts with systemPrefix, including shortcut and app ids, counts as a
     * system item.
     */
    public static boolean isSystemItem(AppItem app) {
        return app != null && app.getPackageName() != null && app.getPackageName().startsWith(systemPrefix);
    }

    /**
     * Binds at most one observer, chosen by the tool id, that recomputes the view's icon level on
     * each change. A toggle's level is 1 when on and 0 when off. Brightness, timeout and volume
     * use the matching array index, and ringer mode uses getRingerMode2's value directly. Other
     * ids, the calculator among them, bind nothing.
     */
    public static void updateIconLevels(final Context context, final SwipeItemView swipeItemView, AppItem app, PanelContainer panelContainer) {
        String packageName = app.getPackageName();
        // The flashlight level follows the panel container's state rather than SettingsController,
        // so it is bound only when a container is given.
        if (toolFlashlight.equals(packageName) && panelContainer != null) {
            ObservableBinder.bind(swipeItemView, panelContainer.getState(), new ObservableBinder.Callback<SwipeItemView, FlashlightController.State>() {
                @Override
                public void onChanged(SwipeItemView view, FlashlightController.State state) {
                    swipeItemView.setIconLevel(state.isOn ? 1 : 0);
                }
            });
        }
        if (toolCalculator.equals(packageName)) {
            // Nothing to update for the calculator tool.
        }
        if (toolRotation.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.getAutoRotate(context) == 0 ? 0 : 1);
                }
            });
        }
        if (toolScreenTimeout.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    // The index into screenTimeoutValues becomes the level, which ranges over the
                    // array's six positions.
                    swipeItemView.setIconLevel(SettingsController.findTimeoutIndex(context, screenTimeoutValues));
                }
            });
        }
        if (toolBrightness.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.findBrightnessIndex(context, brightnessLevels));
                }
            });
        }
        if (toolBluetooth.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.isBluetoothOn(context) ? 1 : 0);
                }
            });
        }
        if (toolWifi.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.isWifiOn(context) ? 1 : 0);
                }
            });
        }
        if (toolRingerMode.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.getRingerMode2(context));
                }
            });
        }
        if (toolMusicVolume.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    // Rescales volumeSteps on each event, so the lookup uses the same integer
                    // steps that performAction cycles through.
                    swipeItemView.setIconLevel(SettingsController.findVolumeIndex(context, SettingsController.scaleToInts(volumeSteps, SettingsController.getMaxVolume(context))));
                }
            });
        }
        if (toolAirplaneMode.equals(packageName)) {
            ObservableBinder.bind(swipeItemView, SettingsController.getInstance(context), new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.isAirplaneModeOn(context) ? 1 : 0);
                }
            });
        }
        // Builds the same binding as the other toggles, with the callback held in a local first.
        if (toolMobileData.equals(packageName)) {
            ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent> registerListener = new ObservableBinder.Callback<SwipeItemView, SettingsController.ChangeEvent>() {
                @Override
                public void onChanged(SwipeItemView view, SettingsController.ChangeEvent changeEvent) {
                    swipeItemView.setIconLevel(SettingsController.isMobileDataOn(context) ? 1 : 0);
                }
            };
            SwipeItemView targetView = swipeItemView;
            ObservableBinder.bind(targetView, SettingsController.getInstance(context), registerListener);
        }
    }

    /**
     * Result order follows ids, not list. For example, ids [b, x, a] against items [a, b] give [b,
     * a], because unknown ids are skipped. A repeated id adds the same item twice. A null argument
     * returns null.
     */
    public static List<AppItem> filterByIds(List<AppItem> list, List<String> ids) {
        if (list == null || ids == null) {
            return null;
        }
        List<AppItem> result = new ArrayList<>(ids.size());
        for (String id: ids) {
            AppItem app = findById(list, id);
            if (app != null) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * Linear scan that returns the first item whose package name equals id. A null id, a null list
     * or no match gives null. Null items are skipped.
     */
    public static AppItem findById(List<AppItem> list, String id) {
        AppItem result = null;
        if (id != null && list != null) {
            for (AppItem app: list) {
                if (app != null && id.equals(app.getPackageName())) {
                    result = app;
                    break;
                }
            }
        }

        return result;
    }

    public static int overlayWindowType() {
        int type;
        // From API 26 only TYPE_APPLICATION_OVERLAY is allowed. Below it, vivo devices always get
        // TYPE_SYSTEM_ALERT, as do API levels below 19 and 24 or 25. Only other devices on API 19
        // to 23 use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= 26) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT < 19 || Build.VERSION.SDK_INT >= 24 || Build.BRAND.equalsIgnoreCase("vivo")) {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        return type;
    }

    /**
     * Drops system items from a copy of list, then appends an "add" item only when there is room.
     * For example, with maxCount 9, eight items become nine, and nine stay nine. A null list
     * throws.
     */
    public static List<AppItem> buildListWithAddButton(Context context, List<AppItem> list, int maxCount, String label) {
        List<AppItem> listWithoutSystemItems = withoutSystemItems(new ArrayList<>(list));
        if (listWithoutSystemItems.size() < maxCount) {
            listWithoutSystemItems.add(new AppItem(label, AppResources.Drawables.swipe_item_edit_add, EncodedStrings.addItemKey));
        }
        return listWithoutSystemItems;
    }

    /**
     * Returns a subList view, so changes to it reach the original list. maxCount must not be
     * negative, since a negative value reaches subList as its end index.
     */
    public static List<AppItem> takeFirst(List<AppItem> list, int maxCount) {
        if (list == null) {
            return null;
        }
        return list.subList(0, Math.min(maxCount, list.size()));
    }

    /**
     * Reads a JSON array of ids under itemsKey and keeps, in stored order, the ids that match an
     * item in list. Ids no longer in list, such as uninstalled apps, are dropped.
     */
    public static List<AppItem> loadSavedApps(Context context, String prefsName, String itemsKey, List<AppItem> list) {
        List<AppItem> savedApps = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            String jsonString = prefs.getString(itemsKey, null);
            if (jsonString != null) {
                JSONArray array = new JSONArray(jsonString);

                for (int i = 0; i < array.length(); i++) {
                    String packageName = array.optString(i);
                    AppItem item = findById(list, packageName);
                    if (item != null) {
                        savedApps.add(item);
                    }
                }
            } else {
                // Null here, as opposed to an empty list, tells callers that nothing was ever
                // saved under this key.
                savedApps = null;
            }
        } catch (Exception e) {
            // Malformed JSON fails in the JSONArray constructor before the loop runs, so the
            // caller gets an empty list.
            e.printStackTrace();
        }

        return savedApps;
    }

    /**
     * Returns null for a null list. Null items, and items with no package name, are left out.
     */
    public static List<String> toIdList(List<AppItem> list) {
        if (list == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (AppItem item : list) {
            if (item != null && item.getPackageName() != null) {
                result.add(item.getPackageName());
            }
        }
        return result;
    }

    /**
     * A null launchIntent marks a tool that performAction handles by its id.
     */
    public static AppItem createItem(Resources resources, String packageName, String label, int iconRes, Intent launchIntent) {
        AppItem item = new AppItem();
        item.setPackageName(packageName);
        item.setLabel(label);
        item.setIconRes(iconRes);
        item.setLaunchIntent(launchIntent);
        return item;
    }

    /**
     * Returns null below API 21, when the query fails, or when no stats come back. It can return
     * an empty list when none of the used packages are in list.
     */
    public static List<AppItem> recentUsageApps(Context context, List<AppItem> list) {
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }
        List<AppItem> activityApps = new ArrayList<>();
        try {
            UsageStatsManager statsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long currentTimeMillis = System.currentTimeMillis();
            // Asks for stats covering the last 24 hours, that is, 86,400,000 ms before now.
            List<UsageStats> statsList = statsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, currentTimeMillis - 86400000, currentTimeMillis);
            if (statsList != null) {
                // Most recently used first.
                Collections.sort(statsList, new Comparator<UsageStats>() {
                    @Override
                    public int compare(UsageStats a, UsageStats b) {
                        // Compares the sign of the long difference rather than casting it to int,
                        // which could overflow. Larger, more recent times sort first.
                        long diff = a.getLastTimeUsed() - b.getLastTimeUsed();
                        return diff > 0 ? -1 : diff < 0 ? 1 : 0;
                    }
                });
                String packageName = context.getPackageName();
                for (UsageStats stats: statsList) {
                    String statsPackageName = stats.getPackageName();
                    // Skips this app's own package, and any package already added, since the stats
                    // can contain several entries for one package.
                    if (!packageName.equals(statsPackageName) && findById(activityApps, statsPackageName) == null) {
                        AppItem app = findById(list, statsPackageName);
                        if (app != null) {
                            activityApps.add(app);
                        }
                        // Stops after 12 matches. For example, a 30-entry list whose first 12
                        // distinct packages are all known yields exactly those 12.
                        if (activityApps.size() >= 12) {
                            break;
                        }
                    }
                }
                return activityApps;
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Uses the same pre-26 API ranges as overlayWindowType but has no brand exception and no API
     * 26 branch, so API 26 and above get TYPE_SYSTEM_ALERT here.
     */
    public static int legacyOverlayWindowType() {
        if (Build.VERSION.SDK_INT < 19 || Build.VERSION.SDK_INT >= 24) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return WindowManager.LayoutParams.TYPE_TOAST;
    }

    /**
     * Explicit intent with no action, used when a package offers no launch intent of its own.
     */
    public static Intent createComponentIntent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /**
     * Always returns a new Intent, even when no flag is added.
     */
    public static Intent withNewTask(Intent intent, boolean isNewTask) {
        Intent newIntent = new Intent(intent);
        if (isNewTask) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return newIntent;
    }

    /**
     * Lists launcher activities sorted by display label and leaves out this app. A package with
     * several launcher activities gives several items with the same package name, and
     * removeDuplicates can merge them.
     */
    public static List<AppItem> loadLaunchableApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent queryIntent = new Intent(Intent.ACTION_MAIN);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(queryIntent, 0);
        List<AppItem> launchableApps = new ArrayList<>();
        if (resolveInfos != null && resolveInfos.size() > 0) {
            String contextPackageName = context.getPackageName();
            Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));
            for (ResolveInfo resolveInfo: resolveInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!contextPackageName.equals(packageName)) {
                    String label = StringUtils2.asString(resolveInfo.loadLabel(packageManager));
                    // Prefers the package's default launch intent. Otherwise it falls back to the
                    // exact activity that was resolved.
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntent == null) {
                        launchIntent = createComponentIntent(packageName, resolveInfo.activityInfo.name);
                    }

                    AppItem item = new AppItem();
                    item.setLabel(label);
                    item.setPackageName(packageName);
                    item.setLaunchIntent(launchIntent);
                    launchableApps.add(item);
                }
            }
        }

        return launchableApps;
    }

    /**
     * The cache is tied to the application context by identity. A different application object
     * loads the list again, while an activity of the same application reuses it.
     */
    public static List<AppItem> getCachedApps(Context context) {
        if (cachedApps != null && cachedAppsContext == context.getApplicationContext()) {
            return cachedApps;
        }
        cachedApps = loadLaunchableApps(context);
        cachedAppsContext = context.getApplicationContext();
        return cachedApps;
    }

    /**
     * Never returns null. A failure part way through, such as a task with no component, keeps the
     * apps gathered so far. It asks for at most 12 tasks and neither removes duplicates nor sorts.
     */
    public static List<AppItem> getRecentTaskApps(Context context, List<AppItem> list) {
        List<AppItem> activityApps = new ArrayList<>();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(12, ActivityManager.RECENT_WITH_EXCLUDED);
            if (tasks != null) {
                String contextPackageName = context.getPackageName();
                for (ActivityManager.RecentTaskInfo task: tasks) {
                    String packageName = task.baseIntent.getComponent().getPackageName();
                    if (!contextPackageName.equals(packageName)) {
                        AppItem app = findById(list, packageName);
                        if (app != null) {
                            activityApps.add(app);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityApps;
    }

    /**
     * Does nothing until the cache has been loaded. Any old entry for packageName is removed
     * first, so the app appears once, at the front.
     */
    public static void addAppToCache(Context context, String packageName) {
        if (cachedApps != null) {
            List<AppItem> updated = withoutId(cachedApps, packageName);
            cachedApps = updated;
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                String label = StringUtils2.asString(appInfo.loadLabel(packageManager));
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                // A package without a launch intent, or a failed lookup, is left out of the cache
                // completely, because the old entry was already removed above.
                if (launchIntent != null) {
                    AppItem item = new AppItem();
                    item.setLabel(label);
                    item.setPackageName(packageName);
                    item.setLaunchIntent(launchIntent);
                    updated.add(0, item);
                    cachedApps = updated;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing before the cache has been loaded.
     */
    public static void removeFromCache(String packageName) {
        if (cachedApps != null) {
            cachedApps = withoutId(cachedApps, packageName);
        }
    }

    /**
     * Returns null for a null list. Null items and items with no package name are dropped along
     * with the matching id.
     */
    public static List<AppItem> withoutId(List<AppItem> list, String id) {
        if (list == null) {
            return null;
        }
        List<AppItem> result = new ArrayList<>();
        for (AppItem app : list) {
            if (app != null && app.getPackageName() != null && !app.getPackageName().equals(id)) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * System items are never saved, so a save followed by loadSavedApps gives back only user
     * items. A null list stores null under the key, which SharedPreferences treats as removing it,
     * and loadSavedApps then returns null.
     */
    public static void saveApps(Context context, String prefsName, String itemsKey, List<AppItem> list) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(itemsKey, toJsonIds(withoutSystemItems(list))).apply();
    }

    /**
     * Returns null for a null list. Otherwise it returns a JSON array string of package names in
     * list order, skipping null items and null ids.
     */
    public static String toJsonIds(List<AppItem> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (AppItem item : list) {
            if (item != null && item.getPackageName() != null) {
                array.put(item.getPackageName());
            }
        }
        return array.toString();
    }

    /**
     * Builds the 16 tools in display order. Only the swipe setting, alarm, camera, settings and
     * airplane-mode tools carry launch intents.
     */
    public static List<AppItem> createDefaultTools(Context context) {
        List<AppItem> tools = new ArrayList<>();
        Resources resources = context.getResources();
        Intent settingsIntent = null;
        try {
            // Looks for an activity in this app's own package that handles the action from
            // SwipeSettingsStore, and targets the first match explicitly.
            Intent intent = new Intent(SwipeSettingsStore.getPackageSuffix(context));
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                ResolveInfo resolveInfo = resolveInfos.get(0);
                settingsIntent = new Intent();
                settingsIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent openSettingsIntent;
        if (settingsIntent == null) {
            // Falls back to SwipeSettingActivity when no activity resolves or the lookup throws.
            openSettingsIntent = new Intent(context, SwipeSettingActivity.class);
        } else {
            openSettingsIntent = settingsIntent;
        }

        tools.add(createItem(resources, toolSwipeSetting, EncodedStrings.swipeSettingLabel, AppResources.Drawables.swipe_tool_swipe_setting, openSettingsIntent));
        tools.add(createItem(resources, toolFlashlight, EncodedStrings.flashlightLabel, AppResources.Drawables.swipe_tool_flashlight, null));
        tools.add(createItem(resources, toolCalculator, EncodedStrings.calculatorLabel, AppResources.Drawables.swipe_tool_calculator, null));
        tools.add(createItem(resources, toolRotation, EncodedStrings.rotationLabel, AppResources.Drawables.swipe_tool_rotation_status, null));
        tools.add(createItem(resources, toolScreenTimeout, EncodedStrings.screenTimeoutLabel, AppResources.Drawables.swipe_tool_screen_off_timeout, null));
        tools.add(createItem(resources, toolBrightness, EncodedStrings.brightnessLabel, AppResources.Drawables.swipe_tool_brightness, null));
        tools.add(createItem(resources, toolAlarm, EncodedStrings.alarmLabel, AppResources.Drawables.swipe_tool_alarm, new Intent("android.intent.action.SET_ALARM")));
        tools.add(createItem(resources, toolBluetooth, EncodedStrings.bluetoothLabel, AppResources.Drawables.swipe_tool_bluetooth, null));
        tools.add(createItem(resources, toolWifi, EncodedStrings.wifiLabel, AppResources.Drawables.swipe_tool_wifi, null));
        tools.add(createItem(resources, toolCamera, EncodedStrings.cameraLabel, AppResources.Drawables.swipe_tool_camera, new Intent("android.media.action.STILL_IMAGE_CAMERA")));
        tools.add(createItem(resources, toolRingerMode, EncodedStrings.ringerModeLabel, AppResources.Drawables.swipe_tool_ringer_mode, null));
        tools.add(createItem(resources, toolMusicVolume, EncodedStrings.musicVolumeLabel, AppResources.Drawables.swipe_tool_music_volume, null));
        tools.add(createItem(resources, toolSetting, EncodedStrings.settingLabel, AppResources.Drawables.swipe_tool_setting, new Intent("android.settings.SETTINGS")));
        tools.add(createItem(resources, toolAirplaneMode, EncodedStrings.airplaneModeLabel, AppResources.Drawables.swipe_tool_airplane_mode, new Intent("android.settings.AIRPLANE_MODE_SETTINGS")));
        tools.add(createItem(resources, toolMobileData, EncodedStrings.mobileDataLabel, AppResources.Drawables.swipe_tool_mobile_data, null));
        tools.add(createItem(resources, toolCalendar, EncodedStrings.calendarLabel, AppResources.Drawables.swipe_tool_calendar, null));
        return tools;
    }

    /**
     * Tries usage stats first and uses recent tasks when that gives null or nothing. The result
     * can be empty but is never null.
     */
    public static List<AppItem> getSuggestedApps(Context context, List<AppItem> list) {
        List<AppItem> fromUsage = recentUsageApps(context, list);
        if (fromUsage == null || fromUsage.size() <= 0) {
            fromUsage = getRecentTaskApps(context, list);
        }
        return fromUsage;
    }

    public static List<AppItem> getCachedTools(Context context) {
        if (cachedTools != null) {
            return cachedTools;
        }
        cachedTools = createDefaultTools(context);
        return cachedTools;
    }

    /**
     * Returns null for a null list. Null items and items with no package name are dropped along
     * with system ids.
     */
    public static List<AppItem> withoutSystemItems(List<AppItem> list) {
        if (list == null) {
            return null;
        }
        List<AppItem> result = new ArrayList<>();
        for (AppItem app : list) {
            if (app != null && app.getPackageName() != null && !app.getPackageName().startsWith(systemPrefix)) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * Fixed order of nine tool ids. An id missing from list leaves a null at its position, so the
     * result always has nine entries.
     */
    public static List<AppItem> selectTools(Context context, List<AppItem> list) {
        List<AppItem> selected = new ArrayList<>();
        selected.add(findById(list, toolBrightness));
        selected.add(findById(list, toolRingerMode));
        selected.add(findById(list, toolMusicVolume));
        selected.add(findById(list, toolCamera));
        selected.add(findById(list, toolRotation));
        selected.add(findById(list, toolFlashlight));
        selected.add(findById(list, toolWifi));
        selected.add(findById(list, toolMobileData));
        selected.add(findById(list, toolSwipeSetting));
        return selected;
    }

    /**
     * Keeps the first item for each package name, in order, and drops null items. A null list
     * throws.
     */
    public static List<AppItem> removeDuplicates(List<AppItem> list) {
        List<AppItem> unique = new ArrayList<>(list.size());
        for (AppItem item: list) {
            if (item != null && findById(unique, item.getPackageName()) == null) {
                unique.add(item);
            }
        }
        return unique;
    }

    static {
        // Order matters here: toolPrefix and systemPrefix must be set before the ids built from
        // them.
        toolPrefix = EncodedStrings.toolPrefix;
        toolCamera = toolPrefix + EncodedStrings.cameraSuffix;
        toolRingerMode = toolPrefix + EncodedStrings.ringerModeSuffix;
        toolMusicVolume = toolPrefix + EncodedStrings.musicVolumeSuffix;
        toolFlashlight = toolPrefix + EncodedStrings.flashlightSuffix;
        toolCalculator = toolPrefix + EncodedStrings.calculatorSuffix;
        toolRotation = toolPrefix + EncodedStrings.rotationSuffix;
        toolScreenTimeout = toolPrefix + EncodedStrings.screenTimeoutSuffix;
        toolBluetooth = toolPrefix + EncodedStrings.bluetoothSuffix;
        toolWifi = toolPrefix + EncodedStrings.wifiSuffix;
        toolBrightness = toolPrefix + EncodedStrings.brightnessSuffix;
        toolAlarm = toolPrefix + EncodedStrings.alarmSuffix;
        toolAirplaneMode = toolPrefix + EncodedStrings.airplaneModeSuffix;
        toolMobileData = toolPrefix + EncodedStrings.mobileDataSuffix;
        toolCalendar = toolPrefix + EncodedStrings.calendarSuffix;
        toolSetting = toolPrefix + EncodedStrings.settingSuffix;
        toolSwipeSetting = toolPrefix + EncodedStrings.swipeSettingSuffix;
        systemPrefix = EncodedStrings.systemPrefix;
        shortcutPrefix = systemPrefix + EncodedStrings.shortcutSuffix;
        appPrefix = systemPrefix + EncodedStrings.appSuffix;
        screenTimeoutValues = new long[] {30000, 60000, 120000, 300000, 600000, 86400000};
        brightnessLevels = new int[] {0, 85, 170, 255};
        volumeSteps = new float[] {0.0f, 0.33f, 0.66f, 1.0f};
    }
}
