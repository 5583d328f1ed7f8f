/*
 * Runs FilterActivity under Robolectric on a small blank photo and checks the catalogue, the title
 * taps and the save. AsyncTasks are forced to run inline, so a click on done has finished its
 * background work before the main looper is idled. Each test builds a fresh activity through
 * setup, which runs onCreate and the later lifecycle steps. The executor override is undone after
 * each test so it does not carry into other tests.
 */
package com.evtetia.photoartisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.evtetia.photoartisit.PhotoFilters.FilterActivity;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.FinalImageActivity;
import com.evtetia.photoartisit.courveFilters.EffectService;
import com.evtetia.photoartisit.courveFilters.FilterEffect;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CurveFilterTest {
    private FilterActivity screen;
    private GPUImageView view;

    @Before
    public void openFilters() {
        // Runnable::run makes doInBackground run at once on the calling thread instead of on a
        // pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Must be set before the activity is built, since onCreate hands it to the view; at 20×10
        // pixels the saved file stays small.
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        screen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        view = (GPUImageView) screen.findViewById(R.id.GPUImageViewFilter);
    }

    @After
    public void restoreExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void everyEntryLoadsItsCurveFileAndTitlesRunInOrder() {
        List<FilterEffect> filters = EffectService.getInst().getLocalFilters();
        // 46 equals the number of FilterType values, NORMAL included.
        assertEquals(46, filters.size());
        for (int i = 0; i < filters.size(); i++) {
            FilterEffect effect = filters.get(i);
            // Titles are the 1-based position as text: entry 0 is titled "1" and entry 45 is
            // titled "46".
            assertEquals(String.valueOf(i + 1), effect.getTitle());
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), effect);
            if (i == 0) {
                assertEquals(GPUImageFilterTools.FilterType.NORMAL, effect.getType());
                assertEquals(GPUImageFilter.class, filter.getClass());
            } else {
                // The curve file replaces the filter's default straight composite curve.
                PointF[] composite = ReflectionHelpers.getField(filter, "mRgbCompositeControlPoints");
                // On the straight curve through (0,0), (0.5,0.5) and (1,1), point 1 has y 0.5; a
                // loaded curve file must move it by more than 0.001.
                assertNotEquals(effect.getTitle(), 0.5f, composite[1].y, 0.001f);
            }
        }
    }

    @Test
    public void tappingATitleSetsItsFilterOnThePhoto() {
        ViewGroup titles = (ViewGroup) screen.findViewById(R.id.LL_Filters);
        assertEquals(46, titles.getChildCount());
        // Child 5 is the sixth entry, a curve entry, so a tone curve filter is set on the view.
        titles.getChildAt(5).performClick();
        assertTrue(view.getFilter() instanceof GPUImageToneCurveFilter);
        // Child 0 is the NORMAL entry, so the filter goes back to the exact base class, not a
        // subclass.
        titles.getChildAt(0).performClick();
        assertEquals(GPUImageFilter.class, view.getFilter().getClass());
    }

    @Test
    public void doneSavesIntoTheGalleryAndShowsTheImage() {
        screen.findViewById(R.id.imgDone).performClick();
        // Idling runs onPostExecute, which was posted to the main looper and starts the viewer.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("FinalURI"));
        // Compares parents as File objects, so both sides must build the same form of the path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "NLLense/Gallery"), saved.getParentFile());
        assertTrue(saved.length() > 0);
        // finish() runs right after the viewer starts, so the filter screen is left finishing.
        assertTrue(screen.isFinishing());
    }
}
