/*
 * Opens the Facebook share dialog for a link. The constructor stores the activity and the dialog
 * in static fields, so a second instance replaces them for every instance. share does nothing when
 * the dialog cannot show link content.
 */
package com.cocos.game;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public class FaceBookShareUtils {

    private static AppActivity mActivity;
    private static ShareDialog shareDialog;
    public static int shareCallBackId;
    public static int inviteCallBackId;

    public FaceBookShareUtils(AppActivity activity){
        mActivity = activity;

        shareDialog = new ShareDialog(mActivity);
    }


    public void share (String imageUrl) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imageUrl))
                    .build();
            shareDialog.show(content);
        }
    }


    public void shareImage (String imageUrl) {

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // Photo sharing is not implemented.
        }
    }

}
