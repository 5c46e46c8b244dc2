/*
 * Robolectric tests that drive the activity's overlays through the Native entry points and real
 * button clicks, then inspect the root frame. Helpers find views among the root frame's direct
 * children by type, and find buttons by their text resource. The main looper is idled first, so UI
 * work posted from the static entry points has already run. Scripts handed to the game are read
 * back through Launch, so tests can check that only the confirm path closes the game.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.game.ui.ConfirmDialog;
import com.cocos.game.ui.FloatButtonLayout;
import com.dailyw.domino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static ViewGroup root(AppActivity activity) {
        // The content frame's first child is the FrameLayout the activity set as its content view.
        // Every view these tests look for is a direct child of it.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startsTwiceInOneProcess() {
        AppActivity first = Launch.app();
        // A second launch in the same process checks that static state (the activity reference and
        // SDK singletons) follows the new activity.
        AppActivity second = Launch.app();
        assertNotSame(first, second);

        assertTrue(root(second).getChildAt(0) instanceof ImageView);
        // Billing logs one connected line per launch, so two launches give a count of 2.
        assertEquals(2, Launch.logs("BillingClient").stream().filter("connected"::equals).count());
        assertTrue(Launch.logs("UMConfigure").get(0).contains("umeng-app-key"));
        assertTrue(Launch.logs("CrashReport").get(0).contains("bugly-app-id"));
        // the game bridge's statics point at the newest activity
        Tool.setOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, second.getRequestedOrientation());
        assertNotNull(Native.getNetType());
    }

    private static <T extends View> T child(AppActivity activity, Class<T> type) {
        // Idling first lets any runOnUiThread work from the static entry points land before the
        // lookup.
        Launch.idle();
        ViewGroup root = root(activity);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    private static Button button(ViewGroup group, int text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // Buttons are matched by visible text against a string resource. A label that no
            // longer matches makes this return null.
            if (view instanceof Button && ((Button) view).getText().toString().equals(group.getContext().getString(text))) {
                return (Button) view;
            }
        }
        return null;
    }

    @Test
    public void removesLaunchImage() {
        AppActivity activity = Launch.app();
        Native.removeLuanch();
        // The launch image is the root's only ImageView, so null here means it was removed.
        assertNull(child(activity, ImageView.class));
    }

    @Test
    public void showsAndHidesFloatButton() {
        AppActivity activity = Launch.app();
        Native.showFloatButton();
        assertNotNull(button(child(activity, FloatButtonLayout.class), R.string.float_button));
        Native.hideFloatButton();
        assertNull(child(activity, FloatButtonLayout.class));
    }

    @Test
    public void confirmDialogCancelsOrClosesTheGame() {
        AppActivity activity = Launch.app();
        Native.showFloatButton();
        button(child(activity, FloatButtonLayout.class), R.string.float_button).performClick();
        ConfirmDialog dialog = child(activity, ConfirmDialog.class);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getLayoutParams().height);
        // Child 1 of the dialog is expected to hold its message text.
        assertTrue(((TextView) dialog.getChildAt(1)).getText().length() > 0);

        button(dialog, R.string.close_h5_game_dialog_cancel).performClick();
        assertNull(child(activity, ConfirmDialog.class));
        assertNotNull(child(activity, FloatButtonLayout.class));
        // Cancel must hand the game no script at all.
        assertTrue(Launch.scripts().isEmpty());

        button(child(activity, FloatButtonLayout.class), R.string.float_button).performClick();
        button(child(activity, ConfirmDialog.class), R.string.close_h5_game_dialog_sure).performClick();
        assertNull(child(activity, ConfirmDialog.class));
        assertNull(child(activity, FloatButtonLayout.class));
        // Confirm removes both overlays and hands the game exactly one script.
        assertEquals(List.of("window.closeH5Game()"), Launch.scripts());
    }

    @Test
    public void screenIs360DpWide() {
        AppActivity activity = Launch.app();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width in dp is widthPixels over density. For example, a 1080-pixel-wide screen needs
        // density 3.0 to give 360.
        assertEquals(360f, metrics.widthPixels / metrics.density, 0.01f);
        // fonts scale by the same factor
        assertEquals(metrics.density * activity.getResources().getConfiguration().fontScale, metrics.scaledDensity, 0.001f);
        // densityDpi follows density at 160 dpi per unit, so density 3.0 gives 480.
        assertEquals((int) (160 * metrics.density), metrics.densityDpi);
    }
}
