/*
 * Lists saved image files as cards, each loaded by Picasso from its local path and fitted inside
 * 500 by 500 pixels. Tapping a card opens CroppingActivity on that file as the root of a fresh
 * task and finishes the current screen.
 */
package com.daltevex.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * My Creations Adapter
 */

public class CreationDetailAdapter extends RecyclerView.Adapter<CreationDetailAdapter.CreationDetailViewHolder> {
  Activity fallbackActivity;
  private int count;
  private Activity activity;

  ArrayList<String> imagePaths = new ArrayList<>();
  ArrayList<String> imageNames = new ArrayList<>();

  public CreationDetailAdapter(CreationsDetail detail, ArrayList<String> itemList,
                               int count, ArrayList<String> imageNameList) {
    // Copied before activity is set, so it stays null
    this.fallbackActivity = this.activity;
    this.activity = detail;
    this.imagePaths = itemList;
    this.count = count;
    this.imageNames = imageNameList;
  }

  @Override
  public int getItemCount(){
    // The row count comes from the caller, not from the list, so it must not exceed
    // imagePaths.size(); for example a count of 5 with 4 paths makes binding position 4 throw
    // IndexOutOfBoundsException.
    return count;
  }

  @Override
  public CreationDetailAdapter.CreationDetailViewHolder onCreateViewHolder(
    ViewGroup viewGroup, int viewType) {
    return createCardViewHolder(viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(CreationDetailAdapter.CreationDetailViewHolder cardViewHolder, int position) {
    bindItem(cardViewHolder, position);
  }

  public CreationDetailAdapter.CreationDetailViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater
      .from(parent.getContext()).inflate(R.layout.creation_item_card, parent, false);
    return new CreationDetailAdapter.CreationDetailViewHolder(view);
  }

  public void bindItem (final CreationDetailAdapter.CreationDetailViewHolder holder, final int position) {
    // centerInside scales the image until both sides fit the 500 pixel box, so the whole picture
    // shows with no cropping.
    Picasso.get()
      .load("file://" + imagePaths.get(position))
      .resize(500, 500)
      .centerInside().into(holder.imageView);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Uri impath = Uri.parse("file://" + imagePaths.get(position));
          Intent intent = new Intent(activity, CroppingActivity.class);
          // NEW_TASK with CLEAR_TASK removes every activity in the current task, so going back
          // from the cropping screen does not lead here; finish() also ends this screen directly.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                  Intent.FLAG_ACTIVITY_CLEAR_TASK);
          // Passed under the key big_name, the same key the other adapters use when opening
          // CroppingActivity.
          intent.putExtra("big_name", impath);
          activity.startActivity(intent);
          activity.finish();
          // Called right after startActivity and finish so these animations replace the default
          // transition.
          activity.overridePendingTransition(R.anim.start, R.anim.end);
        }
      });
  }

  public class CreationDetailViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private LinearLayout linearLayout;
    private CardView cardView;

    public CreationDetailViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_full_1);
      linearLayout = view.findViewById(R.id.linear_layout);
      cardView = view.findViewById(R.id.card_view_back);
    }

  }
}
