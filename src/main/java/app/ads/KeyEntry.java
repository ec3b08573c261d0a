package app.ads;

/**
 * An id and its key, as AdUtils.isValidKey checks them.
 */
public class KeyEntry {
    private final String id;
    private final String key;

    public KeyEntry(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
