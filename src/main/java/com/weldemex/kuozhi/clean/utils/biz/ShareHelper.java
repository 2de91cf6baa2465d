/*
 * Collects share fields through a Builder and, on share(), shows them in an AlertDialog. The title
 * becomes the dialog title, the text and url go on two lines as the message, and the confirm
 * button only dismisses the dialog. The call order is builder(), init with a context that can host
 * a dialog, the setters, build(), then share().
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shares a page: title, text, url and image. The sharing SDK is not part of this build, so share()
 * shows what would be shared.
 */
public class ShareHelper {

    private Builder mBuilder;

    private ShareHelper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void share() {
        new AlertDialog.Builder(mBuilder.mContext)
                .setTitle(mBuilder.mTitle)
                .setMessage(mBuilder.mText + "\n" + mBuilder.mUrl)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * ShareHelper keeps this builder itself, so values set after build() still affect share().
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mText;
        private String mUrl;
        private String mImageUrl;

        public Builder init(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
