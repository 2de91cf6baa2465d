/*
 * Fills a DiscoverRowsView with one clickable row per coupon in a section. setData clears earlier
 * rows through setTitle. Tapping a row calls collect when the coupon is not yet the user's and the
 * login check passes. collect posts the coupon token with the user's token and, on the main
 * thread, stores the returned coupon in the item, lowers its remaining count and redraws the row.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.AppApi;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The coupon section: its title and a row for each coupon with its value and how many are left.
 * Tapping a coupon the user has not got collects it (logged out: the login screen); the row then
 * shows it as received.
 */
public class DiscoverCouponView extends DiscoverRowsView {

    public DiscoverCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(DiscoverItemRes.Coupon coupon) {
        setTitle(coupon.titleShow);
        for (DiscoverItemRes.Coupon.ItemsBean item : coupon.items) {
            TextView row = addRow("");
            showRow(row, item);
            row.setOnClickListener(v -> {
                // Once currentUserCoupon is set, later taps do nothing, and isLoginOrTarget runs
                // only while the coupon is still uncollected.
                if (item.currentUserCoupon == null && UserHelper.isLoginOrTarget((Activity) getContext())) {
                    collect(row, item);
                }
            });
        }
    }

    private void showRow(TextView row, DiscoverItemRes.Coupon.ItemsBean item) {
        // A "discount" coupon shows its rate with the fold suffix and any other type shows it as
        // an amount; for example, rate 8 gives "8折" or "¥8".
        String value = "discount".equals(item.type) ? item.rate + "折" : "¥" + item.rate;
        row.setText(getContext().getString(item.currentUserCoupon == null ? R.string.discover_coupon_row
                : R.string.discover_coupon_received_row, item.getName(), value, item.unreceivedNum));
    }

    private void collect(TextView row, DiscoverItemRes.Coupon.ItemsBean item) {
        HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(AppApi.class)
                .collectCoupon(item.token)
                .compose(RxUtils.switch2Main())
                .subscribe(new SimpleSubscriber<DiscoverItemRes.Coupon.ItemsBean>(true) {
                    @Override
                    public void onNext(DiscoverItemRes.Coupon.ItemsBean userCoupon) {
                        item.currentUserCoupon = userCoupon;
                        item.unreceivedNum--;
                        showRow(row, item);
                    }
                });
    }
}
