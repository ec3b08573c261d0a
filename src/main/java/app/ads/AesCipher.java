/*
 * Creates the shared AesCipher on first request inside a lock, passing a fixed key and IV to
 * CipherBase.
 */
package app.ads;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * A lazily created singleton holding the placeholder key and IV of one group of hidden names.
 */
public class AesCipher extends CipherBase {
    private static AesCipher instance;

    public AesCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super("YOUR_AES_KEY", "YOUR_AES_IV");
    }

    public static AesCipher getInstance() {
        // Fast path without locking once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (AesCipher.class) {
            if (instance != null) {
                return instance;
            }
            try {
                instance = new AesCipher();
            } catch (Exception e) {
                // A construction failure is only printed; instance stays null, so this call
                // returns null and the next call tries again.
                e.printStackTrace();
            }
            return instance;
        }
    }
}
