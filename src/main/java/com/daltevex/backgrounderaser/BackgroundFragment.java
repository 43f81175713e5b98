/*
 * Builds the background panel's buttons in code when the view is created, one per entry of the
 * image table. Each tap passes that entry's index straight to the host activity through
 * BackgroundListener. The index is the only data handed over, so the activity must map it back
 * onto the same order of images.
 */
package com.daltevex.backgrounderaser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The background panel: a button for each background, 0 the transparent dot and 1 to 12 bg_1 to
 * bg_12. A tap reports its position to the activity.
 */
public class BackgroundFragment extends Fragment {

    public interface BackgroundListener {
        void onBackgroundSelected(int position);
    }

    /**
     * Order matters: a button's index in this array is the number sent to the listener, so
     * inserting an image shifts every later index.
     */
    private int[] backgroundImages = {R.mipmap.dot, R.mipmap.bg_1, R.mipmap.bg_2, R.mipmap.bg_3,
            R.mipmap.bg_4, R.mipmap.bg_5, R.mipmap.bg_6, R.mipmap.bg_7, R.mipmap.bg_8,
            R.mipmap.bg_9, R.mipmap.bg_10, R.mipmap.bg_11, R.mipmap.bg_12};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_fragment, container, false);
        LinearLayout buttons = view.findViewById(R.id.backgrounds);
        // 60 dp converted to pixels; at density 2.0 that gives a 120 px square.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < backgroundImages.length; i++) {
            final int position = i;
            ImageButton button = new ImageButton(getActivity());
            button.setImageResource(backgroundImages[i]);
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The host activity must implement BackgroundListener. The cast runs on each tap, so a
            // wrong host fails only then, with a ClassCastException.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BackgroundListener) getActivity()).onBackgroundSelected(position);
                }
            });
            buttons.addView(button, size, size);
        }
        return view;
    }
}
