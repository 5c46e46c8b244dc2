// Stand-in for the Facebook SDK's photo content.
package com.facebook.share.model;

/**
 * Empty here, unlike the SDK's class, which holds photos.
 */
public class SharePhotoContent {
}
