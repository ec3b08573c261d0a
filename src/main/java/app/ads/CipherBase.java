package app.ads;

/**
 * Holds the key and IV a group of hidden field names belongs to. It keeps them and nothing more.
 */
public class CipherBase {
    protected final String key;
    protected final String iv;

    public CipherBase(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }
}
