package com.weldemex.kuozhi.clean.module.main.mine.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.main.find.BaseDiscoverCourseClassRoomItemAdapter;

import utils.GlideApp;
import utils.GlideRequests;
import utils.SharedPreferencesUtils;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.ViewHolder> {

    protected Context mContext;
    protected GlideRequests glideRequests;

    private String showStudentNumEnabled;

    public MyCollectAdapter(Context context) {
        mContext = context;
        // Read once per adapter, so a later change to this setting shows only in adapters created
        // afterwards.
        showStudentNumEnabled = SharedPreferencesUtils.getInstance(context).open("course_setting")
                .getString("show_student_num_enabled_key");

        // Image loads made through these requests follow the lifecycle of the given context.
        glideRequests = GlideApp.with(context);
    }


    @NonNull
    @Override
    public MyCollectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row its layout params while leaving attachment
        // to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_collect, parent, false);
        return new MyCollectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectAdapter.ViewHolder h, int position) {
        adjustImageSize(h, position);
    }


    // Keeps the image container at a 16:9 aspect ratio
    private void adjustImageSize(@NonNull MyCollectAdapter.ViewHolder h, int position) {
        ViewGroup.LayoutParams layoutParams = h.flImgContainer.getLayoutParams();
        int width = layoutParams.width;
        // Integer division truncates: a width of 320 gives 180, a width of 100 gives 56.
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        h.flImgContainer.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ViewHolder extends BaseDiscoverCourseClassRoomItemAdapter.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
