// Stand-in for Facebook's share button: a tap hands the content's title and link to Android's
// share chooser instead of Facebook.
package com.facebook.share.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button implements View.OnClickListener {
    private ShareLinkContent mShareContent;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here a later setOnClickListener call replaces sharing, while Facebook's button keeps
        // sharing and also calls the added listener.
        setOnClickListener(this);
    }

    public void setShareContent(ShareLinkContent content) {
        mShareContent = content;
    }

    @Override
    public void onClick(View v) {
        if (mShareContent == null)
            return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mShareContent.getContentTitle());
        send.putExtra(Intent.EXTRA_TEXT, mShareContent.getContentTitle() + " " + mShareContent.getContentUrl());
        getContext().startActivity(Intent.createChooser(send, mShareContent.getContentTitle()));
    }
}
