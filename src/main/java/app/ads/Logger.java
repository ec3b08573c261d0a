package app.ads;

/**
 * The same logger as Logger2, under the name the ad adapters use.
 */
public class Logger extends Logger2 {

    public Logger(String tag) {
        super(tag);
    }
}
