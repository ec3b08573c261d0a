/*
 * Shows an advanced swipe-settings screen with three rows, for trigger method, active corner area
 * with its scale, and which apps swipe is enabled for. Each row opens a dialog that writes
 * straight to SwipeSettingsStore. The dialogs' dismiss handlers, or the click handler itself, then
 * call refreshSummaries, which re-reads the store and rewrites the hint text under each row. The
 * corner dialog also drives two FloatingBubble overlays that preview the active corners. The
 * overlays are created lazily once and kept in fields, so the lifecycle callbacks must hide or
 * restore them when the screen leaves or returns.
 */
package gesture.settings;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import launcher.swipe.view.panel.SelectPanel;
import app.ads.AppResources;
import app.ads.EncodedStrings;
import app.ads.EventTracker2;
import app.ads.FloatingBubble;
import app.ads.Level;
import app.ads.Logger2;
import app.ads.LoggerFactory2;
import app.ads.Mode;
import swipe.SwipeActivity;
import swipe.SwipeDialog;
import app.ads.SwipeSettingsStore;

public class AdvancedSettingActivity extends SwipeActivity {

    /**
     * Re-reads every summary from the store, so it can be called at any time after the three hint
     * fields are assigned in onCreate. In the stored flags, the Mode.primary bit maps to the
     * bottom-left corner and the Mode.secondary bit to the bottom-right. Both bits set gives the
     * two labels joined by a comma, and neither set gives an empty hint.
     */
    final void refreshSummaries() {
        triggerMethodHint.setText(SwipeSettingsStore.isTriggerMethodPrimary() ? EncodedStrings.TRIGGER_METHOD_PRIMARY : EncodedStrings.TRIGGER_METHOD_SECONDARY);
        boolean leftBottom = (SwipeSettingsStore.getFlags() & Mode.primary.getCode()) != 0;
        boolean rightBottom = (SwipeSettingsStore.getFlags() & Mode.secondary.getCode()) != 0;
        if (leftBottom && rightBottom) {
            activeAreaHint.setText(EncodedStrings.POSITION_BOTTOM_LEFT + "," + EncodedStrings.POSITION_BOTTOM_RIGHT);
        } else if (leftBottom) {
            activeAreaHint.setText(EncodedStrings.POSITION_BOTTOM_LEFT);
        } else if (rightBottom) {
            activeAreaHint.setText(EncodedStrings.POSITION_BOTTOM_RIGHT);
        } else {
            activeAreaHint.setText("");
        }

        // If the stored mode matches none of the three Level codes, no branch runs and
        // enableSwipeForHint keeps whatever text it had before.
        if (SwipeSettingsStore.getModeSetting() == Level.low.getCode()) {
            enableSwipeForHint.setText(EncodedStrings.ENABLE_FOR_DESKTOP_ONLY);
        } else if (SwipeSettingsStore.getModeSetting() == Level.medium.getCode()) {
            enableSwipeForHint.setText(EncodedStrings.ENABLE_FOR_NON_FULLSCREEN_APPS);
        } else if (SwipeSettingsStore.getModeSetting() == Level.high.getCode()) {
            enableSwipeForHint.setText(EncodedStrings.ENABLE_FOR_ALL_APPS);
        }

        // The active-area row, its title and its hint are enabled only while the primary trigger
        // method is chosen, so picking the secondary method greys the row out.
        findViewById(AppResources.id.swipe_advanced_setting_active_area_position).setEnabled(SwipeSettingsStore.isTriggerMethodPrimary());
        findViewById(AppResources.id.swipe_advanced_setting_active_area_position_title).setEnabled(SwipeSettingsStore.isTriggerMethodPrimary());
        findViewById(AppResources.id.swipe_advanced_setting_active_area_position_hint).setEnabled(SwipeSettingsStore.isTriggerMethodPrimary());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.swipe_activity_advanced_setting);

