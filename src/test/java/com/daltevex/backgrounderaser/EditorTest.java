/*
 * Exercises BackgroundActivity on a 100×100 two-colour picture, handed over the way the erase
 * screen does: through MainActivity.sourceBitmap plus the "latesturi" extra, with
 * AppState.selectedIndex preset to 4. Results are read back from the views' drawables, a capture
 * of finalImageLayout, started intents, toasts and files in external storage. The helpers advance
 * the main looper in 50 ms steps so that animations and posted work finish. They also build
 * multi-finger MotionEvents so that TouchTracker and the subject's touch handling can be driven
 * directly.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    Uri photo;
    BackgroundActivity editor;

    @Before
    public void setUp() throws Exception {
        // Picasso takes its context from this provider, so the provider is set up before the
        // activity loads suits through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        photo = TestFiles.picture("MyIMG.png", 100, 100, Color.RED, Color.BLUE);
        // Hands over a mutable copy, as the erase screen would; the brightness test later edits
        // this same bitmap.
        MainActivity.sourceBitmap = BitmapFactory.decodeFile(photo.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        // With this preset the screen opens on suit5, as the first test checks.
        AppState.selectedIndex = 4;
        editor = Robolectric.buildActivity(BackgroundActivity.class, new Intent().putExtra("latesturi", photo)).setup().get();
    }

    static void idle(long millis) {
        // Runs timers and animation frames in 50 ms slices, in order, instead of in one jump;
        // idle(1600) is 32 slices.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) in the view's own coordinates, followed by 100 ms of idling
        // so the handlers the view posts get to run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    int suitColor(int suit) {
        // The suit image's own colour at (50, 75), compared with what the composite shows.
        return BitmapFactory.decodeResource(editor.getResources(), suit).getPixel(50, 75);
    }

    /**
     * The composite's pixel at (x, y) of the subject's square, which fills the middle of the view
     * (the view is not square, so its corners lie outside).
     */
    int composite(float x, float y) {
        Bitmap shown = editor.captureView(editor.finalImageLayout);
        // A 480×800 capture gives side 480, left 0 and top 160, so (0.5, 0.75) reads pixel (240,
        // 520).
        int side = Math.min(shown.getWidth(), shown.getHeight());
        int left = (shown.getWidth() - side) / 2;
        int top = (shown.getHeight() - side) / 2;
        return shown.getPixel(left + (int) (x * side), top + (int) (y * side));
    }

    @Test
    public void cutOutShowsOverTheChosenSuit() {
        // The subject is the container's first child, so it is drawn beneath any later children.
        assertSame(editor.bitmapView, ((ViewGroup) editor.findViewById(R.id.jay)).getChildAt(0));
        assertEquals(R.mipmap.suit5, shadowOf(editor.overlayImageView.getDrawable()).getCreatedFromResId());
        assertEquals(Color.RED, composite(0.25f, 0.25f));
        assertEquals(Color.BLUE, composite(0.75f, 0.25f));
        // The lower middle shows the suit's colour, so the suit covers the subject there.
        assertEquals(suitColor(R.mipmap.suit5), composite(0.5f, 0.75f));
    }

    @Test
    public void backgroundsComeFromThePanelTheGalleryOrAColour() throws Exception {
        editor.findViewById(R.id.selectBackground).performClick();
        idle(100);
        assertEquals(View.VISIBLE, editor.backgroundContainer.getVisibility());
        BackgroundFragment panel = (BackgroundFragment) editor.getSupportFragmentManager().findFragmentById(R.id.backgroudnContainer);
        ((ViewGroup) panel.getView().findViewById(R.id.backgrounds)).getChildAt(3).performClick();
        assertEquals(R.mipmap.bg_3, shadowOf(editor.backgroundImageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, editor.backgroundContainer.getVisibility());
        int background = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.bg_3).getPixel(0, 0);
        // Pixel (0, 0) is a corner outside the subject's square, so the background shows there.
        assertEquals(background, editor.captureView(editor.finalImageLayout).getPixel(0, 0));

        tap(editor.galleryButton);
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        Uri picked = TestFiles.picture("picked.png", 10, 10, Color.GREEN, Color.GREEN);
        // Replays the gallery result by hand with request code 1, since no real picker runs.
        editor.onActivityResult(1, BackgroundActivity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Color.GREEN, ((BitmapDrawable) editor.backgroundImageView.getDrawable()).getBitmap().getPixel(5, 5));

        tap(editor.colorButton);
        ColorPickerFragment picker = (ColorPickerFragment) editor.getSupportFragmentManager().findFragmentByTag("Color Fragment");
        ((ColorPicker) picker.getDialog().findViewById(R.id.picker)).setColor(Color.YELLOW);
        picker.getDialog().findViewById(R.id.colorselected).performClick();
        // The chosen colour ends up as the background view's background, not its drawable.
        assertEquals(ColorPickerFragment.selectedColor, ((ColorDrawable) editor.backgroundImageView.getBackground()).getColor());
    }

    @Test
    public void suitsComeFromThePanelAndTheArrowsStopAtTheEnds() throws Exception {
        editor.selectSuitsView.performClick();
        idle(100);
        assertEquals(View.VISIBLE, editor.suitsContainer.getVisibility());
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.suitscontainerr) instanceof BackgroundPickerFragment);
        editor.findViewById(R.id.background30).performClick();
        // Picasso decodes on its own threads, then fades the suit in.
        for (int i = 0; i < 200 && editor.overlayImageView.getDrawable() == null; i++) {
            // Real sleeps give Picasso's threads time to finish, and idling delivers their
            // results; the loop gives up after 200 rounds.
            Thread.sleep(10);
            idle(50);
        }
        // Extra idling lets the fade-in end before the composite is captured.
        idle(500);
        assertEquals(28, AppState.selectedIndex);
        assertEquals(View.GONE, editor.suitsContainer.getVisibility());
        assertEquals(suitColor(R.mipmap.suit30), composite(0.5f, 0.75f));

        // Three forward presses from 28 stop at 29, the last index. The 31 backward presses below
        // run past 0 and stay there.
        editor.nextSuitView.performClick();
        editor.nextSuitView.performClick();
        editor.nextSuitView.performClick();
        assertEquals(29, AppState.selectedIndex);
        assertEquals(R.mipmap.suit31, shadowOf(editor.overlayImageView.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 31; i++) {
            editor.previousSuitView.performClick();
        }
        assertEquals(0, AppState.selectedIndex);
        assertEquals(R.mipmap.suit1, shadowOf(editor.overlayImageView.getDrawable()).getCreatedFromResId());

        editor.findViewById(R.id.background0).performClick();
        assertEquals(View.GONE, editor.nextSuitView.getVisibility());
        // With background0 the next arrow is hidden and the picture's own colour shows where the
        // suit did.
        assertEquals(Color.RED, composite(0.25f, 0.75f));
    }

    @Test
    public void barsAndFlipsActOnTheSubject() {
        ((SeekBar) editor.findViewById(R.id.seek_bar_brightness)).setProgress(40);
        // The subject's picture is derived from sourceBitmap, which is why the edit to
        // sourceBitmap below changes the next result.
        Bitmap contrasted = ((BitmapDrawable) editor.bitmapView.getDrawable()).getBitmap();
        assertEquals(Color.RED, contrasted.getPixel(10, 10));
        MainActivity.sourceBitmap.setPixel(10, 10, Color.rgb(40, 20, 100));
        ((SeekBar) editor.findViewById(R.id.seek_bar_brightness)).setProgress(30);
        contrasted = ((BitmapDrawable) editor.bitmapView.getDrawable()).getBitmap();
        // At 30, the channels of (40, 20, 100) come out four times larger, with blue capped at
        // 255: (160, 80, 255).
        assertEquals(Color.rgb(160, 80, 255), contrasted.getPixel(10, 10));

        ((SeekBar) editor.findViewById(R.id.seek_bar_opacity)).setProgress(55);
        // Opacity 55 on the 0..100 bar gives alpha 0.55.
        assertEquals(0.55f, editor.bitmapView.getAlpha(), 0.001f);

        editor.flipXButton.performClick();
        editor.flipYButton.performClick();
        // The flips animate, so 1.6 s of idling lets them reach 180° before they are read; a
        // second X flip goes back to 0.
        idle(1600);
        assertEquals(180f, editor.bitmapView.getRotationY(), 0.01f);
        assertEquals(180f, editor.bitmapView.getRotationX(), 0.01f);
        editor.flipXButton.performClick();
        idle(1600);
        assertEquals(0f, editor.bitmapView.getRotationY(), 0.01f);

        // The suit's own flip turns only the suit view and leaves the subject as it was.
        editor.flipYSuitButton.performClick();
        idle(1600);
        assertEquals(180f, editor.overlayImageView.getRotationY(), 0.01f);
        assertEquals(0f, editor.bitmapView.getRotationY(), 0.01f);
    }

    /** A touch event with a finger at each (x, y). */
    static MotionEvent touch(int action, float... xy) {
        // Pointer i gets id i and the i-th (x, y) pair. Integer division drops an odd trailing
        // value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Every pointer shares this one action, so a POINTER_DOWN must carry its pointer index in
        // the action bits.
        return MotionEvent.obtain(now, now, action, count, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A touch event with one finger, whose id is given, at (x, y). */
    static MotionEvent finger(int action, int id, float x, float y) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties()};
        // Lets a lone finger keep id 1, as after the first finger has lifted.
        fingers[0].id = id;
        MotionEvent.PointerCoords[] places = {new MotionEvent.PointerCoords()};
        places[0].x = x;
        places[0].y = y;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void whenTheFirstFingerLiftsTheSecondKeepsItsOwnPlace() {
        TouchTracker tracker = new TouchTracker(10);
        // POINTER_DOWN with index 1 in the index bits marks the second finger's arrival.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        tracker.update(touch(MotionEvent.ACTION_DOWN, 100, 100));
        tracker.update(touch(secondDown, 100, 100, 200, 100));
        // With no index bits, POINTER_UP refers to index 0, so the first finger lifts while finger
        // 1 stays.
        tracker.update(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 200, 100));
        tracker.update(finger(MotionEvent.ACTION_MOVE, 1, 210, 100));
        assertFalse(tracker.isPointerDown(0));
        // Finger 1 went from 200 to 210, so its delta is 10; the tracker follows the finger's id,
        // not its slot in the event.
        assertEquals(10, tracker.getPointerDelta(1).getPosX(), 0.01f);
        tracker.update(finger(MotionEvent.ACTION_UP, 1, 210, 100));
        assertEquals(0, tracker.activePointerCount());
    }

    /** Where the subject's picture point now shown at (x, y) is shown after the gesture. */
    static float[] follow(ImageView view, float x, float y, MotionEvent... gesture) {
        Matrix toPicture = new Matrix();
        // The point is first taken back into picture coordinates, then mapped forward through the
        // matrix left by the gesture.
        view.getImageMatrix().invert(toPicture);
        float[] point = {x, y};
        toPicture.mapPoints(point);
        for (MotionEvent event : gesture) {
            view.dispatchTouchEvent(event);
        }
        view.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void subjectMovesScalesAndTurnsByTouch() {
        float[] moved = follow(editor.bitmapView, 100, 100,
                touch(MotionEvent.ACTION_DOWN, 100, 100),
                touch(MotionEvent.ACTION_MOVE, 100, 100),
                touch(MotionEvent.ACTION_MOVE, 130, 120),
                touch(MotionEvent.ACTION_UP, 130, 120));
        assertEquals(130, moved[0], 0.01f);
        assertEquals(120, moved[1], 0.01f);

        // The second finger moves from (200, 100) to (150, 200) about the middle (150, 100):
        // twice as far and a quarter turn.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        float[] turned = follow(editor.bitmapView, 200, 100,
                touch(MotionEvent.ACTION_DOWN, 100, 100),
                touch(secondDown, 100, 100, 200, 100),
                touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100),
                touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200));
        assertEquals(150, turned[0], 0.01f);
        assertEquals(200, turned[1], 0.01f);
    }

    @Test
    public void saveAndShareWriteTheComposite() {
        // Save writes into this hidden folder under Pictures, and exactly one file is expected
        // there.
        File creations = new File(Environment.getExternalStorageDirectory(), "Pictures/.BackgroundEraserH");
        tap(editor.saveButton);
        String[] saved = creations.list();
        assertEquals(1, saved.length);
        // The name is bg_p followed by dash-separated numbers, with a final four-digit group and
        // .jpg.
        assertTrue(saved[0], saved[0].matches("bg_p-\\d+-\\d+-\\d\\d-\\d+-\\d+-\\d{4}\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(new File(creations, saved[0]).getPath()));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());

        tap(editor.shareButton);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Share writes the composite to one fixed file at the storage root and sends it as
        // image/jpeg through a chooser.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").getPath(), shared.getPath());
        assertNotNull(BitmapFactory.decodeFile(shared.getPath()));

        editor.backgroundButton.performClick();
        idle(100);
        // The background button places the panel's container inside finalImageLayout and shows it.
        assertSame(editor.finalImageLayout, editor.backgroundContainer.getParent());
        assertEquals(View.VISIBLE, editor.backgroundContainer.getVisibility());
    }

    @Test
    public void finishReEditAndBackLeadOn() {
        editor.finishButton.performClick();
        // Finish leaves a bitmap in AppState as tall as finalImageLayout before opening
        // FinalAcitivty.
        assertEquals(editor.finalImageLayout.getHeight(), AppState.workingBitmap.getHeight());
        assertEquals(FinalAcitivty.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        editor.reeditButton.performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), erase.getComponent().getClassName());
        assertEquals(photo, erase.getParcelableExtra("image"));
        assertTrue(editor.isFinishing());

        File creations = new File(Environment.getExternalStorageDirectory(), "Pictures/.BackgroundEraserH");
        // Back asks first. Both answers must reopen the erase screen on the same picture and close
        // the editor.
        for (int answer : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            editor = Robolectric.buildActivity(BackgroundActivity.class, new Intent().putExtra("latesturi", photo)).setup().get();
            editor.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Nothing is saved before an answer is chosen.
            assertFalse(creations.exists());
            dialog.getButton(answer).performClick();
            idle(100);
            assertEquals(photo, shadowOf(editor).getNextStartedActivity().getParcelableExtra("image"));
            assertTrue(editor.isFinishing());
        }
        // The folder is still absent before the second round, so the positive answer saves
        // nothing. The negative one, labelled Yes, writes the single file.
        assertEquals("Yes", ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals(1, creations.list().length);
    }
}
