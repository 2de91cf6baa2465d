/*
 * Builds the Mine tab's header and menu entries. The header shows either a login prompt or the
 * user's avatar, nickname and VIP line, and a plugin flag decides whether the redeem entry
 * appears. initView fills the header and reads the plugin flag once, while onResume refreshes only
 * the header, so a login or logout done in another screen shows up on return. The VIP line is
 * filled asynchronously: a VIP user fetches their own level, and other users fetch the level list
 * and see an offer only if it is non-empty. The click handlers send logged-out users to login for
 * the avatar, more-info, collection, order and redeem entries.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.VipLevel;
import com.weldemex.kuozhi.clean.bean.setting.VIPSetting;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingService;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.standard.BaseFragment;
import com.weldemex.kuozhi.clean.module.main.mine.favorite.MyCollectActivity;
import com.weldemex.kuozhi.clean.module.main.mine.order.MyOrderActivity;
import com.weldemex.kuozhi.clean.module.plugin.code.RedeemCodeActivity;
import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;
import com.weldemex.kuozhi.clean.module.vip.main.VIPMainActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.AppSchoolUtils;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.clean.utils.biz.TrackCustomEvent;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

import utils.GlideApp;

/**
 * The "Mine" tab page. Login state is read from WeldemexApp.app.token: an empty or null token
 * counts as logged out, and every branch below uses that same test. The exceptions are the
 * collection and order entries, which ask UserHelper.isLogin().
 */
public class MineFragment2 extends BaseFragment {
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;

