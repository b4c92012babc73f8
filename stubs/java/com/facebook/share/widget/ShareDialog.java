// Plain stand-in for the Facebook SDK (a sign-in/share service; no registry serves it): show() only keeps the last
// content shared, for a test to read back.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static ShareLinkContent lastShared;

    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content) {
        lastShared = content;
    }

    public static ShareLinkContent getLastShared() {
        return lastShared;
    }
}
