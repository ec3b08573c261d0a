package app.ads;

import java.util.List;

/**
 * Base for native ads that only holds config and params.
 */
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

	/**
	 * The ads of the last load, ready to show; null before a load has succeeded.
	 */
	public abstract List<NativeAd2> getAds();
	
	

}
