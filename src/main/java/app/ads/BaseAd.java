/*
 * Minimal ManagedAd base holding the configuration and record fields that subclasses assign.
 */
package app.ads;

public abstract class BaseAd implements ManagedAd<BaseAd> {
	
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
