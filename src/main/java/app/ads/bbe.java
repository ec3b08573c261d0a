package app.ads;

/**
 * Logger factory under the name the analytics service uses.
 */
public class bbe {

    public static bbd a(Class<?> cls) {
        return new bbd(cls.getSimpleName());
    }
}
