/*
 * A LinearLayout holding a multi-choice ListView and a done button, shown in a Dialog built anew
 * on each show. If setItems was not called, show loads the cached app list and the saved exception
 * apps from SwipeSettingsStore's preferences. It ticks each row whose package name appears in the
 * checked list and caps ticks at maxCount by undoing the tap that goes over. On done it passes the
 * ticked apps to the callback or, with no callback, saves them. onFinishInflate has to have run
 * first, so the panel must come from a layout.
 */
package launcher.swipe.view.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppItem;
import app.ads.AppResources;
import app.ads.SwipeSettingsStore;
import app.ads.SwipeToolRegistry;

/**
 * A dialog listing apps to tick, at most maxCount of them. Without setItems it lists the installed
 * apps against the saved swipe exceptions; without a callback the ticked apps become the new
 * exceptions.
 */
public class SelectPanel extends LinearLayout {

    public interface Callback {
        void onSelected(List<AppItem> selected);
    }

    private ListView listView;
    private List<AppItem> items;
    private List<AppItem> checked;
    private Dialog dialog;

    public SelectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = findViewById(AppResources.id.swipe_select_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /** The apps to offer and those ticked at first. */
    public void setItems(List<AppItem> items, List<AppItem> checked) {
        this.items = items;
        this.checked = checked;
    }

    public void show(final int maxCount, final Callback callback) {
        final Context context = getContext();
        if (items == null) {
            // The loaded list stays in items, so a later show reuses it without loading it again.
            items = SwipeToolRegistry.getCachedApps(context);
            checked = SwipeToolRegistry.loadSavedApps(context, SwipeSettingsStore.PREFS_NAME, SwipeSettingsStore.KEY_EXCEPTIONS, items);
        }
        List<String> labels = new ArrayList<>();
        for (AppItem item : items) {
            labels.add(item.getLabel());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < items.size(); i++) {
            // Matching is by package name, so checked may hold AppItem objects other than those in
            // items.
            boolean isChecked = checked != null && SwipeToolRegistry.findById(checked, items.get(i).getPackageName()) != null;
            listView.setItemChecked(i, isChecked);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One tick too many is taken back.
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                }
            }
        });
        findViewById(AppResources.id.swipe_select_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AppItem> selected = new ArrayList<>();
                // Checked positions are adapter positions, and they match indexes in items because
                // the labels were added in the same order.
                SparseBooleanArray positions = listView.getCheckedItemPositions();
                for (int i = 0; i < items.size(); i++) {
                    if (positions.get(i)) {
                        selected.add(items.get(i));
                    }
                }
                dialog.dismiss();
                if (callback != null) {
                    callback.onSelected(selected);
                } else {
                    // With no callback, the ticked apps are written back under the same
                    // preferences name and key that show reads them from.
                    SwipeToolRegistry.saveApps(context, SwipeSettingsStore.PREFS_NAME, SwipeSettingsStore.KEY_EXCEPTIONS, selected);
                }
            }
        });
        // A new dialog is made on each show; this field is the one the done button dismisses.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside an activity (over the swipe overlay) the dialog needs an overlay window.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(SwipeToolRegistry.overlayWindowType());
        }
        dialog.setContentView(this);
        // A failed show, such as an overlay window refused without permission, is swallowed and
        // nothing appears.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
}
