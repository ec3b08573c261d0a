/*
 * Builds a fragment that inflates one layout resource. newInstance stores only the layout id in
 * the arguments, under CoverHelper's key, and onCreateView reads it back.
 */
package app.ads;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.AppConfig;

/**
 * The cover's content: the layout it was given.
 */
public class CoverFragment extends Fragment {

    public static CoverFragment newInstance(AppConfig config, LevelEnum type, int layoutId, String topApp) {
        CoverFragment fragment = new CoverFragment();
        Bundle args = new Bundle();
        args.putInt(CoverHelper.EXTRA_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getArguments().getInt(CoverHelper.EXTRA_LAYOUT_ID), container, false);
    }
}
