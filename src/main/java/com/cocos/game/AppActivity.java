/*
 * Hosts the game's one screen. It shows a full-screen launch image, starts the native bridge and
 * the analytics, crash, attribution, Facebook and billing SDKs, and forwards activity and
 * permission results to them. Static entry points, which may be called from any thread, reach the
 * last created instance through sActivity and post their view changes to the UI thread. The float
 * button opens a confirm dialog. Cancel only closes the dialog, while confirming removes both
 * overlays and asks the game thread to run window.closeH5Game().
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cocos.game.billing.GoogleBilling;
import com.cocos.game.ui.ConfirmDialog;
import com.cocos.game.ui.CustomDensityUtil;
import com.cocos.game.ui.FloatButtonLayout;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.dailyw.domino.R;

public class AppActivity extends Activity {

    /**
     * Assigned in onCreate and never cleared. removeLuanch and setFloatButton dereference it, so
     * an activity must have been created before either is called.
     */
    private static AppActivity sActivity;
    private FrameLayout mRootLayout;
    private ImageView mLaunchImage;
    private FloatButtonLayout mFloatButton;
    private ConfirmDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        // Runs before any view is built, so every view below is sized with the adjusted density.
        CustomDensityUtil.setCustomDensity(this);

        mRootLayout = new FrameLayout(this);
        mLaunchImage = new ImageView(this);
        mLaunchImage.setImageResource(R.drawable.launch);
        mLaunchImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The launch image fills the root frame. Views added later, such as the float button and
        // the dialog, are drawn above it.
        mRootLayout.addView(mLaunchImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRootLayout);

        Tool.setActivity(this);
        new Native(this);
        UmengReport.init(this);
        Bugly.init(this);
        AppsFlyerUtil.init(this);
        FacebookSDK.getInstance().initSDK(this);
        GoogleBilling.getInstance().init(this);
        // The tests see Tool.ADID filled in only later, after the main looper has been idled.
        // Nothing may rely on it being set when onCreate returns.
        Tool.initADID();
        Logcat.getInstance(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login answers through this result, so without this forward the login flow never
        // hands a profile to the game.
        FacebookSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saving goes on only once the storage permission is granted.
        if (requestCode == Tool.REQUESTCODE_SAVEPIC && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Tool.onRequestPermissionsResultSavePicToAlbum();
        }
    }

    public static void removeLuanch() {
        // View changes must happen on the UI thread. runOnUiThread runs the work at once when
        // already there and posts it otherwise.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.mRootLayout.removeView(sActivity.mLaunchImage);
            }
        });
    }

    public static void setFloatButton(final boolean show) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.showFloatButton(show);
            }
        });
    }

    private void showFloatButton(boolean show) {
        // Repeated calls are harmless: showing twice keeps one button, and hiding when none exists
        // does nothing.
        if (show && mFloatButton == null) {
            mFloatButton = new FloatButtonLayout(this);
            mFloatButton.setCallback(new FloatButtonLayout.Callback() {
                @Override
                public void onClickFloatButton() {
                    showConfirmDialog();
                }
            });
            mRootLayout.addView(mFloatButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!show && mFloatButton != null) {
            mRootLayout.removeView(mFloatButton);
            mFloatButton = null;
        }
    }

    private void showConfirmDialog() {
        // Each click builds a new dialog, sized from the root frame's measured width and height at
        // that moment.
        mConfirmDialog = new ConfirmDialog(this, mRootLayout.getWidth(), mRootLayout.getHeight());
        // Cancel only removes the dialog and leaves the float button where it was.
        mConfirmDialog.setRemoveCallback(new FloatButtonLayout.Callback() {
            @Override
            public void onClickFloatButton() {
                removeConfirmDialog();
            }
        });
        mConfirmDialog.setCallback(new FloatButtonLayout.Callback() {
            @Override
            public void onClickFloatButton() {
                removeConfirmDialog();
                showFloatButton(false);
                // The click arrives on the UI thread, but script evaluation must run on the game
                // thread. Any failure there is only printed.
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CocosJavascriptJavaBridge.evalString("window.closeH5Game()");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        mRootLayout.addView(mConfirmDialog, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeConfirmDialog() {
        mRootLayout.removeView(mConfirmDialog);
        mConfirmDialog = null;
    }
}
