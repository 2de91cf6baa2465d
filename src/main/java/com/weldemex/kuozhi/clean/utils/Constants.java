/*
 * Glide request options for course, classroom, avatar and VIP images. Each uses one drawable both
 * as the placeholder while the image loads and as the error image if the load fails.
 */
package com.weldemex.kuozhi.clean.utils;

import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.R;

public class Constants {

    public static final RequestOptions IMAGE_COURSE_OPTION = new RequestOptions()
            .placeholder(R.drawable.default_course)
            .error(R.drawable.default_course);

    public static final RequestOptions IMAGE_CLASSROOM_OPTION = new RequestOptions()
            .placeholder(R.drawable.default_classroom)
            .error(R.drawable.default_classroom);

    public static final RequestOptions IMAGE_AVATAR_OPTION = new RequestOptions()
            .placeholder(R.drawable.icon_im_default_avatar)
            .error(R.drawable.icon_im_default_avatar);

    public static final RequestOptions IMAGE_VIP_OPTION = new RequestOptions()
            .placeholder(R.drawable.icon_not_vip)
            .error(R.drawable.icon_not_vip);
}
