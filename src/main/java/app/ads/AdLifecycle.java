package app.ads;

import android.content.Context;

/**
 * Ad that is shown on request and follows its screen: pause, resume and destroy.
 */
public abstract class AdLifecycle implements ManagedAd<AdLifecycle> {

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

	public abstract void pause(Context context);
	
	public abstract void destroy(Context context);
	
	
	public abstract void resume(Context context);
	/**
	 * 显示广告
	 */
	public abstract void show();
	
	
}
