package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the offer server: its status and the offers.
 */
public class SyncSnapshot {
    private final String title;
    private final List<UserProfile> entries;

    public SyncSnapshot(String title, List<UserProfile> entries) {
        this.title = title;
        this.entries = entries != null ? entries : new ArrayList<UserProfile>();
    }

    /**
     * The status; AdConstants.SUCCESS_STATUS when the server had offers.
     */
    public String getTitle() {
        return title;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public List<UserProfile> getEntries() {
        return entries;
    }
}
