/*
 * Sends a web link card with title, description and thumbnail to one social platform through the
 * Umeng share API. The two public methods differ only in how the thumbnail UMImage is built, from
 * a drawable resource or from an image URL, and both hand off to share, which builds the UMWeb
 * card and starts the ShareAction.
 */
package com.dalbero.umeng;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link card (title, description, thumbnail) to a platform through Umeng.
 */
public class ShareUtils {

    /**
     * The thumbnail is a drawable resource.
     */
    public static void shareLink(Activity activity, SHARE_MEDIA platform, String url, int thumbRes, String title, String description) {
        share(activity, platform, url, new UMImage(activity, thumbRes), title, description);
    }

    /**
     * The thumbnail is an image URL, e.g. a doctor's avatar.
     */
    public static void shareLinkAndAvatar(Activity activity, SHARE_MEDIA platform, String url, String avatarUrl, String title, String description) {
        share(activity, platform, url, new UMImage(activity, avatarUrl), title, description);
    }

    /**
     * activity is final because the error callback uses it to show its toast.
     */
    private static void share(final Activity activity, SHARE_MEDIA platform, String url, UMImage thumb, String title, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(thumb);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // Start and result do nothing; only an error gives the user feedback, as a
                    // short toast.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
