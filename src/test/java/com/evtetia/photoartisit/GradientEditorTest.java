/*
 * Robolectric tests for the gradient editor, GradientActivity, which builds its mask list from the
 * Masks array of the def.json asset. Each test starts from openEditor, which puts a small photo in
 * the static CommonUtilities.bitmap, builds the activity and drains the main looper. AsyncTask
 * work runs inline until restoreExecutor undoes that. Taps go through the list adapter's bound
 * holders, and entries are found by effect name in the static GradientFragment.arrayList. Each
 * result is read back as the GPUImageFilterGroup on the preview view. The save tests press the
 * save button and follow the file, the MediaStore insert, the rating dialog and the
 * FinalImageActivity start it leads to.
 */
package com.evtetia.photoartisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.evtetia.photoartisit.Gradient.GradientActivity;
import com.evtetia.photoartisit.Gradient.GradientFragment;
import com.evtetia.photoartisit.Utils.AppPrefs;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.FinalImageActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradientEditorTest {
    /**
     * The activity under test and the two views the tests read, looked up once after creation has
     * settled.
     */
    private GradientActivity editor;
    private RecyclerView list;
    private GPUImageView view;

    @Before
    public void openEditor() {
        // Background work runs at once, so only the main looper decides when results arrive.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Set before the activity is built, because setup() runs its whole creation at once; a 32
        // by 32 photo keeps the filter work small.
        CommonUtilities.bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(GradientActivity.class).setup().get();
        // Runs whatever creation posted to the main looper, so the list and preview are ready
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) editor.findViewById(R.id.recycler_view);
        view = (GPUImageView) editor.findViewById(R.id.GPUImageViewCroppedImage);
    }

    @After
    public void restoreExecutor() {
        // Clears the inline executor and the other static AsyncTask state, so neither carries over
        // into later tests.
        ShadowPausedAsyncTask.reset();
    }

    /** Taps list item position as a user would, then waits out doMasking's and dismissProgress's delays. */
    private void tap(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder with a throwaway parent is bound at the position and clicked, so the tap
        // goes through the listener that binding attaches without laying out the RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(editor), 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        // idleFor moves the paused main looper's clock forward three seconds and runs every
        // message that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void listShowsOneItemPerMaskOfDefJson() throws Exception {
        // The \A delimiter matches only at the start of input, so the single token read is the
        // whole asset text.
        int masks = new JSONObject(new Scanner(editor.getAssets().open("def.json")).useDelimiter("\\A").next())
                .getJSONArray("Masks").length();
        // Pins the asset's own count too, so a changed def.json fails here instead of silently
        // matching a changed adapter.
        assertEquals(20, masks);
        assertEquals(masks, list.getAdapter().getItemCount());
    }

    /** The position of def.json's entry with this effect. */
    private int positionOf(String effect) {
        int position = -1;
        // There is no break, so when two entries share an effect the last one wins; with no match
        // the result stays -1 and a caller's get(-1) throws IndexOutOfBoundsException.
        for (int i = 0; i < GradientFragment.arrayList.size(); i++) {
            if (GradientFragment.arrayList.get(i).getEffect().equals(effect)) {
                position = i;
            }
        }
        return position;
    }

    /** Taps that position and returns the filters of the group it sets. */
    private List<GPUImageFilter> tapForFilters(int position) {
        tap(position);
        // Throws ClassCastException if the tap left anything but a filter group on the view.
        return ((GPUImageFilterGroup) view.getFilter()).getFilters();
    }

    @Test
    public void multiplyWithGrayScaleSetsSaturationThenMultiplyBlend() {
        int multiply = positionOf("Multiply");
        // Checks the asset first, so the saturation filter expected below is tied to this entry's
        // GrayScale flag being ON.
        assertEquals("ON", GradientFragment.arrayList.get(multiply).getGrayScale());
        List<GPUImageFilter> filters = tapForFilters(multiply);
        assertEquals(2, filters.size());
        // Order matters: the saturation filter must come first in the group and the multiply blend
        // second.
        assertTrue(filters.get(0) instanceof GPUImageSaturationFilter);
        assertTrue(filters.get(1) instanceof GPUImageMultiplyBlendFilter);
    }

    @Test
    public void screenAndColorEachAddOneBlendOfTheirOwn() {
        List<GPUImageFilter> screen = tapForFilters(positionOf("Screen"));
        assertEquals(1, screen.size());
        assertTrue(screen.get(0) instanceof GPUImageScreenBlendFilter);
        // Both taps run in one test, and the second group replaces the first, so each list holds
        // only its own blend.
        List<GPUImageFilter> color = tapForFilters(positionOf("Color"));
        assertEquals(1, color.size());
        assertTrue(color.get(0) instanceof GPUImageColorBlendFilter);
    }

    @Test
    public void unknownEffectLeavesTheFilterAsItWas() {
        GPUImageFilter before = view.getFilter();
        // Entry 0 is changed in place to an effect name no branch handles, with gray scale OFF, so
        // no saturation filter can be added either.
        GradientFragment.arrayList.get(0).setEffect("Unknown");
        GradientFragment.arrayList.get(0).setGrayScale("OFF");
        tap(0);
        // Identity, not equality: the view must still hold the very filter object it had before
        // the tap.
        assertSame(before, view.getFilter());
    }

    @Test
    public void adjustOpacityScalesAlphaByTheLowByte() {
        Bitmap opaque = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The fill colour's alpha byte is 0xFF, so the pixel starts fully opaque.
        opaque.eraseColor(0xFF336699);
        // The first call gets an immutable copy, so the original stays opaque for the second, and
        // >>> 24 reads alpha unsigned. An argument of 128 gives alpha 128, while 256 gives 0,
        // since only its low byte, 0, counts.
        assertEquals(128, GradientFragment.adjustOpacity(opaque.copy(Bitmap.Config.ARGB_8888, false), 128).getPixel(0, 0) >>> 24);
        assertEquals(0, GradientFragment.adjustOpacity(opaque, 256).getPixel(0, 0) >>> 24);
    }

    private File save() {
        editor.findViewById(R.id.imgButtonImage).performClick();
        // Two seconds cover the delays the save posts before the file is written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // listFiles returns null, and .length then throws, if the gallery directory was never
        // created.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "NLLense/Gallery").listFiles();
        // Exactly one file is expected, so each test must begin with an empty gallery in its own
        // external storage.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("photox_\\d+\\.jpg"));
        return saved[0];
    }

    @Test
    public void saveWritesRegistersAndAsksForRatingThenShowsTheImage() {
        File saved = save();
        // The first insert the content resolver recorded must carry the saved file's absolute path
        // in the _data column of the external images table.
        assertEquals(saved.getAbsolutePath(), shadowOf(editor.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_data"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getUri());
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // With the rating preference at its starting value, the dialog appears before the image is
        // shown.
        assertTrue(rating.isShowing());
        // Declining still moves on: once the looper runs, FinalImageActivity is started with the
        // saved path and the editor finishes.
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(saved.getPath(), shown.getStringExtra("FinalURI"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveAfterRatingShowsTheImageAtOnce() {
        // A stored 11 is above the 10 that rating leaves behind in HomeTest, so this save skips
        // the dialog and shows the image at once.
        new AppPrefs(editor).setisRatingDialog(11);
        File saved = save();
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(saved.getPath(), shown.getStringExtra("FinalURI"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveThatCannotOpenItsFileStaysInTheEditor() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "NLLense/Gallery");
        // A plain file now occupies the gallery directory's path, so the save cannot create its
        // output there; createNewFile returning true shows the path was free beforehand.
        gallery.getParentFile().mkdirs();
        assertTrue(gallery.createNewFile());
        editor.findViewById(R.id.imgButtonImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The latest dialog must be closed, no activity may start and the editor stays open, with
        // only a toast to report the failure.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
