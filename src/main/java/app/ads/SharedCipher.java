/*
 * Holds one lazily built SharedCipher, which passes two fixed strings to CipherBase. getInstance
 * checks the field, takes a lock on the class, then checks again, so concurrent first callers
 * build only one instance.
 */
package app.ads;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * A lazily created singleton holding the placeholder key and IV of one group of hidden names.
 */
public class SharedCipher extends CipherBase {
    private static SharedCipher instance;

    public SharedCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super("SECRET_PLACEHOLDER_3", "SECRET_PLACEHOLDER_4");
    }

    public static SharedCipher getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SharedCipher.class) {
            if (instance != null) {
                return instance;
            }
            try {
                instance = new SharedCipher();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance;
        }
    }
}
