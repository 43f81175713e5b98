/*
 * Fills a dialog's RecyclerView with saved creations, one card per path, loaded by Picasso and
 * centre-cropped to 800 by 800 for the larger dialog card. Positions 0 to 2 open CroppingActivity
 * on their file. Position 3 shows a "more" overlay and passes both full lists to CreationsDetail,
 * and positions from 4 on are bound but their cards hidden.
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
 * Creations Dialog Adapter
 */

public class CreationsDialogAdapter extends RecyclerView.Adapter<CreationsDialogAdapter.CreationsDialogViewHolder> {
  Activity fallbackActivity;
  private int itemCount;
  private Activity activity;

  ArrayList<String> imagePaths = new ArrayList<>();
  ArrayList<String> listPaths = new ArrayList<>();
  ArrayList<String> imageNames = new ArrayList<>();
  ArrayList<String> namePaths = new ArrayList<>();

  public CreationsDialogAdapter(Activity activity, ArrayList<String> itemList,
                          int itemCount, ArrayList<String> imageNameList,
                                ArrayList<String> listList, ArrayList<String> nameList) {
    // Copied before activity is set, so it stays null
    this.fallbackActivity = this.activity;
    this.activity = activity;
    this.imagePaths = itemList;
    this.itemCount = itemCount;
    this.imageNames = imageNameList;
    // The two lists are kept only to be forwarded as the list and names extras when the "more"
    // tile is tapped.
    this.namePaths = nameList;
    this.listPaths = listList;
  }

  @Override
  public int getItemCount() {
    // As on the home screen, one tile per path: the count from the caller also counts the
    // creations behind the "more" tile, which imagePaths does not hold.
    return imagePaths.size();
  }

  @Override
  public CreationsDialogAdapter.CreationsDialogViewHolder onCreateViewHolder(
    ViewGroup viewGroup, int viewType) {

    return createCardViewHolder(viewGroup, viewType);
  }

  @Override
  public void onBindViewHolder(CreationsDialogAdapter.CreationsDialogViewHolder cardViewHolder, int position) {
    bindItem(cardViewHolder, position);
  }

  public CreationsDialogAdapter.CreationsDialogViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater
      .from(parent.getContext()).inflate(R.layout.cam_item_dialog_card1, parent, false);
    return new CreationsDialogAdapter.CreationsDialogViewHolder(view);
  }

  public void bindItem (final CreationsDialogAdapter.CreationsDialogViewHolder holder, final int position) {
    // Each bound position loads its own path, so imagePaths.get(position) must hold a file path
    // for every position the view binds.
    Picasso.get()
      .load("file://" + imagePaths.get(position))
      .resize(800, 800)
      .centerCrop().into(holder.imageView);
    // Set in both branches since a recycled card from position 3 would carry its overlay to other
    // positions.
    if (position == 3) {
      holder.moreLayout.setVisibility(View.VISIBLE);
    } else {
      holder.moreLayout.setVisibility(View.GONE);
    }
    // Example: with 6 paths, cards at positions 4 and 5 are bound and loaded but set to GONE,
    // leaving four visible.
    if (position >= 4) {
      holder.cardView.setVisibility(View.GONE);
    } else {
      holder.cardView.setVisibility(View.VISIBLE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // position is the final value captured when this card was bound, so the click acts on the
        // tile as it was bound.
        if (position == 3) {
          Intent intent = new Intent(activity, CreationsDetail.class);
          intent.putExtra("list", listPaths);
          intent.putExtra("names", namePaths);
          activity.startActivity(intent);
        } else {
          // Positions 0 to 2 use position as the list index, as there is no extra leading tile
          // here.
          Uri impath = Uri.parse("file://" + imagePaths.get(position));
          Intent intent = new Intent(activity, CroppingActivity.class);
          intent.putExtra("big_name", impath);
          activity.startActivity(intent);
        }
        // Applies after either startActivity call, so both the detail and cropping screens enter
        // with the same animations.
        activity.overridePendingTransition(R.anim.start, R.anim.end);
      }
    });
  }

  public class CreationsDialogViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private LinearLayout linearLayout, moreLayout;
    private ImageView cameraIcon;
    private CardView cardView;

    public CreationsDialogViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_full_1);
      linearLayout = view.findViewById(R.id.linear_layout);
      moreLayout = view.findViewById(R.id.more);
      cameraIcon = view.findViewById(R.id.camera);
      cardView = view.findViewById(R.id.card_view_back);
    }

  }
}
