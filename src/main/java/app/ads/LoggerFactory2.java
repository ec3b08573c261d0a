/*
 * Builds a new Logger2 for the given tag on each call.
 */
package app.ads;

public class LoggerFactory2 {

    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }
}
