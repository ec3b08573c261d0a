/*
 * Base for ads that provide a View. Subclasses supply the view and pause, resume and release
 * hooks, and attachTo places the view into a layout.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewAd implements ManagedAd<ViewAd> {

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
	
	
	public static void attachTo(ViewAd ad, ViewGroup parent){
		if (ad == null || parent == null) {
			return;
		}
		View view = ad.createView();
		// A missing view is skipped, and so is a view that already has a parent, because
		// ViewGroup.addView throws IllegalStateException for a child with a parent. A null ad or
		// parent returns early.
		if (view != null && view.getParent() == null) {
			parent.addView(view);
		}
	}
	
	public abstract View createView();
	
	@Override
	public abstract void release();
	
	
	
	public abstract void pause2();
	public abstract void resume2();


}
