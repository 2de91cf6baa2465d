package com.weldemex.kuozhi.clean.module.course.tasks.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A video played from another site: shows the page address it was handed under "url".
 */
public class WebVideoLessonFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments. If "url" is missing, the view shows no text.
        TextView url = new TextView(getContext());
        url.setPadding(32, 32, 32, 32);
        url.setText(requireArguments().getString("url"));
        return url;
    }
}
