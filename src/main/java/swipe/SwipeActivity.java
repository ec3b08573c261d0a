package swipe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the swipe settings screens: no title bar, the screen's own title panel instead.
 */
public class SwipeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
