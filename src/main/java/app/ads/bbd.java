package app.ads;

/**
 * The same logger as Logger2, under the name the analytics service uses.
 */
public class bbd extends Logger2 {

    public bbd(String tag) {
        super(tag);
    }
}
