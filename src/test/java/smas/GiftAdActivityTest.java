/*
 * Runs GiftAdActivity with the extras a caller passes (placement id, spinner colour, time-out) and
 * checks both outcomes: the ad view replaces the spinner, or the screen finishes. create() only
 * runs onCreate, which sends the ad request; show() then makes the screen visible and pumps the
 * main looper until the root view shows or the activity finishes. The request, its answer and the
 * time-out check all happen inside that loop.
 */
package smas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.ConfigBundle;
import app.ads.LockRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gift ad screen as a caller starts it: a placement, a spinner colour and a time-out.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAdActivityTest {

    /** Creates the screen; its ad request is out, and the ad arrives once the looper runs. */
    private static ActivityController<GiftAdActivity> create(String placement, int timeout) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftAdActivity.class)
                .putExtra("id", placement).putExtra("color", Color.RED).putExtra("timeout", timeout);
        return Robolectric.buildActivity(GiftAdActivity.class, intent).create();
    }

    /** Shows the screen and waits until its ad is in or it has closed. */
    private static GiftAdActivity show(ActivityController<GiftAdActivity> controller) throws InterruptedException {
        GiftAdActivity gift = controller.start().resume().visible().get();
        View root = gift.findViewById(LockRes.LockId.rlRoot);
        // At most 500 rounds of 10 ms, so about 5 s of waiting, longer than the 3000 time-out used
        // below; the loop stops early on either outcome. The sleep lets wall-clock time pass, and
        // idle() runs whatever was posted to the main looper meanwhile.
        for (int i = 0; i < 500 && root.getVisibility() != View.VISIBLE && !gift.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return gift;
    }

    @Test
    public void showsTheAdOfItsPlacementInPlaceOfTheSpinner() throws Exception {
        GiftAdActivity gift = show(create(ConfigBundle.GIFT_AD_PLACEMENT, 3000));
        assertFalse(gift.isFinishing());
        assertEquals(View.VISIBLE, gift.findViewById(LockRes.LockId.rlRoot).getVisibility());
        // Once the ad is in, the spinner is removed from layout entirely, not just hidden.
        assertEquals(View.GONE, gift.findViewById(LockRes.LockId.ivRefreshAnimator).getVisibility());
        ViewGroup container = gift.findViewById(LockRes.LockId.rlContain);
        // Exactly one ad view is added, so a second delivery would fail here.
        assertEquals(1, container.getChildCount());
        // The boost label must be digits directly followed by MB: "245MB" matches, "245 MB" does
        // not.
        assertTrue(((TextView) container.findViewById(LockRes.LockId.tvBoost)).getText().toString().matches("\\d+MB"));
    }

    @Test
    public void finishesWhenTheAdFailsOrArrivesAfterTheTimeout() throws Exception {
        // An unknown placement gets no ad, and the screen closes instead of waiting.
        assertTrue(show(create("no_such_placement", 3000)).isFinishing());

        // The time-out is wall-clock time from the request.
        ActivityController<GiftAdActivity> late = create(ConfigBundle.GIFT_AD_PLACEMENT, 1);
        // With a time-out of 1 and a 5 ms sleep after the request, the window has passed before
        // the looper delivers the ad.
        Thread.sleep(5);
        GiftAdActivity gift = show(late);
        assertTrue(gift.isFinishing());
        // The late ad is dropped: the root never becomes visible before the screen finishes.
        assertEquals(View.INVISIBLE, gift.findViewById(LockRes.LockId.rlRoot).getVisibility());
    }
}
