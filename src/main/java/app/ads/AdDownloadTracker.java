package app.ads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The display.io placements: the adapter registered for each, and those whose ad the SDK has
 * downloaded. A placement is preloaded when its adapter registers.
 */
public class AdDownloadTracker {
    private static final Map<String, RewardedVideoAdapter> instances = new HashMap<>();
    private static final Set<String> downloaded = new HashSet<>();

    public static synchronized void registerInstance(String placementId, RewardedVideoAdapter adapter) {
        instances.put(placementId, adapter);
        AdPreloader.getInstance().preload(placementId);
    }

    public static synchronized RewardedVideoAdapter getInstance(String placementId) {
        return instances.get(placementId);
    }

    public static synchronized void markDownloaded(String placementId) {
        downloaded.add(placementId);
    }

    public static synchronized boolean isDownloaded(String placementId) {
        return downloaded.contains(placementId);
    }
}
