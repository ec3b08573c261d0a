package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the overlay's arc: the icon over its title, with a delete badge in the top-right
 * corner while its page is edited. The AppItem it shows is its tag.
 */
public class SwipeItemView extends FrameLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView deleteView;
    private boolean swiped;

    public SwipeItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setShadowLayer(2 * density, 0, 0, Color.BLACK);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        deleteView = new TextView(context);
        deleteView.setText("X");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        deleteView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(0xffd32f2f);
        deleteView.setBackground(badge);
        int badgeSize = Math.round(18 * density);
        addView(deleteView, new LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT));
        deleteView.setVisibility(GONE);
        // Room at the bottom for the title, so the icon sits above it.
        iconView.setPadding(0, 0, 0, Math.round(12 * density));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    /** The state a level-list icon shows, e.g. 1 for on. */
    public void setIconLevel(int level) {
        iconView.setImageLevel(level);
    }

    /** Edit mode: the delete badge shows on items that can be deleted. */
    public void setSwiped(boolean swiped) {
        this.swiped = swiped;
        updateBadge();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        updateBadge();
    }

    private void updateBadge() {
        deleteView.setVisibility(swiped && canDelete() ? VISIBLE : GONE);
    }

    /** Entries whose id starts with the system prefix (the "add" entry) stay. */
    public boolean canDelete() {
        return getAppInfo() != null && !SwipeToolRegistry.isSystemItem(getAppInfo());
    }

    /** The badge's area in this view's coordinates, widened to the top-right third for fingers. */
    public Rect getIconDeleteRect() {
        int size = Math.max(deleteView.getWidth(), getWidth() / 3);
        return new Rect(getWidth() - size, 0, getWidth(), size);
    }

    public AppItem getAppInfo() {
        return (AppItem) getTag();
    }
}
