package app.ads;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听器集合
 */
public class ListenerGroup<T> implements AdListener2<T> {
	
	
	/**
	 * Copy-on-write, so a listener may add listeners during dispatch without breaking the loop.
	 */
	final List<AdListener2<T>> listeners = new CopyOnWriteArrayList<AdListener2<T>>();
	
	@SuppressWarnings("unchecked")
	public ListenerGroup(AdListener2<T>... listener) {
		// Null entries are kept, which is why each dispatch skips nulls.
		listeners.addAll(Arrays.asList(listener));
    }

	/**
	 * Each event is forwarded to every non-null listener in the order they were added.
	 */
	@Override
	public void onLoad(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onLoad(ad);
			}
		}
	}

	@Override
	public void onFailure(T ad, int errorCode, String errorMsg, Object error) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onFailure(ad, errorCode, errorMsg, error);
			}
		}
	}

	@Override
	public void onReward(T ad, AdListener2.Info info) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onReward(ad, info);
			}
		}
	}
	
	public void addListener(AdListener2<T> listener) {
		listeners.add(listener);
	}

	@Override
	public void onClose(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onClose(ad);
			}
		}
	}

	@Override
	public void onRequest(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onRequest(ad);
			}
		}
	}

	@Override
	public void onRender(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onRender(ad);
			}
		}
	}

	@Override
	public void onShow(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onShow(ad);
			}
		}
	}

	@Override
	public void onImpression(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onImpression(ad);
			}
		}
	}

	@Override
	public void onClick(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onClick(ad);
			}
		}
	}

	@Override
	public void onLeaveApp(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onLeaveApp(ad);
			}
		}
	}

	@Override
	public void onShowFailure(T ad) {
		for(AdListener2<T> listener: listeners){
			if (listener != null) {
				listener.onShowFailure(ad);
			}
		}
	}

	
	

}
