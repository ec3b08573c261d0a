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
	 * 激励广告奖励; Info declares no members.
	 */
	public void onReward(T ad, Info info);
	
	
	/**
	 * 广告初始加载失败
	 */
	public void onFailure(T ad, int errorCode, String errorMsg, Object error);

	/**
	 * 广告关闭
	 */
	public void onClose(T ad);
	
	/**
	 * The request has been sent; the ad has not loaded yet.
	 */
	public void onRequest(T ad);

	/**
	 * A native ad's view has been built.
	 */
	public void onRender(T ad);
	
	/**
	 * 广告显示
	 */
	public void onShow(T ad);

	/**
	 * 广告展示统计
	 */
	public void onImpression(T ad);
	
	/**
	 * 广告点击事件
	 */
	public void onClick(T ad);
	
	/**
	 * The user left the app through the ad.
	 */
	public void onLeaveApp(T ad);
	
	
	/**
	 * A loaded ad could not be shown.
	 */
	public void onShowFailure(T ad);
	

	
	/**
	 * Marker type; implementations define the content.
	 */
	public interface Info {
		
		
	}
	

	

}
