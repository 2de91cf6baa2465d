package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.util.AttributeSet;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;

/**
 * The coupon section: its title and a row for each coupon with its value and how many are left.
 */
public class DiscoverCouponView extends DiscoverRowsView {

    public DiscoverCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(DiscoverItemRes.Coupon coupon) {
        setTitle(coupon.titleShow);
        for (DiscoverItemRes.Coupon.ItemsBean item : coupon.items) {
            String value = "discount".equals(item.type) ? item.rate + "折" : "¥" + item.rate;
            addRow(getContext().getString(R.string.discover_coupon_row, item.getName(), value, item.unreceivedNum));
        }
    }
}
