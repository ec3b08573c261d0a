/*
 * Holds one shared default charset name as a constant; the private constructor prevents instances.
 */
package app.ads;

public final class Encodings {
    public static final String DEFAULT = "UTF-8";

    private Encodings() {
    }
}
