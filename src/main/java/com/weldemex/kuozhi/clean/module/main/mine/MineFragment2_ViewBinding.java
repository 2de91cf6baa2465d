/*
 * Connects MineFragment2 to its layout. The constructor finds each required view under the given
 * root, stores the typed ones in the fragment's fields and attaches click listeners that call the
 * matching handler. unbind undoes all of this. Views that carry only a click handler are kept in
 * private fields here so their listeners can be removed later. Each listener holds the fragment
 * through the captured target, so unbind must run once when the views go away; a second call
 * throws.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses that null to detect a second call.
     */
    private MineFragment2 target;

    /**
     * These references exist only so unbind can clear the listeners set on these views.
     */
    private View ivHeadView;
    private View tvVipInfoView;
    private View llExchangeCardVoucherView;
    private View tvMoreInfoView;
    private View llMineCollectionView;
    private View llMineOrderView;
    private View llSettingAndHelpView;

    @UiThread
    public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source; the description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onIvHeadClicked'");
        // castView checks that the found view is a RoundedImageView before it is stored.
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
        ivHeadView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvHeadClicked();
            }
        });

        target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.tvNoLogin, "field 'tvNoLogin'", TextView.class);
        // llUserInfo is a plain View field, so it is found without a type cast, as is
        // dividerExchangeCardVoucher below.
        target.llUserInfo = Utils.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo'");
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);

        target.llVipInfo = Utils.findRequiredViewAsType(source, R.id.llVipInfo, "field 'llVipInfo'", LinearLayout.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvVipInfo, "field 'tvVipInfo' and method 'onTvVipInfoClicked'");
        target.tvVipInfo = Utils.castView(view, R.id.tvVipInfo, "field 'tvVipInfo'", TextView.class);
        tvVipInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvVipInfoClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.llExchangeCardVoucher, "field 'llExchangeCardVoucher' and method 'onLlExchangeCardVoucherClicked'");
        target.llExchangeCardVoucher = Utils.castView(view, R.id.llExchangeCardVoucher, "field 'llExchangeCardVoucher'", LinearLayout.class);
        llExchangeCardVoucherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlExchangeCardVoucherClicked();
            }
        });
        target.dividerExchangeCardVoucher = Utils.findRequiredView(source, R.id.dividerExchangeCardVoucher, "field 'dividerExchangeCardVoucher'");

        // tvMoreInfo, llMineCollection, llMineOrder and llSettingAndHelp have no field in the
        // fragment; only their click handlers are bound.
        view = Utils.findRequiredView(source, R.id.tvMoreInfo, "method 'onTvMoreInfoClicked'");
        tvMoreInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvMoreInfoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.llMineCollection, "method 'onLlMineCollectionClicked'");
        llMineCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlMineCollectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.llMineOrder, "method 'onLlMineOrderClicked'");
        llMineOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlMineOrderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.llSettingAndHelp, "method 'onLlSettingAndHelpClicked'");
        llSettingAndHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlSettingAndHelpClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment2 target = this.target;
        // A second call finds target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest of the teardown, so a repeat call is caught by the check above.
        this.target = null;

        // Dropping the fragment's view fields lets the old view tree be collected after the
        // fragment's view is destroyed.
        target.ivHead = null;
        target.tvNoLogin = null;
        target.llUserInfo = null;
        target.tvUserName = null;
        target.llVipInfo = null;
        target.ivVip = null;
        target.tvVipInfo = null;
        target.llExchangeCardVoucher = null;
        target.dividerExchangeCardVoucher = null;

        // Removing each listener breaks the path from the views back to the fragment captured by
        // the anonymous listeners.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvVipInfoView.setOnClickListener(null);
        tvVipInfoView = null;
        llExchangeCardVoucherView.setOnClickListener(null);
        llExchangeCardVoucherView = null;
        tvMoreInfoView.setOnClickListener(null);
        tvMoreInfoView = null;
        llMineCollectionView.setOnClickListener(null);
        llMineCollectionView = null;
        llMineOrderView.setOnClickListener(null);
        llMineOrderView = null;
        llSettingAndHelpView.setOnClickListener(null);
        llSettingAndHelpView = null;
    }
}
