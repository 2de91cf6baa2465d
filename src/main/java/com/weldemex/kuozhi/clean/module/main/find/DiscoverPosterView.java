/*
 * Loads the poster image into its child view and passes the poster's link to the banner view's
 * click handler on tap, so posters and banners open links the same way.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.utils.Constants;

import utils.GlideApp;

/**
 * The poster section: one image that opens its link like a banner does.
 */
public class DiscoverPosterView extends FrameLayout {

    public DiscoverPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(DiscoverItemRes.Poster poster) {
        ImageView image = findViewById(R.id.iv_poster);
        // A poster without an image loads null. findViewById runs on each setData, so the image
        // child must exist by then.
        GlideApp.with(getContext())
                .load(poster.image == null ? null : DiscoverItemRes.handleImgUrl(poster.image.uri))
                .apply(Constants.IMAGE_COURSE_OPTION)
                .into(image);
        image.setOnClickListener(v -> DisCoverBannerView.handelClickEvent(getContext(), poster.link));
    }
}
