/*
 * Keeps one process-wide FieldKeyProvider, a CipherBase built from the fixed key and IV strings in
 * its constructor. get() builds it on the first call under a class lock and returns that same
 * object afterwards, or null when building it threw.
 */
package app.ads;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * A lazily created singleton holding the placeholder key and IV of one group of hidden names.
 */
public class FieldKeyProvider extends CipherBase {
    private static FieldKeyProvider instance;

    public FieldKeyProvider() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super("YOUR_FIELD_KEY", "YOUR_FIELD_IV");
    }

    public static FieldKeyProvider get() {
        if (instance != null) {
            return instance;
        }
        // The check outside the lock skips locking once the instance exists. The check inside it
        // stops two threads that both saw null from each building one.
        synchronized (FieldKeyProvider.class) {
            if (instance != null) {
                return instance;
            }
            try {
                instance = new FieldKeyProvider();
            } catch (Exception e) {
                // A failed construction is only printed, so instance stays null and the next call
                // tries again.
                e.printStackTrace();
            }
            return instance;
        }
    }
}
