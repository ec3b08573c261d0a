/*
 * Base for ads that load first and are displayed later by an explicit show call. It holds the
 * config and record fields.
 */
package app.ads;

public abstract class FullscreenAd implements ManagedAd<FullscreenAd> {
	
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
