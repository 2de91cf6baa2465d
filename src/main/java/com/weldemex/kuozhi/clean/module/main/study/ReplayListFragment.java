/*
 * Shows a full-screen dialog that lists replay titles. newInstance stores the titles in the
 * arguments Bundle and the click listener in a field, initView binds the titles to the ListView,
 * and a tap passes the click on to that listener and then dismisses the dialog. The close icon
 * also dismisses it, and so does the back button, but a tap outside does not.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.base.standard.BaseDialogFragment;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;

import java.util.ArrayList;
import java.util.List;

public class ReplayListFragment extends BaseDialogFragment {

    @BindView(R.id.rl_tool_bar_layout)
    RelativeLayout tlToolbarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ESNewIconView ivClose;
    @BindView(R.id.lv_listview)
    ListView listview;

    private List<String> dataList = new ArrayList<>();
    /**
     * Held only in this field, not in the arguments, so an instance made with the no-argument
     * constructor has no listener and taps just dismiss.
     */
    AdapterView.OnItemClickListener mOnItemClickListener;

    public ReplayListFragment() {
    }

    public ReplayListFragment(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_replay_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // Fixed title text, whatever the list holds.
        tvTitle.setText("回放视频");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Reads the titles that newInstance put under "list", so the arguments must be set before
        // the view is created.
        dataList = (List<String>) getArguments().getSerializable("list");
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), R.layout.item_replay_list, dataList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes on the same view, position and id, then dismisses whether or not a
                // listener is set.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(adapterView, view, i, l);
                }
                dismiss();
            }
        });
    }

    /**
     * Titles travel in the arguments Bundle, while the listener goes through the constructor.
     */
    public static ReplayListFragment newInstance(ArrayList<String> replayList,
                                                 AdapterView.OnItemClickListener onItemClickListener) {
        ReplayListFragment replayListFragment = new ReplayListFragment(onItemClickListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", replayList);
        replayListFragment.setArguments(bundle);
        return replayListFragment;
    }

    @Override
    protected void setDialogStyle() {
        // Fills the screen, centred, on a transparent window background so the layout supplies all
        // visuals; outside taps do not cancel, but back still does.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);
    }
}
