/*
 * Overlay frame holding one labelled button, 60 by 30 dp, pinned to the top end corner. Each click
 * is passed to the Callback set most recently, and dropped when none is set.
 */
package com.cocos.game.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dailyw.domino.R;

public class FloatButtonLayout extends FrameLayout {

    public interface Callback {
        void onClickFloatButton();
    }

    private Callback mCallback;

    public FloatButtonLayout(Context context) {
        super(context);
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.float_button);
        button.setText(R.string.float_button);
        button.setTextColor(Color.WHITE);
        button.setTextSize(ConfirmDialog.sp2px(10, context));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = (int) ConfirmDialog.dp2px(60, context);
        params.height = (int) ConfirmDialog.dp2px(30, context);
        // END follows layout direction, so the button sits top right in left-to-right locales and
        // top left in right-to-left ones.
        params.gravity = Gravity.TOP | Gravity.END;
        button.setLayoutParams(params);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setCallback, or after it is set to null, are ignored.
                if (mCallback != null) {
                    mCallback.onClickFloatButton();
                }
            }
        });
        addView(button);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
