/*
 * Base for ads that go through explicit setup, request, show and destroy steps. Subclasses fill
 * the ProfileRecord and AdSettings2 that ManagedAd exposes through the getters.
 */
package app.ads;

import android.content.Context;

public abstract class AdLifecycle implements ManagedAd<AdLifecycle> {

	/**
	 * Stays null until a subclass assigns it, and getParams returns it as it stands.
	 */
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
	 * load广告
	 */
	public abstract void requestAd(Context context);
	
	/**
	 * 显示广告
	 */
	public abstract void showAd(Context context);
	
	
	public abstract void setup(Context context);
	public abstract void destroy();
	
	
}
