/*
 * Builds one shared SecureChannel on first use, with double-checked locking in getInstance, and
 * returns that same object from both getInstance and getDefault.
 */
package app.ads;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * A lazily created singleton holding the placeholder key and IV of one group of hidden names.
 */
public class SecureChannel extends CipherBase {
    private static SecureChannel instance;

    /**
     * The constructor is public, so calling it directly creates instances apart from the shared
     * one.
     */
    public SecureChannel() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super("YOUR_CHANNEL_KEY", "YOUR_CHANNEL_IV");
    }

    /**
     * If the constructor throws, the stack trace is printed and null is returned. instance stays
     * null, so the next call tries again.
     */
    public static SecureChannel getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SecureChannel.class) {
            if (instance != null) {
                return instance;
            }
            try {
                instance = new SecureChannel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance;
        }
    }

    public static SecureChannel getDefault() {
        return getInstance();
    }
}
