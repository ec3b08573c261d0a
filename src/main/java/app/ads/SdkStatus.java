package app.ads;

/**
 * The Audience Network state FacebookAdParser reports: initialised, retries left, whether the
 * SDK's API is present, and the stored flag (each 0 or 1 except retries).
 */
public class SdkStatus {
    public final int initialized;
    public final int retryCount;
    public final int hasAudienceNetwork;
    public final int flag;

    public SdkStatus(int initialized, int retryCount, int hasAudienceNetwork, int flag) {
        this.initialized = initialized;
        this.retryCount = retryCount;
        this.hasAudienceNetwork = hasAudienceNetwork;
        this.flag = flag;
    }
}
