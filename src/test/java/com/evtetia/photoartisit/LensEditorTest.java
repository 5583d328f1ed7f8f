/*
 * Robolectric tests for the lens flare editor, LenseFlareFragment, reached as a user would.
 * MainActivity is built, the Lens button clicked and HomeTest.pick answers with a 40 by 30 PNG;
 * the fragment's root view in MainContainer is then used for every lookup. Two panel buttons fill
 * one RecyclerView with either the masks of GradientAdapter or the lenses of LanceAdapter, and a
 * tap sets a GPUImageFilterGroup on the preview, read back by filters(). AsyncTask work runs
 * inline until restoreExecutor resets it. The static ad counter, the interstitial field and
 * CommonUtilities.FinalBitmap are shared state that each test sets itself.
 */
package com.evtetia.photoartisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetia.photoartisit.LenseFlare.GradientAdapter;
import com.evtetia.photoartisit.LenseFlare.LanceAdapter;
import com.evtetia.photoartisit.LenseFlare.LenseFlareFragment;
import com.evtetia.photoartisit.PhotoFilters.FilterActivity;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.MainActivity;

import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LensEditorTest {
    private MainActivity home;
    private View editor;

    /** Opens the lens editor as the home screen does: the Lens button, then a picked photo. */
    @Before
    public void openEditor() {
        // Runs AsyncTask background work on the calling thread, so only the main looper decides
        // when results arrive.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.imgLence).performClick();
        HomeTest.pick(home, Activity.RESULT_OK);
        // Searching the fragment's view rather than the activity keeps every lookup inside the
        // editor.
        editor = home.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getView();
    }

    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // One second covers what a panel click posts before the list is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView list() {
        return (RecyclerView) editor.findViewById(R.id.recycler_view);
    }

    /** Taps item position of the shown list, then waits out the code's two one-second delays. */
    private void tap(int position) {
        RecyclerView.Adapter adapter = list().getAdapter();
        // A fresh holder is bound at the position and clicked, so the tap uses the listener that
        // binding attaches without laying out the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(home), 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private List<GPUImageFilter> filters() {
        GPUImageView view = (GPUImageView) editor.findViewById(R.id.GPUImageViewCroppedImage);
        return ((GPUImageFilterGroup) view.getFilter()).getFilters();
    }

    @Test
    public void panelsBindTheMaskThenTheLensList() {
        // The list panel stays hidden until one of the two panel buttons is pressed.
        assertEquals(View.GONE, editor.findViewById(R.id.Ll_Recycler).getVisibility());
        click(R.id.FL_Gradient);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.Ll_Recycler).getVisibility());
        assertTrue(list().getAdapter() instanceof GradientAdapter);
        // The mask count follows the static arrayListgradient and is pinned at 20.
        assertEquals(LenseFlareFragment.arrayListgradient.size(), list().getAdapter().getItemCount());
        assertEquals(20, list().getAdapter().getItemCount());

        click(R.id.FL_lences);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.Ll_Recycler).getVisibility());
        assertTrue(list().getAdapter() instanceof LanceAdapter);
        // Switching panels swaps the adapter on the same RecyclerView, here to 4 lenses.
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void normalLensLiesOverThePhotoWithoutALensBlend() {
        click(R.id.FL_lences);
        // Checks the data first, so the expectations below are tied to entry 0 being the Normal
        // lens.
        assertEquals("Normal", LenseFlareFragment.arrayList.get(0).getLensEffect());
        tap(0);
        ImageView lens = (ImageView) editor.findViewById(R.id.imgLances);
        assertEquals(View.VISIBLE, lens.getVisibility());
        assertNotNull(lens.getDrawable());
        // The Normal lens is shown as its own image above the preview, so the group holds only the
        // mask's multiply blend.
        assertEquals(1, filters().size());
        assertTrue(filters().get(0) instanceof GPUImageMultiplyBlendFilter);
    }

    @Test
    public void otherLensIsScreenBlendedAtItsLensOpacityBeforeTheMask() {
        click(R.id.FL_lences);
        assertEquals("Screen", LenseFlareFragment.arrayList.get(1).getLensEffect());
        // Entry 1 must be a Screen lens with an opacity of "70".
        assertEquals("70", LenseFlareFragment.arrayList.get(1).getLensOpacity());
        tap(1);
        assertEquals(View.GONE, editor.findViewById(R.id.imgLances).getVisibility());
        assertEquals(2, filters().size());
        Bitmap lens = ((GPUImageScreenBlendFilter) filters().get(0)).getBitmap();
        // The opacity is a percentage of 255: 70 * 255 / 100 = 178 in integer arithmetic, the
        // alpha expected at the lens bitmap's top-left pixel.
        assertEquals(70 * 255 / 100, lens.getPixel(0, 0) >>> 24);
        // The lens blend comes first, then the mask's overlay blend.
        assertTrue(filters().get(1) instanceof GPUImageOverlayBlendFilter);
    }

    @Test
    public void everySeventhTapLoadsAnInterstitial() {
        // Both statics are set here, the counter to 1 and the ad to null, so only taps in this
        // test can create an ad.
        LenseFlareFragment.AddCounter = 1;
        ReflectionHelpers.setStaticField(LenseFlareFragment.class, "interstitialAd", null);
        click(R.id.FL_Gradient);
        // Starting from 1, six taps must leave no ad and the seventh must create one.
        for (int i = 1; i <= 6; i++) {
            tap(0);
        }
        assertNull(ReflectionHelpers.getStaticField(LenseFlareFragment.class, "interstitialAd"));
        tap(0);
        assertNotNull(ReflectionHelpers.getStaticField(LenseFlareFragment.class, "interstitialAd"));
    }

    @Test
    public void saveCapturesThePreviewAndOpensTheCurveFilters() {
        // Cleared first, so a width of 40 proves the capture came from this preview of the picked
        // photo.
        CommonUtilities.FinalBitmap = null;
        click(R.id.imgButtonImage);
        assertEquals(40, CommonUtilities.FinalBitmap.getWidth());
        // The save starts FilterActivity and finishes home.
        assertEquals(FilterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
