/*
 * Builds a single shared instance of this CipherBase subclass on first request. getInstance checks
 * without a lock, then checks again inside a class lock. If construction throws, the stack trace
 * is printed and null is returned, and the next call tries again.
 */
package app.ads;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;


public class DeviceScanFactory extends CipherBase {
	
	private static DeviceScanFactory instance;

	public DeviceScanFactory() throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		super("SECRET_PLACEHOLDER_1", "SECRET_PLACEHOLDER_2");
	}
	
	public static DeviceScanFactory getInstance()
	{
		if( null != instance ) return instance;
		synchronized(DeviceScanFactory.class) {
			if( null != instance ) return instance;
			try {
				instance = new DeviceScanFactory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return instance;
		}
	}
}
