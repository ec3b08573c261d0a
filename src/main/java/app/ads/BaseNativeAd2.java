/*
 * ManagedAd base for a native ad family. It only holds the config and record fields that
 * subclasses assign.
 */
package app.ads;

public abstract class BaseNativeAd2 implements ManagedAd<BaseNativeAd2> {
	
	protected ProfileRecord params;
	protected AdSettings2 config;
	
	@Override
	public AdSettings2 getConfig() {
		return config;
	}
	
	@Override
	public ProfileRecord getParams() {
		return params;
	}
	
	

}
