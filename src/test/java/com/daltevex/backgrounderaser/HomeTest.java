/*
 * Robolectric tests of the home screen MainActivity2 and of the CreationsDetail list it opens.
 * Helpers write dated picture files under external storage, register fake apps with the package
 * manager and let the drawer's slide run. The tests then click grid tiles, feed activity results
 * and pick drawer items, and check the intents that each action starts. Picasso's provider is set
 * up before every test, since Picasso takes its context from it. getNextStartedActivity removes
 * each intent from the queue as it returns it, so the checks must follow the order of the clicks.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Writes the files in order, each one second newer than the one before. */
    static File[] files(String folder, int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = TestFiles.file(folder + "/p" + i + ".jpg", "data");
            // Times are 1,000,000 ms plus one second per index; for count 5, p4 is newest at
            // 1,004,000 ms. The grids put the newest first, so the last file in the array is the
            // first picture tile.
            files[i].setLastModified(1_000_000L + i * 1000L);
        }
        return files;
    }

    static View tile(Activity activity, int recycler, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line then throws, so the tile must be on screen after setup.
        return ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tile made for the first position, then bound to each of the others, as RecyclerView reuses tiles. */
    static View reused(RecyclerView grid, int... positions) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        // The holder is created and bound directly, outside layout, so the returned view is never
        // attached to the grid.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Lets the drawer's slide run out: it moves as the window is drawn. */
    static void settle(Activity activity) {
        // Idling first runs the drawer steps already queued on the main looper. The last idle runs
        // whatever drawing the window queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the window's size, so the window must already be laid out; createBitmap
        // throws on a zero width or height.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void addApp(Intent intent, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "app." + name;
        // The names are built from the argument, so "camera" gives package app.camera and class
        // app.camera.Main. The package manager then resolves an equal intent to this entry.
        info.activityInfo.name = "app." + name + ".Main";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void suitTileStoresItsIndexAndOpensTheDialogWithManyCreations() throws Exception {
        files("DCIM/Camera", 2);
        files("Pictures/.BackgroundEraserH", 6);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RecyclerView suits = home.findViewById(R.id.suitsselection);
        assertEquals(30, suits.getAdapter().getItemCount());

        tile(home, R.id.suitsselection, 5).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The clicked position, 5, is the value stored in AppState.selectedIndex.
        assertEquals(5, AppState.selectedIndex);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView camera = dialog.findViewById(R.id.camera_viewr);
        RecyclerView creations = dialog.findViewById(R.id.creations);
        assertEquals(3, camera.getAdapter().getItemCount());
        // getChildCount counts the tiles laid out, not adapter items, so six creations show as 4
        // tiles.
        assertEquals(4, creations.getChildCount());
        // No camera app: the chooser gets the capture intent and says itself that no app can.
        camera.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chooser is started for a result, so it is read from the for-result queue, not the
        // plain one.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Position 0 is the camera tile. Rebinding the same holder to photo 1 must show the full
        // image at alpha 1, hide the camera icon and drop the plain colour background, so
        // everything the camera tile set is undone when the tile is reused.
        View photo = reused(camera, 0, 1);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.image_full_1).getVisibility());
        assertEquals(1f, photo.findViewById(R.id.image_full_1).getAlpha(), 0f);
        assertEquals(View.GONE, photo.findViewById(R.id.camera).getVisibility());
        assertFalse(photo.findViewById(R.id.card_view_back).getBackground() instanceof ColorDrawable);
    }
    @Test
    public void cameraGridShowsTheCameraTileThenTheNewestPhotos() throws Exception {
        File[] photos = files("DCIM/Camera", 5);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        addApp(capture, "camera");
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        addApp(gallery, "gallery");
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.camera_viewr)).getAdapter().getItemCount());

        tile(home, R.id.camera_viewr, 1).performClick();
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        // Position 1 is the newest photo, p4. It reaches CroppingActivity as a file URI in the
        // big_name extra.
        assertEquals(Uri.parse("file://" + photos[4].getAbsolutePath()), crop.getParcelableExtra("big_name"));

        tile(home, R.id.camera_viewr, 3).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        // Position 3 picks from the gallery: a chooser around ACTION_GET_CONTENT, started for a
        // result.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tile(home, R.id.camera_viewr, 0).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to pickImageResult.jpeg in the external cache dir; the
        // result test below expects that same file when no data comes back.
        assertEquals(Uri.fromFile(new File(home.getExternalCacheDir(), "pickImageResult.jpeg")),
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void cameraOrGalleryResultOpensTheCropScreen() {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/7");
        // With request code 200 and RESULT_OK, the URI in the result data is what goes to the crop
        // screen.
        home.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(home).getNextStartedActivity().getParcelableExtra("big_name"));

        // With null data, as when a camera returns nothing, the crop screen gets the cache file
        // instead.
        home.onActivityResult(200, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(home.getExternalCacheDir(), "pickImageResult.jpeg")),
                shadowOf(home).getNextStartedActivity().getParcelableExtra("big_name"));

        // A cancelled result starts no activity at all.
        home.onActivityResult(200, Activity.RESULT_CANCELED, new Intent().setData(picked));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void creationsGridOpensCropOrTheFullList() throws Exception {
        File[] creations = files("Pictures/.BackgroundEraserH", 5);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Five creations give only 4 tiles; position 3 opens the full list instead of a fourth
        // picture.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.creations)).getAdapter().getItemCount());

        tile(home, R.id.creations, 0).performClick();
        assertEquals(Uri.parse("file://" + creations[4].getAbsolutePath()),
                shadowOf(home).getNextStartedActivity().getParcelableExtra("big_name"));

        tile(home, R.id.creations, 3).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(CreationsDetail.class.getName(), all.getComponent().getClassName());
        ArrayList<String> list = (ArrayList<String>) all.getSerializableExtra("list");
        assertEquals(5, list.size());
        // The list carries all five paths newest first, so the oldest, p0, is last at index 4.
        assertEquals(creations[0].getAbsolutePath(), list.get(4));

        // The detail screen is built from that same intent. Its tile 4 is p0, and choosing it
        // opens the crop screen and finishes the list.
        CreationsDetail detail = Robolectric.buildActivity(CreationsDetail.class, all).setup().get();
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.creatinss)).getAdapter().getItemCount());
        tile(detail, R.id.creatinss, 4).performClick();
        Intent crop = shadowOf(detail).getNextStartedActivity();
        assertEquals(Uri.parse("file://" + creations[0].getAbsolutePath()), crop.getParcelableExtra("big_name"));
        assertTrue(detail.isFinishing());
    }

    /** The device's media store, which Robolectric lacks: each inserted picture goes to a file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Every insert answers the same row URI, the given one with "1" appended, and every update
         * reports one row changed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every open goes to one path, cache/media. The test makes a folder there so that
            // opening for write fails, then deletes it so the write succeeds.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media"), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void drawerItemsStartTheirIntentsAndBackClosesTheDrawerFirst() {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        int[] items = {R.id.sixpack, R.id.internet, R.id.rate_us, R.id.more_apps};
        // Each item is tried with the drawer opened at once, without animation. Each must start a
        // VIEW intent and leave the drawer closed.
        for (int item : items) {
            drawer.openDrawer(GravityCompat.START, false);
            settle(home);
            home.onNavigationItemSelected(new RoboMenuItem(item));
            assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
            settle(home);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // The provider is registered only now, so the drawer items above ran without a media
        // store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // While the media store can't write the icon, the text goes alone.
        File media = new File(home.getCacheDir(), "media");
        media.mkdir();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        Intent textOnly = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(textOnly.hasExtra(Intent.EXTRA_TEXT));
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM));
        media.delete();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's own package as the id parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.daltevex.backgrounderaser"));

        MenuItem privacy = new RoboMenuItem(R.id.action_settings);
        // The settings item counts as handled and opens privacyUrl.
        assertTrue(home.onOptionsItemSelected(privacy));
        assertEquals(Uri.parse(home.privacyUrl), shadowOf(home).getNextStartedActivity().getData());

        drawer.openDrawer(GravityCompat.START, false);
        settle(home);
        // The first back only closes the open drawer and keeps the activity. The second back
        // starts a HOME-category intent and finishes.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
