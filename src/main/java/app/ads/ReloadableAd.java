/*
 * ManagedAd base for ads displayed through an explicit show call. It holds the config and record
 * fields.
 */
package app.ads;

public abstract class ReloadableAd implements ManagedAd<ReloadableAd> {
	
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

	/**
	 * show ad
	 */
	public abstract void show();
	

}
