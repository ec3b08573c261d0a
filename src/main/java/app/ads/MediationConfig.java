package app.ads;

/**
 * Tracking the house ads hand on: the URL offer's impression URL and the app-install ad's
 * producer id.
 */
public interface MediationConfig {

    void track(String url);

    void report(String id);
}
