/*
 * Full-screen overlay that draws a centred 230 by 150 dp panel with a message and two buttons, all
 * placed by absolute offsets from the panel's top-left corner. The right-hand button calls the
 * callback given to setCallback and the left-hand one calls the callback given to
 * setRemoveCallback; each does nothing while its callback is unset. The fields are read at click
 * time, so callbacks can be set any time after construction. The overlay consumes every touch, so
 * views underneath do not react while it is shown.
 */
package com.cocos.game.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyw.domino.R;

public class ConfirmDialog extends FrameLayout {

    private FloatButtonLayout.Callback mCallback;
    private FloatButtonLayout.Callback mRemoveCallback;

    public ConfirmDialog(Context context, int parentWidth, int parentHeight) {
        super(context);
        init(context, parentWidth, parentHeight);
    }

    private void init(Context context, int parentWidth, int parentHeight) {
        // Centres the panel in the parent, for example a 1080 px wide parent at density 3 gives
        // 230 dp = 690 px and dialogX = (1080 - 690) / 2 = 195.
        float dialogX = (parentWidth - dp2px(230, context)) / 2;
        float dialogY = (parentHeight - dp2px(150, context)) / 2;
        ImageView bg = new ImageView(context);
        bg.setBackgroundResource(R.drawable.dialog_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) dp2px(230, context);
        params.height = (int) dp2px(150, context);
        bg.setLayoutParams(params);
        bg.setX(dialogX);
        bg.setY(dialogY);
        addView(bg);

        TextView msg = new TextView(context);
        msg.setText(R.string.close_h5_game_dialog_content);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) dp2px(190, context);
        msg.setLayoutParams(params);
        // sp2px returns its argument, so the TextView receives 12 and treats it as sp.
        msg.setTextSize(sp2px(12, context));
        msg.setTextColor(Color.rgb(106, 33, 4));
        msg.setX(dialogX + dp2px(20, context));
        msg.setY(dialogY + dp2px(40, context));
        msg.setGravity(Gravity.CENTER);
        addView(msg);

        Button cancel = new Button(context);
        cancel.setBackgroundResource(R.drawable.btn_orange);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) dp2px(75, context);
        params.height = (int) dp2px(30, context);
        cancel.setLayoutParams(params);
        cancel.setText(R.string.close_h5_game_dialog_cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(sp2px(10, context));
        // The two 75 dp buttons at 35 and 125 dp leave a 15 dp gap between them, and at 105 dp
        // down with 30 dp height they end 15 dp above the panel's bottom.
        cancel.setX(dialogX + dp2px(35, context));
        cancel.setY(dialogY + dp2px(105, context));
        cancel.setClickable(true);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRemoveCallback != null) {
                    mRemoveCallback.onClickFloatButton();
                }
            }
        });
        setClickScale(cancel);
        addView(cancel);

        Button ok = new Button(context);
        ok.setBackgroundResource(R.drawable.btn_green);
        ok.setText(R.string.close_h5_game_dialog_sure);
        // Reuses the cancel button's params object, so both buttons share the 75 by 30 dp size.
        ok.setLayoutParams(params);
        ok.setTextColor(Color.WHITE);
        ok.setTextSize(sp2px(10, context));
        ok.setX(dialogX + dp2px(125, context));
        ok.setY(dialogY + dp2px(105, context));
        ok.setClickable(true);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickFloatButton();
                }
            }
        });
        setClickScale(ok);
        addView(ok);
    }

    /**
     * The listener returns false so the click listener still receives the event; it only shrinks
     * the button to 90% on press and restores it on release.
     */
    private void setClickScale(final Button button) {
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        button.setScaleX(0.9f);
                        button.setScaleY(0.9f);
                        break;
                    case MotionEvent.ACTION_UP:
                        button.setScaleX(1.0f);
                        button.setScaleY(1.0f);
                        break;
                }
                return false;
            }
        });
    }

    public void setCallback(FloatButtonLayout.Callback callback) {
        mCallback = callback;
    }

    public void setRemoveCallback(FloatButtonLayout.Callback callback) {
        mRemoveCallback = callback;
    }

    /**
     * Returning true consumes touches that miss the buttons, blocking views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * The pixel value is truncated to a whole number before returning as float, for example 230 dp
     * at density 2.625 gives 603.75 and returns 603.0.
     */
    public static float dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns sp unchanged because setTextSize already interprets its value as sp.
     */
    public static float sp2px(int sp, Context context) {
        return sp;
    }
}
