/*
 * Decrypts hex-encoded DES ciphertext: the constructor derives a key from a fixed string and
 * prepares both ciphers, then decryptHexString turns hex text into bytes, decrypts them and
 * decodes the result as a string.
 */
package app.ads;

import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    private static String secretKey = "default_secret_key";

    private Cipher encryptCipher = null;

    private Cipher decryptCipher = null;

    /**
     * A failure here is only printed, leaving the ciphers null so a later decrypt throws
     * NullPointerException; getInstance("DES") uses the provider's default mode and padding.
     */
    public DesCipher() {
        try{
            Key key = deriveKey(secretKey.getBytes());

            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key );

            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private byte[] decryptBytes(byte[] bytesToDecrypt) throws BadPaddingException,
            IllegalBlockSizeException {
        return decryptCipher.doFinal(bytesToDecrypt);
    }

    /**
     * This method derives a specific length key for any given key bytes
     */
    private Key deriveKey(byte[] keyBytes) {
        Key secretKey = null ;

        // DES takes exactly eight key bytes: longer input is cut after byte eight and shorter
        // input leaves the rest zero, so a 5-byte input fills slots 0 to 4.
        byte[] DESKeyBytes = new byte[8];

        for( int i = 0; i < keyBytes.length && i < DESKeyBytes.length; i++ ){
            DESKeyBytes[i] = keyBytes[i];
        }

        secretKey = new SecretKeySpec( DESKeyBytes, "DES" );

        return secretKey;

    }

    private byte[] hexToBytes(String hexStr){
        byte[] buffer = hexStr.getBytes();
        int len = buffer.length;
        int len2 = len / 2;
        byte[] bytes = new byte[len2];

        int sp = 0;
        // Each pair of characters becomes one byte parsed base 16, so "0aff" gives {10, -1}; odd
        // length throws IndexOutOfBoundsException and non-hex text throws NumberFormatException.
        while(sp < len){
            String bstr = new String(buffer, sp, 2);
            int value = Integer.parseInt(bstr, 16);
            sp += 2;
            bytes[sp/2-1] = (byte)value;
        }
        return bytes;
    }

    public String decryptHexString(String encryptedHexString) throws BadPaddingException,
            IllegalBlockSizeException {

        // The decrypted bytes are decoded with the platform default charset.
        return new String(decryptBytes(hexToBytes(encryptedHexString)));
    }
}
