package app.ads;

/**
 * Stand-in for the animation library's tracing helper (L.beginSection/endSection); does nothing.
 */
public class SectionTracer {

    public static void beginSection(String section) {
    }

    public static void endSection(String section) {
    }
}
