package app.ads;

/**
 * 具有描述信息的广告
 */
public interface ManagedAd<T> extends AdProvider<T> {
	
	/**
	 * 广告配置信息
	 */
	public AdSettings2 getConfig();

	/**
	 * 广告记录信息
	 */
	public ProfileRecord getParams();
	

}
