package app.ads;

/**
 * 广告相关事件的抽象
 */
public class AdListenerAdapter<T> implements AdListener2<T> {
	
	/**
	 * Every callback does nothing; subclasses override only the ones they need.
	 */
	@Override
	public void onLoad(T ad) {
	}

	@Override
	public void onFailure(T ad, int errorCode, String errorMsg, Object error) {
	}

	@Override
	public void onReward(T ad, AdListener2.Info info) {
	}

	@Override
	public void onClose(T ad) {
	}

	@Override
	public void onRequest(T ad) {
	}

	@Override
	public void onRender(T ad) {
	}

	@Override
	public void onShow(T ad) {
	}

	@Override
	public void onImpression(T ad) {
	}

	@Override
	public void onClick(T ad) {
	}

	@Override
	public void onLeaveApp(T ad) {
	}

	@Override
	public void onShowFailure(T ad) {
	}

	
	

}
