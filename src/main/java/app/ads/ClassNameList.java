package app.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * The class names of the SDK screens that have been opened in this process.
 */
public class ClassNameList {
    private static final Set<String> names = new HashSet<>();

    public static synchronized void add(String className) {
        names.add(className);
    }
}
