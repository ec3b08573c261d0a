/*
 * Lazily creates one shared CipherBase configured with fixed key and IV strings, for use by the
 * field descriptors of the struct classes.
 */
package app.ads;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class CipherManager extends CipherBase {
    private static CipherManager instance;

    public CipherManager() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super("YOUR_CIPHER_KEY", "YOUR_CIPHER_IV");
    }

    /**
     * Double-checked creation: the unlocked check avoids taking the lock once an instance exists.
     */
    public static CipherManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CipherManager.class) {
            if (instance != null) {
                return instance;
            }
            // If construction throws, the trace is printed and null is returned; instance stays
            // null, so a later call tries again.
            try {
                instance = new CipherManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance;
        }
    }
}
