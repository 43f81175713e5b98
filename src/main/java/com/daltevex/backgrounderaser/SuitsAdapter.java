/*
 * Lists background images in a RecyclerView. Tapping one records its position in AppState and
 * opens a dialog with two four-column grids, which ImagePickerDialogAdapter and
 * CreationsDialogAdapter fill from the constructor's lists. Those lists are shared by reference
 * with the inner adapters. Each tap builds a new dialog and overwrites the fields that hold the
 * dialog, its view and the inner adapters.
 */
package com.daltevex.backgrounderaser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter type, so the framework callbacks deal in plain
 * RecyclerView.ViewHolder and onBindViewHolder has to cast.
 */
public class SuitsAdapter extends RecyclerView.Adapter {

    /**
     * Holds one list item per entry. getItemCount returns its length and bindHolder indexes it by
     * position, so a null array fails on the first count.
     */
    int[] imageResIds;
    ArrayList<Bitmap> bitmaps;


    ArrayList<String> cameraPaths;
    ArrayList<String> cameraLabels;

    ArrayList<String> creationPaths;
    ArrayList<String> creationLabels;

    ArrayList<String> creationPathsRest;
    ArrayList<String> creationLabelsRest;


    RecyclerView cameraRecycler, creationsRecycler;

    int cameraSpanCount = 4;
    int cameraCount;

    int creationsSpanCount = 4;
    /**
     * creationsCount also decides whether the creations grid is set up at all.
     */
    int creationsCount;


    Activity activity;
    private Activity hostActivity;


    ArrayList<String> pendingPaths = new ArrayList<>();
    ArrayList<String> pendingNames = new ArrayList<>();

    public SuitsAdapter(android.support.v4.app.FragmentActivity hostActivity, int[] imageResIds, ArrayList<String> cameraPaths, ArrayList<String> creationPaths, int cameraCount, int creationsCount, ArrayList<String> cameraLabels, ArrayList<String> creationLabels, ArrayList<String> creationPathsRest, ArrayList<String> creationLabelsRest) {
        this.activity = this.hostActivity;
        this.hostActivity = hostActivity;
        this.imageResIds = imageResIds;
        this.bitmaps = new ArrayList<>();
        this.cameraLabels = new ArrayList<>();
        this.cameraPaths = new ArrayList<>();

        this.creationLabels = new ArrayList<>();
        this.creationLabelsRest = new ArrayList<>();
        this.creationPaths = new ArrayList<>();
        this.creationPathsRest = new ArrayList<>();



        // These assignments replace the empty lists made just above with the caller's own list
        // objects, so the caller and the dialog adapters see the same lists.
        this.cameraPaths = cameraPaths;
        this.creationPaths = creationPaths;
        this.cameraCount = cameraCount;
        this.creationsCount = creationsCount;
        this.cameraLabels = cameraLabels;
        this.creationLabels = creationLabels;
        this.creationPathsRest = creationPathsRest;
        this.creationLabelsRest = creationLabelsRest;
    }


    @Override
    public int getItemCount() {
        return imageResIds.length;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates each item against the parent with attachToRoot false, so the parent's layout params
     * apply while RecyclerView adds the view itself.
     */
    public SuitViewHolder createHolder(ViewGroup parent, int viewType) {
        //InflateLayout

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suits_adpater, parent, false);

        return new SuitViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder(...) only returns SuitViewHolder instances from createHolder.
        bindHolder((SuitViewHolder) holder, position);
    }



    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private View dialogView;

    private ImagePickerDialogAdapter cameraAdapter;
    private CreationsDialogAdapter creationsAdapter;



    /**
     * The position is captured when the item is bound, and every rebind replaces the click
     * listener, so a tap reports the position from the latest binding.
     */
    public void bindHolder(SuitViewHolder holder, final int position) {
        //Set src to drawables
        holder.fullImage.setImageResource(imageResIds[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before any dialog work, so the static index is updated even if building the
                // dialog throws afterwards.
                AppState.selectedIndex = position;

                dialogBuilder = new AlertDialog.Builder(hostActivity);
                LayoutInflater inflater = hostActivity.getLayoutInflater();
                // With a null root the dialog layout is not attached here; setView hands it to the
                // builder instead.
                dialogView = inflater.inflate(R.layout.updateactivity, null);
                dialogBuilder.setView(dialogView);


                // The recyclers are read from dialogView, not from the dialog, so they can be set
                // up after create() and before show().
                dialog = dialogBuilder.create();

                cameraRecycler = dialogView.findViewById(R.id.camera_viewr);
                creationsRecycler = dialogView.findViewById(R.id.creations);


                cameraRecycler.setHasFixedSize(true);
                cameraRecycler.setItemViewCacheSize(10);
                cameraRecycler.setDrawingCacheEnabled(true);
                cameraRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // Returning false from canScrollVertically stops this grid from scrolling
                // vertically on its own.
                GridLayoutManager cameraDialogLayoutManager = new GridLayoutManager(hostActivity, cameraSpanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

                cameraRecycler.setLayoutManager(cameraDialogLayoutManager);
                cameraAdapter = new ImagePickerDialogAdapter(hostActivity, cameraPaths, cameraCount, cameraLabels);
                cameraRecycler.setAdapter(cameraAdapter);
                cameraAdapter.notifyDataSetChanged();

                //Creations
                creationsRecycler.setHasFixedSize(true);
                creationsRecycler.setItemViewCacheSize(10);
                creationsRecycler.setDrawingCacheEnabled(true);
                creationsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                GridLayoutManager creationsDialogLayoutManager = new GridLayoutManager(hostActivity, creationsSpanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

                // Both branches run the same setup, so the grid is filled for any creationsCount
                // of 1 or more, e.g. 2 or 7. With 0 or a negative count, the creations recycler
                // gets no layout manager or adapter and stays empty.
                if (creationsCount >= 4) {
                    creationsRecycler.setLayoutManager(creationsDialogLayoutManager);
                    creationsAdapter = new CreationsDialogAdapter(hostActivity, creationPaths, creationsCount, creationLabels, creationPathsRest, creationLabelsRest);
                    creationsRecycler.setAdapter(creationsAdapter);
                    creationsAdapter.notifyDataSetChanged();
                } else if (creationsCount < 4 && creationsCount >= 1) {
                    creationsRecycler.setLayoutManager(creationsDialogLayoutManager);
                    creationsAdapter = new CreationsDialogAdapter(hostActivity, creationPaths, creationsCount, creationLabels, creationPathsRest, creationLabelsRest);
                    creationsRecycler.setAdapter(creationsAdapter);
                    creationsAdapter.notifyDataSetChanged();
                }


                dialog.show();




            }
        });


    }



    public class SuitViewHolder extends RecyclerView.ViewHolder {
        private ImageView fullImage;

        private LinearLayout linearLayout;

        private LinearLayout moreLayout;
        private ImageView cameraIcon;
        private CardView cardView;

        public SuitViewHolder(View itemView) {
            super(itemView);
            // If the item layout lacks image_full_1, fullImage is null and bindHolder throws on
            // setImageResource.
            fullImage = itemView.findViewById(R.id.image_full_1);
            linearLayout = itemView.findViewById(R.id.linear_layout);
            moreLayout = itemView.findViewById(R.id.more);
            cameraIcon = itemView.findViewById(R.id.camera);
            cardView = itemView.findViewById(R.id.card_view_back);
        }
    }


}
