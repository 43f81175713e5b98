/*
 * Builds a picker strip where position 0 is a camera tile and each later position p shows the file
 * at imagePaths index p - 1, loaded by Picasso at 200 by 200. The camera tile and the "more" tile
 * at position 3 each start a chooser with request code 200, so the host activity receives either
 * result in onActivityResult. Positions 1 and 2 open CroppingActivity on their file, and cards
 * from position 4 on are hidden.
 */
package com.daltevex.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image Picker Adapter
 */

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.PickerViewHolder> {
  Activity fallbackActivity;
  private int count;
  private Activity activity;

  ArrayList<String> imagePaths = new ArrayList<>();
  ArrayList<String> imageNames = new ArrayList<>();

  public ImagePickerAdapter(Activity activity, ArrayList<String> itemList, int count, ArrayList<String> imageNameList) {
    // Copied before activity is set, so it stays null
    this.fallbackActivity = this.activity;
    this.activity = activity;
    this.imagePaths = itemList;
    this.count = count;
    this.imageNames = imageNameList;
  }

  @Override
  public int getItemCount(){
    // One extra row for the camera tile; an empty list still yields that single tile at position
    // 0.
    return imagePaths.size() + 1;
  }

  @Override
  public PickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return createCardViewHolder(viewGroup, viewType);
  }

  @Override
  @SuppressLint("NewApi")
  public void onBindViewHolder(PickerViewHolder cardViewHolder, int position) {
    bindItem(cardViewHolder, position);
  }

  public PickerViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cam_item_card, parent, false);
    return new PickerViewHolder(view);
  }

  @SuppressLint("NewApi")
  public void bindItem(final PickerViewHolder holder, final int position) {
    // Position 0 is the camera tile, the images start at position 1
    final int index = position - 1;

    // index is -1 only for the camera tile, which has no file to load.
    if (index != -1) {
      Picasso.get()
        .load("file://" + imagePaths.get(index))
        .resize(200, 200)
        .centerCrop().into(holder.imageView);
    }
    if (position == 0) {
      holder.cameraIcon.setVisibility(View.VISIBLE);
      holder.imageView.setVisibility(View.GONE);
      // The camera tile replaces the card background with the primary colour; the drawable saved
      // in the holder restores it when the view is reused.
      holder.cardView.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
    } else {
      // A tile reused from the camera position gets its image and card back.
      holder.cameraIcon.setVisibility(View.GONE);
      holder.imageView.setVisibility(View.VISIBLE);
      holder.cardView.setBackground(holder.cardBackground);
    }
    // Applies from 3 on, but the card is hidden from 4, so the overlay is seen only at position 3.
    if (position >= 3) {
      holder.moreLayout.setVisibility(View.VISIBLE);
    } else {
      holder.moreLayout.setVisibility(View.GONE);
    }
    if (position >= 4) {
      holder.cardView.setVisibility(View.GONE);
    } else {
      holder.cardView.setVisibility(View.VISIBLE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The tile at position 3 opens the gallery chooser instead of its own file, so its image
        // is only a preview.
        if (position == 3) {
          Intent finalIntent = createGalleryChooser();
          activity.startActivityForResult(finalIntent, 200);
        } else if (position != 0) {
          // For position 2, index is 1, so the second path in the list opens.
          Uri impath = Uri.parse("file://" + imagePaths.get(index));
          Intent intent = new Intent(activity, CroppingActivity.class);
          intent.putExtra("big_name", impath);
          activity.startActivity(intent);
          activity.overridePendingTransition(R.anim.start, R.anim.end);
        } else {
          Intent finalIntent = createCameraChooser();
          activity.startActivityForResult(finalIntent, 200);
        }
      }
    });
  }

  /**
   * Builds one explicit intent per camera app. With none, the chooser gets the plain capture intent
   * and tells the user that no app can take it.
   */
  private Intent createCameraChooser() {
    // getExternalCacheDir returns null when external storage is not available; then no
    // EXTRA_OUTPUT is added and the camera app returns its result without a target file.
    Uri selectedImage = getCacheImageUri();
    List<Intent> allIntents = new ArrayList<Intent>();
    PackageManager pm = activity.getPackageManager();
    final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    List<ResolveInfo> listCam = pm.queryIntentActivities(takePhotoIntent, 0);
    for (ResolveInfo res : listCam) {
      // Each copy is pinned to one camera activity so the chooser lists every app as a separate
      // entry.
      Intent intent = new Intent(takePhotoIntent);
      intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
      intent.setPackage(res.activityInfo.packageName);
      if (selectedImage != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImage);
      }
      allIntents.add(intent);
    }

    // The last app intent becomes the chooser's main target and is taken out of the list so it is
    // not shown twice; with apps A and B, B is the target and A goes to EXTRA_INITIAL_INTENTS. On
    // an empty list, remove finds nothing and changes nothing.
    Intent intent = allIntents.isEmpty() ? takePhotoIntent : allIntents.get(allIntents.size() - 1);
    allIntents.remove(intent);

    Intent finalIntent = Intent.createChooser(intent, "Select source");
    finalIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
    return finalIntent;
  }

  private Uri getCacheImageUri() {
    File imagePath = activity.getExternalCacheDir();
    if (imagePath!=null){
      // Every call returns the same file Uri, so each capture targets one fixed file in the cache
      // directory.
      return Uri.fromFile(new File(imagePath.getPath(), "pickImageResult.jpeg"));
    }
    return null;
  }

  /**
   * Builds one explicit GET_CONTENT intent per app that accepts images, choosing the system
   * documents screen as the main target when present and the last app otherwise. At least one app
   * must match, since with none get(-1) throws IndexOutOfBoundsException.
   */
  public Intent createGalleryChooser() {
    List<Intent> allIntents = new ArrayList<Intent>();
    PackageManager packageManager = activity.getPackageManager();
    Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
    gallery.setType("image/*");
    List<ResolveInfo> listGallery = packageManager.queryIntentActivities(gallery, 0);
    for (ResolveInfo res : listGallery) {
      Intent intent = new Intent(gallery);
      intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
      intent.setPackage(res.activityInfo.packageName);
      allIntents.add(intent);
    }

    Intent intent = allIntents.get(allIntents.size() - 1);
    for (Intent in : allIntents) {
      // Matched by exact class name; the first hit wins and the loop stops.
      if (in.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
        intent = in;
        break;
      }
    }
    allIntents.remove(intent);

    Intent finalIntent = Intent.createChooser(intent, "Select source");
    finalIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
    return finalIntent;
  }

  public class PickerViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private LinearLayout linearLayout, moreLayout;
    private ImageView cameraIcon;
    private CardView cardView;
    private Drawable cardBackground;

    public PickerViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_full_1);
      linearLayout = view.findViewById(R.id.linear_layout);
      moreLayout = view.findViewById(R.id.more);
      cameraIcon = view.findViewById(R.id.camera);
      cardView = view.findViewById(R.id.card_view_back);
      // Read once at creation, before bindItem can swap in a colour, so file tiles can put back
      // the layout's own background.
      cardBackground = cardView.getBackground();
    }

  }
}
