package app.ads;

/**
 * Stand-in for the install-referrer client library's referrer details (obfuscated name):
 * a() the referrer text, b() the referrer click time, c() the install begin time.
 */
public class zo {
    private final String referrer;
    private final long clickTime;
    private final long installTime;

    public zo(String referrer, long clickTime, long installTime) {
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installTime = installTime;
    }

    public String a() {
        return referrer;
    }

    public long b() {
        return clickTime;
    }

    public long c() {
        return installTime;
    }
}
