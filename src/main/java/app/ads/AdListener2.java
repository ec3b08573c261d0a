/*
 * Callback contract for ad lifecycle events. It is generic in the ad type, so each ad family gets
 * itself passed back.
 */
package app.ads;

/**
 * 广告相关事件
 */
public interface AdListener2<T> {
	
	

	/**
	 * 广告初始加载成功
	 */
	public void onLoad(T ad);
	
	/**
	 * Delivers a result payload typed by the nested Info interface.
	 */
	public void onResult(T ad, Info info);
	
	
	/**
	 * 广告初始加载失败
	 */
	public void onFailure(T ad, int errorCode, String errorMsg, Object error);

	/**
	 * 广告点击事件
	 */
	public void onClick(T ad);
	
	/**
	 * 广告显示
	 */
	public void onShow(T ad);

	public void onDismiss(T ad);
	
	/**
	 * 广告关闭
	 */
	public void onClose(T ad);

	/**
	 * 广告展示统计
	 */
	public void onImpression(T ad);
	
	/**
	 * 激励广告奖励
	 */
	public void onReward(T ad);
	
	/**
	 * 广告缓存中的过时
	 */
	public void onExpire(T ad);
	
	
	/**
	 * 广告暂停
	 */
	public void onPause(T ad);
	

	
	/**
	 * Marker type with no members, used only as the payload of onResult.
	 */
	public interface Info {
		
		
	}
	

	

}
