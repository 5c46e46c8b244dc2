package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static ViewGroup root(AppActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startsTwiceInOneProcess() {
        AppActivity first = Launch.app();
        AppActivity second = Launch.app();
        assertNotSame(first, second);

        assertTrue(root(second).getChildAt(0) instanceof ImageView);
        assertEquals(2, Launch.logs("BillingClient").stream().filter("connected"::equals).count());
        assertTrue(Launch.logs("UMConfigure").get(0).contains("umeng-app-key"));
        assertTrue(Launch.logs("CrashReport").get(0).contains("bugly-app-id"));
        // the game bridge's statics point at the newest activity
        Tool.setOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, second.getRequestedOrientation());
        assertNotNull(Native.getNetType());
    }
}
