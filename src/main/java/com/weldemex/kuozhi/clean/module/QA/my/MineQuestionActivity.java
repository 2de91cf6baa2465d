/*
 * Shows the user's own questions behind a two-tab segment bar for posts started and replies given.
 * The list fragment is found by the tag "MyQAFragment", and if it implements OnTabSelectListener
 * it receives tab changes and is told to show tab 0 at start.
 */
package com.weldemex.kuozhi.clean.module.QA.my;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MineQuestionActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    /**
     * Array positions are the tab indexes passed to onTabSelect, so 0 is the started list and 1
     * the replies list.
     */
    String[] titles = {"我的发起", "我的回复"};


    @Override
    protected int layoutId() {
        return R.layout.activity_mine_question;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBar("");
        Fragment fragment = FragmentUtils.findFragment(getSupportFragmentManager(), "MyQAFragment");
        tabLayout.setTabData(titles);
        // If the fragment is missing or not a listener, the tabs still show but selecting one
        // loads nothing.
        if (fragment != null && fragment instanceof OnTabSelectListener) {
            OnTabSelectListener selectListener = (OnTabSelectListener) fragment;
            tabLayout.setOnTabSelectListener(selectListener);
            selectListener.onTabSelect(0);
        }
    }
}
