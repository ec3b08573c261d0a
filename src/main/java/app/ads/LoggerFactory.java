/*
 * Builds a new Logger per call, tagged with a string or a class's simple name.
 */
package app.ads;

public class LoggerFactory {

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger getLogger(Class<?> cls) {
        return getLogger(cls.getSimpleName());
    }
}