    @BindView(R.id.tvNoLogin)
    TextView tvNoLogin;
    @BindView(R.id.llUserInfo)
    View llUserInfo;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.llVipInfo)
    LinearLayout llVipInfo;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvVipInfo)
    TextView tvVipInfo;

    @BindView(R.id.llExchangeCardVoucher)
    LinearLayout llExchangeCardVoucher;
    @BindView(R.id.dividerExchangeCardVoucher)
    View dividerExchangeCardVoucher;

    /**
     * Supplies the plugin switch map read by initPlugins; it is created with the fragment and
     * never reassigned in this class.
     */
    private SettingService mSettingService = new SettingServiceImpl();

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine2;
    }

    @Override
    protected void initView() {
        super.initView();

        // The header and the plugin flag are independent, so their order here does not matter;
        // only the header is repeated in onResume.
        initUserInfo();
        initPlugins();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the token on every resume so the header matches the current login state; the
        // redeem entry is not re-checked here.
        initUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void initUserInfo() {
        boolean isNotLogin = TextUtils.isEmpty(WeldemexApp.app.token);
        if (isNotLogin) {
            updateNoLoginView();
        } else {
            updateLoginView();
        }
    }

    /**
     * 未登录
     */
    private void updateNoLoginView() {
        // Resets the avatar to the default, since after a logout the view may still hold the
        // picture loaded while logged in.
        ivHead.setImageResource(R.drawable.icon_im_default_avatar);
        tvNoLogin.setVisibility(View.VISIBLE);
        llUserInfo.setVisibility(View.GONE);
        // SpanUtils applies setClickSpan to the most recent append, so only the second piece is
        // tappable and coloured; the first stays plain text.
        SpanUtils.with(tvNoLogin)
                .append("您还没有登录，")
                .append("去登录/注册")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link in the warning colour and removes the default link
                        // underline.
                        ds.setColor(ColorUtils.getColor(R.color.status_warning_dart));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the login screen through CoreEngine by name; the callback runs
                        // overridePendingTransition on the host activity so the page slides up.
                        CoreEngine.create(getContext())
                                .runNormalPluginWithAnim("LoginActivity", getContext(), null,
                                        startActivityListener -> getActivity().overridePendingTransition(R.anim.down_to_up, R.anim.none));
                    }
                })
                .create();
    }

    /**
     * 登录成功
     */
    private void updateLoginView() {
        tvNoLogin.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.VISIBLE);
        // Name and avatar come from the user stored by ApiTokenUtils, not from a network call; the
        // same object is passed on to setVipInfo.
        User user = ApiTokenUtils.getUserInfo();
        tvUserName.setText(user.nickname);

        // GlideApp.with(this) ties the request to the fragment's lifecycle, so the load is dropped
        // if the fragment is destroyed first.
        GlideApp.with(this)
                .load(user.getAvatar())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .into(ivHead);

        setVipInfo(user);
    }

    private void setVipInfo(final User user) {
        // When vip_setting is missing or disabled, the whole VIP row is hidden and neither request
        // below is made.
        VIPSetting vipSetting = (VIPSetting) SettingHelper.getSetting(VIPSetting.class, mActivity, "vip_setting");
        if (vipSetting == null || !vipSetting.isEnabled()) {
            llVipInfo.setVisibility(View.GONE);
            return;
        } else {
            llVipInfo.setVisibility(View.VISIBLE);
            // tvVipInfo is shown again here because an earlier empty-levels response may have
            // hidden it.
            tvVipInfo.setVisibility(View.VISIBLE);
        }
        if (user.isVIP()) {
            // VIP branch: the single-level lookup sends the token header and the stored user's vip
            // id.
            HttpUtils.getInstance()
                    .addTokenHeader(WeldemexApp.app.token)
                    .createApi(PluginsApi.class)
                    .getVipLevel(ApiTokenUtils.getUserInfo().vip.id)
                    .compose(RxUtils.switch2Main())
                    .subscribe(new SubscriberProcessor<VipLevel>() {
                        @Override
                        public void onNext(VipLevel vipLevel) {
                            // deadline is compared with System.currentTimeMillis(), so it is in
                            // epoch milliseconds; e.g. deadline 1,000 and now 2,000 gives the
                            // expired text built from the stored vip name, otherwise the fetched
                            // level name is shown.
                            if (user.vip.getDeadline() < System.currentTimeMillis()) {
                                tvVipInfo.setText(getString(R.string.vip_expired, user.vip.name));
                            } else {
                                tvVipInfo.setText(vipLevel.getName());
                            }
                            // The level icon is loaded in both the expired and the active case.
                            GlideApp.with(getActivity())
                                    .load(vipLevel.getIcon())
                                    .apply(Constants.IMAGE_VIP_OPTION)
                                    .into(ivVip);
                        }
                    });
        } else {
            // Non-VIP branch fetches all levels without a token header; a non-empty list means
            // there is a level to join, so the offer is shown with only its second part coloured.
            HttpUtils.getInstance()
                    .createApi(PluginsApi.class)
                    .getVIPLevels()
                    .compose(RxUtils.switch2Main())
                    .subscribe(new SubscriberProcessor<List<VipLevel>>() {
                        @Override
                        public void onNext(List<VipLevel> vipLevels) {
                            if (vipLevels != null && vipLevels.size() > 0) {
                                ivVip.setImageResource(R.drawable.icon_not_vip);
                                SpanUtils.with(tvVipInfo)
                                        .append("您还不是会员，")
                                        .append("去开通")
                                        .setForegroundColor(ColorUtils.getColor(R.color.status_warning_dart))
                                        .create();
                            } else {
                                // A null or empty list hides just the text; llVipInfo itself stays
                                // visible.
                                tvVipInfo.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void initPlugins() {
        // The result decides whether the redeem entry and its divider show; the two are always
        // toggled together.
        mSettingService.getPluginsEnabled().subscribe(new SimpleSubscriber<HashMap<String, Boolean>>() {
            @Override
            public void onNext(HashMap<String, Boolean> pluginsEnabled) {
                String key = "BusinessDrainage";
                // containsKey guards the lookup: e.g. {BusinessDrainage=true} shows the entry,
                // while {BusinessDrainage=false} or a map without the key hides it.
                if (pluginsEnabled.containsKey(key) && pluginsEnabled.get(key)) {
                    llExchangeCardVoucher.setVisibility(View.VISIBLE);
                    dividerExchangeCardVoucher.setVisibility(View.VISIBLE);
                } else {
                    llExchangeCardVoucher.setVisibility(View.GONE);
                    dividerExchangeCardVoucher.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ErrorResult.Error error) {
                // A failed request hides the entry, the same as a disabled flag.
                llExchangeCardVoucher.setVisibility(View.GONE);
                dividerExchangeCardVoucher.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.ivHead)
    public void onIvHeadClicked() {
        boolean isLogin = !TextUtils.isEmpty(WeldemexApp.app.token);
        if (isLogin) {
            new TrackCustomEvent.Builder()
                    .setContext(this.getContext())
                    .setEvent("mine_avatar_click")
                    .build().track();
            // String.format adds no separator, so the school URL must end with a slash: a school
            // URL X/ gives X/mobile/main#/myinfo.
            CoreEngine.create(this.getContext()).runNormalPlugin("WebViewActivity", this.getContext(),
                    intent -> {
                        String url = String.format("%smobile/%s", AppSchoolUtils.getSchoolUrl(), "main#/myinfo");
                        intent.putExtra("web_url", url);
                    });
        } else {
            // Same login path and slide-up animation as the link in updateNoLoginView.
            CoreEngine.create(getContext())
                    .runNormalPluginWithAnim("LoginActivity", getContext(), null,
                            startActivityListener -> getActivity().overridePendingTransition(R.anim.down_to_up, R.anim.none));
        }
    }

    @OnClick(R.id.tvVipInfo)
    public void onTvVipInfoClicked() {
        // Tracked and launched with no login check, unlike the avatar.
        new TrackCustomEvent.Builder()
                .setContext(getContext())
                .setEvent("mine_vip_click")
                .build().track();
        VIPMainActivity.launch(getActivity());
    }

    @OnClick(R.id.tvMoreInfo)
    public void onTvMoreInfoClicked() {
        // Shares the avatar's behaviour, including its tracking event and login redirect.
        onIvHeadClicked();
    }

    @OnClick(R.id.llMineCollection)
    public void onLlMineCollectionClicked() {
        // Logged-out users go through LoginActivity.startLogin rather than the CoreEngine login
        // plugin used by the header.
        if (UserHelper.isLogin()) {
            ActivityUtils.startActivity(MyCollectActivity.class);
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    @OnClick(R.id.llMineOrder)
    public void onLlMineOrderClicked() {
        if (UserHelper.isLogin()) {
            ActivityUtils.startActivity(MyOrderActivity.class);
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    @OnClick(R.id.llExchangeCardVoucher)
    public void onLlExchangeCardVoucherClicked() {
        // Unlike the other redirects, login here is started with the "redeem_code" argument.
        if (!TextUtils.isEmpty(WeldemexApp.app.token)) {
            RedeemCodeActivity.launch(getActivity());
        } else {
            LoginActivity.launch(getActivity(), "redeem_code");
        }
    }

    @OnClick(R.id.llSettingAndHelp)
    public void onLlSettingAndHelpClicked() {
        new TrackCustomEvent.Builder()
                .setContext(mActivity)
                .setEvent("mine_setting_click")
                .build().track();
        // Settings opens regardless of login state and passes no intent setup.
        CoreEngine.create(mActivity).runNormalPlugin("SettingActivity", mActivity, null);
    }
}
