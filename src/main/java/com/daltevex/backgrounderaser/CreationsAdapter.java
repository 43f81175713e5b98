/*
 * Shows saved creations as cards in a RecyclerView, one per path, each loaded by Picasso and
 * centre-cropped to 500 by 500. Only positions 0 to 3 are visible. Position 3 carries a "more"
 * overlay and opens CreationsDetail with the full lists, while positions 0 to 2 open
 * CroppingActivity on their own file.
 */
package com.daltevex.backgrounderaser;

import android.annotation.SuppressLint;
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
 * Creations Adapter
 */

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationsViewHolder>{
  Activity fallbackActivity;
  private int itemCount;
  private Activity activity;

  ArrayList<String> imagePaths = new ArrayList<>();
  ArrayList<String> listPaths = new ArrayList<>();
  ArrayList<String> imageNames = new ArrayList<>();
  ArrayList<String> namePaths = new ArrayList<>();

  public CreationsAdapter(Activity activity, ArrayList<String> itemList,
                          int itemCount, ArrayList<String> imageNameList,
                          ArrayList<String> listList, ArrayList<String> nameList) {
    // Copied before activity is set, so it stays null
    this.fallbackActivity = this.activity;
    this.activity = activity;
    this.imagePaths = itemList;
    this.itemCount = itemCount;
    this.imageNames = imageNameList;
    // listPaths and namePaths are only read when the "more" tile is tapped, where they become the
    // list and names extras.
    this.listPaths = listList;
    this.namePaths = nameList;
  }

  @Override
  public int getItemCount(){
    // Counts every path, so with 6 paths the adapter binds 6 rows and relies on the visibility
    // rules in bindItem to hide the last two.
    return imagePaths.size();
  }

  @Override
  public CreationsAdapter.CreationsViewHolder onCreateViewHolder(
    ViewGroup viewGroup, int viewType) {

    return createCardViewHolder(viewGroup, viewType);
  }

  @Override
  @SuppressLint("NewApi")
  public void onBindViewHolder(CreationsAdapter.CreationsViewHolder cardViewHolder, int position) {
    bindItem(cardViewHolder, position);
  }

  public CreationsAdapter.CreationsViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater
      .from(parent.getContext()).inflate(R.layout.cam_item_card1, parent, false);
    return new CreationsAdapter.CreationsViewHolder(view);
  }

  @SuppressLint("NewApi")
  public void bindItem (final CreationsAdapter.CreationsViewHolder holder, final int position) {
    // A null path skips the Picasso load.
    if (imagePaths.get(position) != null) {
      Picasso.get()
        .load("file://" + imagePaths.get(position))
        .resize(500, 500)
        .centerCrop().into(holder.imageView);
    }
    // Both branches set visibility because holders are recycled: a view once bound at position 3
    // would otherwise keep its overlay at another position.
    if (position == 3) {
      holder.moreLayout.setVisibility(View.VISIBLE);
    } else {
      holder.moreLayout.setVisibility(View.GONE);
    }
    // Reset to VISIBLE in the other branch for the same recycling reason as the overlay.
    if (position >= 4) {
      holder.cardView.setVisibility(View.GONE);
    } else {
      holder.cardView.setVisibility(View.VISIBLE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tile at position 3 never opens its own image; its picture only previews what the
        // detail screen lists.
        if (position == 3) {
          Intent intent = new Intent(activity, CreationsDetail.class);
          intent.putExtra("list", listPaths);
          intent.putExtra("names", namePaths);
          activity.startActivity(intent);
        } else {
          // Here position indexes imagePaths directly, since this adapter has no leading extra
          // tile.
          Uri impath = Uri.parse("file://" + imagePaths.get(position));
          Intent intent = new Intent(activity, CroppingActivity.class);
          intent.putExtra("big_name", impath);
          activity.startActivity(intent);
        }
        // Runs after whichever activity was started, so both destinations open with the same
        // animations.
        activity.overridePendingTransition(R.anim.start, R.anim.end);
      }
    });
  }

  public class CreationsViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private LinearLayout linearLayout, moreLayout;
    private ImageView cameraIcon;
    private CardView cardView;

    public CreationsViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_full_1);
      linearLayout = view.findViewById(R.id.linear_layout);
      moreLayout = view.findViewById(R.id.more);
      cameraIcon = view.findViewById(R.id.camera);
      cardView = view.findViewById(R.id.card_view_back);
    }

  }
}