        findViewById(AppResources.id.swipe_title_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The inflater and the label array are final so the anonymous adapter and click listeners
        // below can capture them.
        final LayoutInflater inflater = getLayoutInflater();
        // Index 0 is the primary method and index 1 the secondary; the selection handler and
        // indexOfChecked both rely on this order.
        final String[] triggerMethods = {
                EncodedStrings.TRIGGER_METHOD_PRIMARY,
                EncodedStrings.TRIGGER_METHOD_SECONDARY
        };
        findViewById(AppResources.id.swipe_advanced_setting_trigger_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.trackClick();
                // Computed when the dialog is opened, so the check mark reflects the stored choice
                // at that moment and does not move while the dialog is open.
                final int indexOfChecked = SwipeSettingsStore.isTriggerMethodPrimary() ? 0 : 1;
                SwipeDialog.Builder builder = new SwipeDialog.Builder(AdvancedSettingActivity.this, AppResources.style.SwipeChooseDialog);
                builder.setCustomTitle(inflater.inflate(AppResources.layout.swipe_dialog_title_trigger_method, null));
                builder.setSingleChoiceItems(
                        new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return triggerMethods.length;
                            }

                            @Override
                            public Object getItem(int position) {
                                return triggerMethods[position];
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // A new row is inflated on each call and convertView is ignored.
                                // With only two items, not recycling costs little.
                                View view = inflater.inflate(AppResources.layout.swipe_dialog_item_trigger_method, parent, false);
                                ImageView icon = (ImageView) view.findViewById(AppResources.id.swipe_trigger_method_icon);
                                icon.setSelected(position == indexOfChecked);
                                TextView textView = (TextView) view.findViewById(AppResources.id.swipe_trigger_method_text);
                                textView.setText(triggerMethods[position]);
                                return view;
                            }
                        },
                        indexOfChecked,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both booleans are written so that exactly one of them is true.
                                // For example, which == 1 stores primary=false and secondary=true.
                                // refreshSummaries then updates the hint and the enabled state of
                                // the active-area row.
                                dialog.dismiss();
                                SwipeSettingsStore.setBoolSetting(true);
                                SwipeSettingsStore.setTriggerMethodPrimary(which == 0);
                                SwipeSettingsStore.setTriggerMethodSecondary(which == 1);
                                refreshSummaries();
                                EventTracker2.trackTag(which == 0 ? EncodedStrings.EVENT_TRIGGER_PRIMARY : EncodedStrings.EVENT_TRIGGER_SECONDARY);
                            }
                        });
                SwipeDialog dialog = builder.create();
                dialog.show();
            }
        });

        findViewById(AppResources.id.swipe_advanced_setting_active_area_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.trackDrag();
                SwipeDialog.Builder builder = new SwipeDialog.Builder(AdvancedSettingActivity.this, AppResources.style.SwipeDialog);
                builder.setView(AppResources.layout.swipe_dialog_active_area_position);
                final SwipeDialog dialog = builder.create();
                final Resources resources = getResources();
                // The overlays are built once per activity with the application context and reused
                // on later openings of this dialog; the lifecycle methods below hide or restore
                // them.
                if (leftCornerOverlay == null) {
                    leftCornerOverlay = new FloatingBubble(getApplicationContext(), true);
                    leftCornerOverlay.setBackgroundColor(resources.getColor(AppResources.color.swipe_corner_show_color));
                    leftCornerOverlay.setAutoMinimize(false);
                }
                if (rightCornerOverlay == null) {
                    rightCornerOverlay = new FloatingBubble(getApplicationContext(), false);
                    rightCornerOverlay.setBackgroundColor(resources.getColor(AppResources.color.swipe_corner_show_color));
                    rightCornerOverlay.setAutoMinimize(false);
                }
                // The seek bar and corner panels belong to the dialog's own layout, so they are
                // looked up only once the dialog is shown.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    void setCornerVisible(FloatingBubble overlay, boolean visible) {
                        if (visible) {
                            overlay.showLaunchIcon();
                        } else {
                            overlay.hideLaunchIcon();
                        }
                    }

                    @Override
                    public void onShow(DialogInterface dialog2) {
                        double scale = SwipeSettingsStore.getScaleSetting();
                        // Both previews are shown first and scaled to the stored value;
                        // setCornerVisible further down hides any corner that is not enabled.
                        leftCornerOverlay.showLaunchIcon();
                        leftCornerOverlay.setScale((float) scale);
                        rightCornerOverlay.showLaunchIcon();
                        rightCornerOverlay.setScale((float) scale);
                        final SeekBar seekBar = (SeekBar) dialog.findViewById(AppResources.id.swipe_area_scale);
                        double f0 = SwipeSettingsStore.getDefaultLow();
                        double f1 = SwipeSettingsStore.getDefaultHigh();
                        // Maps the stored scale onto the 0 to 100 bar linearly between the low and
                        // high defaults. For example, with low 0.5, high 1.5 and scale 1.0, this
                        // gives (0.5 * 100 / 1.0) = 50. The int cast truncates toward zero, so
                        // 49.9 becomes 49.
                        final double f = (scale - f0) * 100. / (f1 - f0);
                        seekBar.setProgress((int) f);
                        // The listener is attached after setProgress, so the initial positioning
                        // does not write the scale back to the store.
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // This is the inverse of the mapping above: progress 50 with low
                                // 0.5 and high 1.5 gives 0.5 + 1.0 * 50 / 100 = 1.0. Every
                                // progress change, including ones made during a drag, updates both
                                // previews and stores the value at once.
                                double scale = f0 + (f1 - f0) * progress / 100.0;
                                leftCornerOverlay.setScale((float) scale);
                                rightCornerOverlay.setScale((float) scale);
                                SwipeSettingsStore.setScaleLimited(scale);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        final ViewGroup leftBottomPanel = (ViewGroup) dialog.findViewById(AppResources.id.swipe_layout_position_bottom_left);
                        // The panel's selected state mirrors the stored bit and is the source for
                        // the toggle below, which reads v.isSelected() to decide whether to clear
                        // or set the bit.
                        boolean leftBottomEnabled = (SwipeSettingsStore.getFlags() & Mode.primary.getCode()) != 0;
                        leftBottomPanel.setSelected(leftBottomEnabled);
                        setCornerVisible(leftCornerOverlay, leftBottomPanel.isSelected());
                        leftBottomPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker2.trackSwitch(!v.isSelected());
                                // The flags are re-read from the store on every click so that
                                // changes made through the other corner panel are kept. For
                                // example, with both bits set, clicking the selected left panel
                                // clears only the primary bit and the result is saved.
                                int flags = SwipeSettingsStore.getFlags();
                                final int newFlags;
                                if (v.isSelected()) {
                                    newFlags = flags & ~Mode.primary.getCode();
                                } else {
                                    newFlags = flags | Mode.primary.getCode();
                                }
                                // at least one corner has to stay active
                                if (newFlags != 0) {
                                    SwipeSettingsStore.setIntSetting(newFlags);
                                    v.setSelected(!v.isSelected());
                                    setCornerVisible(leftCornerOverlay, v.isSelected());
                                }
                            }
                        });

                        final ViewGroup rightBottomPanel = (ViewGroup) dialog.findViewById(AppResources.id.swipe_layout_position_bottom_right);
                        // Same scheme as the left panel, but using the Mode.secondary bit and the
                        // right overlay.
                        boolean rightBottomEnabled = (SwipeSettingsStore.getFlags() & Mode.secondary.getCode()) != 0;
                        rightBottomPanel.setSelected(rightBottomEnabled);
                        setCornerVisible(rightCornerOverlay, rightBottomPanel.isSelected());
                        rightBottomPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker2.trackToggle(!v.isSelected());
                                // For example, if only the secondary bit is set, clicking the
                                // selected right panel yields zero, and the change below is
                                // skipped.
                                int flags = SwipeSettingsStore.getFlags();
                                final int newFlags;
                                if (v.isSelected()) {
                                    newFlags = flags & ~Mode.secondary.getCode();
                                } else {
                                    newFlags = flags | Mode.secondary.getCode();
                                }
                                // at least one corner has to stay active
                                if (newFlags != 0) {
                                    SwipeSettingsStore.setIntSetting(newFlags);
                                    v.setSelected(!v.isSelected());
                                    setCornerVisible(rightCornerOverlay, v.isSelected());
                                }
                            }
                        });
                    }
                });
                // Closing the dialog hides both previews and refreshes the area summary, which
                // shows any corner toggles made inside the dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        leftCornerOverlay.hideLaunchIcon();
                        rightCornerOverlay.hideLaunchIcon();
                        refreshSummaries();
                    }
                });

                dialog.show();
            }
        });

        findViewById(AppResources.id.swipe_advanced_setting_enable_swipe_for).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.trackScroll();
                SwipeDialog.Builder builder = new SwipeDialog.Builder(AdvancedSettingActivity.this, AppResources.style.SwipeDialog);
                builder.setView(AppResources.layout.swipe_dialog_enable_swipe_for);
                final SwipeDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    // These fields are filled in onShow, because the dialog's views exist only
                    // after it is shown. updateSelection must not run before that.
                    View desktopOnly;
                    View desktopAndNonFullscreen;
                    View desktopAndAll;

                    // Marks at most one of the three options as selected, according to the stored
                    // Level code.
                    void updateSelection() {
                        desktopOnly.setSelected(SwipeSettingsStore.getModeSetting() == Level.low.getCode());
                        desktopAndNonFullscreen.setSelected(SwipeSettingsStore.getModeSetting() == Level.medium.getCode());
                        desktopAndAll.setSelected(SwipeSettingsStore.getModeSetting() == Level.high.getCode());
                    }

                    @Override
                    public void onShow(DialogInterface dialog2) {
                        desktopOnly = dialog.findViewById(AppResources.id.swipe_enable_swipe_for_desktop_only);
                        desktopAndNonFullscreen = dialog.findViewById(AppResources.id.swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps);
                        desktopAndAll = dialog.findViewById(AppResources.id.swipe_enable_swipe_for_desktop_and_all_apps);
                        // One listener serves all four views. The three options are matched by
                        // object identity, while the add-exception entry is matched by its view
                        // id.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing an option stores its Level code, records it and
                                // dismisses the dialog. updateSelection still runs afterwards, on
                                // views of a dismissed dialog.
                                if (v == desktopOnly) {
                                    SwipeSettingsStore.setOptionInt(Level.low.getCode());
                                    EventTracker2.trackLabel(Level.low.getCode());
                                    dialog.dismiss();
                                }
                                if (v == desktopAndNonFullscreen) {
                                    SwipeSettingsStore.setOptionInt(Level.medium.getCode());
                                    EventTracker2.trackLabel(Level.medium.getCode());
                                    dialog.dismiss();
                                }
                                if (v == desktopAndAll) {
                                    SwipeSettingsStore.setOptionInt(Level.high.getCode());
                                    EventTracker2.trackLabel(Level.high.getCode());
                                    dialog.dismiss();
                                }
                                // The add-exception entry opens a SelectPanel inflated with no
                                // parent and leaves this dialog open.
                                if (v.getId() == AppResources.id.swipe_enable_swipe_for_add_exception) {
                                    EventTracker2.trackExit();
                                    SelectPanel panel = ((SelectPanel) inflater.inflate(AppResources.layout.swipe_layout_item_select_panel, null));
                                    panel.show(100, null);
                                }
                                updateSelection();
                            }
                        };
                        desktopOnly.setOnClickListener(onClickListener);
                        desktopAndNonFullscreen.setOnClickListener(onClickListener);
                        desktopAndAll.setOnClickListener(onClickListener);
                        dialog.findViewById(AppResources.id.swipe_enable_swipe_for_add_exception).setOnClickListener(onClickListener);
                        // Sets the initial highlight once the three option views have been looked
                        // up.
                        updateSelection();
                    }
                });
                // The dismiss listener refreshes the summary whichever way the dialog is closed,
                // including the dismiss calls made by the option handlers above.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshSummaries();
                    }
                });

                dialog.show();
            }
        });

        // The hint fields are assigned after the listeners are registered; this is fine because
        // the listeners read them only when clicked. They must be set before the refreshSummaries
        // call that follows.
        triggerMethodHint = (TextView) findViewById(AppResources.id.swipe_advanced_setting_trigger_method_hint);
        activeAreaHint = (TextView) findViewById(AppResources.id.swipe_advanced_setting_active_area_position_hint);
        enableSwipeForHint = (TextView) findViewById(AppResources.id.swipe_advanced_setting_enable_swipe_for_hint);
        refreshSummaries();
    }

    TextView triggerMethodHint;
    TextView activeAreaHint;
    TextView enableSwipeForHint;
    /**
     * Null until the active-area dialog is first opened, which is why every lifecycle method
     * checks for null before use.
     */
    FloatingBubble leftCornerOverlay;
    FloatingBubble rightCornerOverlay;

    /**
     * Hides the corner previews on teardown, since they are created from the application context
     * rather than from this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (leftCornerOverlay != null) {
            leftCornerOverlay.hideLaunchIcon();
        }
        if (rightCornerOverlay != null) {
            rightCornerOverlay.hideLaunchIcon();
        }
    }

    /**
     * Hides the previews while another screen is in front. onResume restores them with VISIBLE.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (leftCornerOverlay != null) {
            leftCornerOverlay.setVisibility(View.GONE);
        }
        if (rightCornerOverlay != null) {
            rightCornerOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Summaries are re-read on resume because settings may have been changed elsewhere while the
     * screen was paused. The previews are made visible again whether or not a dialog is still
     * open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSummaries();
        if (leftCornerOverlay != null) {
            leftCornerOverlay.setVisibility(View.VISIBLE);
        }
        if (rightCornerOverlay != null) {
            rightCornerOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the summaries again at start, as well as in onCreate and onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshSummaries();
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshSummaries();
    }

    private static final Logger2 LOG = LoggerFactory2.getLogger(AdvancedSettingActivity.class.getSimpleName());
}
