/*
 * Robolectric tests for the home screen, MainActivity, which hosts its fragments in MainContainer.
 * Each test builds the activity and drains the main looper, and click does the same after every
 * press so fragment changes land before the asserts. The category tests follow a photo's whole
 * path: the button sets MainActivity.Cat and sends a pick request, and pick answers it with a 40
 * by 30 PNG. The result then either shows a fragment or starts an editor activity. Other tests
 * cover the logo sizing and banner, the settings and privacy fragments with the back stack, the
 * store intents, the rating preference, and the My Work gallery through to FinalImageActivity and
 * back.
 */
package com.evtetia.photoartisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtetia.photoartisit.Gradient.GradientActivity;
import com.evtetia.photoartisit.LenseFlare.LenseFlareFragment;
import com.evtetia.photoartisit.PhotoFilters.FilterActivity;
import com.evtetia.photoartisit.Utils.AppPrefs;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.FinalImageActivity;
import com.evtetia.photoartisit.activities.GalleryView;
import com.evtetia.photoartisit.activities.MainActivity;
import com.evtetia.photoartisit.fragments.MainFragment;
import com.evtetia.photoartisit.fragments.PrivacyPolicyFragment;
import com.evtetia.photoartisit.fragments.SettingFragment;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // Whatever fragment now occupies MainContainer, or null if none does.
        return home.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /** Answers the gallery request that the last category button sent, with a picked PNG. */
    static void pick(MainActivity home, int resultCode) {
        // Must follow a category button click; it is static and package-visible so LensEditorTest
        // can reuse it.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Robolectric also lists a request for a result among plain started activities, so this
        // drops that copy and later getNextStartedActivity calls see only what follows the pick.
        shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // Registering a stream for this content Uri makes the resolver hand back the PNG bytes
        // when the app opens it; its width of 40 later proves this pick was decoded.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult finds the request code the intent was started with and delivers
        // onActivityResult with it, the result code and the Uri as data.
        shadowOf(home).receiveResult(request.intent, resultCode, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeSizesLogoFromWidthAndEndsWithAdMobBanner() {
        // Display.getWidth gives pixels, and integer division truncates: a 320-pixel width gives a
        // height of 320*26/100 = 83 and a top margin of 320*12/100 = 38.
        int width = home.getWindowManager().getDefaultDisplay().getWidth();
        ImageView logo = (ImageView) home.findViewById(R.id.imglogo);
        assertEquals(width * 26 / 100, logo.getLayoutParams().height);
        assertEquals(width * 12 / 100, ((RelativeLayout.LayoutParams) logo.getLayoutParams()).topMargin);
        RelativeLayout banner = (RelativeLayout) home.findViewById(R.id.adViewContainer);
        // The banner container must hold one child, and only the AdMob AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachCategoryOpensItsEditorWithThePickedPhoto() {
        int[] buttons = {R.id.imgLence, R.id.imgColor, R.id.imgGradient, R.id.imgIes};
        // Indexed by Cat minus 1; the lens slot is null because that category shows a fragment in
        // MainContainer instead of starting an activity.
        Class<?>[] editors = {null, FilterActivity.class, GradientActivity.class, FilterActivity.class};
        for (int cat = 1; cat <= 4; cat++) {
            // Cleared every round, so the width check below proves this round's pick and not an
            // earlier one.
            CommonUtilities.bitmap = null;
            click(buttons[cat - 1]);
            assertEquals(cat, MainActivity.Cat);
            pick(home, Activity.RESULT_OK);
            assertEquals(40, CommonUtilities.bitmap.getWidth());
            assertEquals(CommonUtilities.bitmap, CommonUtilities.FinalBitmap);
            if (cat == 1) {
                assertTrue(shown() instanceof LenseFlareFragment);
                // Back from the lens fragment must return to MainFragment, which puts the next
                // button on screen for the next round.
                home.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(shown() instanceof MainFragment);
            } else {
                // pick already drained the request, so the next started activity is the editor
                // itself.
                assertEquals(editors[cat - 1].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void cancelledPickStaysHome() {
        CommonUtilities.bitmap = null;
        click(R.id.imgGradient);
        // The Uri is still attached to the cancelled result, so staying home shows the result code
        // alone decides.
        pick(home, Activity.RESULT_CANCELED);
        assertNull(CommonUtilities.bitmap);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void settingsAndPrivacyPolicyOpenAndBackReturnsHome() {
        click(R.id.imgAdd);
        assertTrue(shown() instanceof SettingFragment);
        // Settings opened from home gets a Dialog argument of "noClick".
        assertEquals("noClick", shown().getArguments().getString("Dialog"));
        click(R.id.txtPrivacyPolicy);
        assertTrue(shown() instanceof PrivacyPolicyFragment);
        // Two back presses undo two transactions, privacy and then settings, leaving MainFragment.
        home.onBackPressed();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MainFragment);

        // Home also has its own privacy link, which opens the policy without going through
        // settings.
        click(R.id.txtpolicy);
        assertTrue(shown() instanceof PrivacyPolicyFragment);
    }

    @Test
    public void moreAppsOpensTheStoreListing() {
        click(R.id.imgMoreApp);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the market scheme is checked here, not which listing it opens.
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void rateUsOpensThisAppsStorePageAndStopsAsking() {
        click(R.id.imgRateUs);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Zero before answering; the positive button must raise it above 10, the range
        // GradientEditorTest reaches by storing 11.
        assertEquals(0, new AppPrefs(home).getisRatingDialog());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppPrefs(home).getisRatingDialog() > 10);
        assertEquals("market://details?id=com.evtetia.photoartisit",
                shadowOf(home).getNextStartedActivity().getData().toString());
    }

    @Test
    public void myWorkListsSavedImagesAndOpensOne() throws Exception {
        // Two 8 by 8 JPEGs, named the way the editor names its saves.
        File gallery = new File(Environment.getExternalStorageDirectory() + "/NLLense/Gallery/");
        gallery.mkdirs();
        for (String name : new String[]{"photox_1.jpg", "photox_2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(gallery, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        click(R.id.imgMyWork);
        // Opening My Work finishes home, so GalleryView is built separately from the recorded
        // intent.
        assertTrue(home.isFinishing());
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryView.class.getName(), open.getComponent().getClassName());

        GalleryView view = Robolectric.buildActivity(GalleryView.class, open).setup().get();
        GridView grid = (GridView) view.findViewById(R.id.gridGallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1; the listing order is not fixed, so any existing file inside the
        // gallery is accepted.
        grid.performItemClick(null, 1, 1);
        Intent result = shadowOf(view).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), result.getComponent().getClassName());
        String path = result.getStringExtra("FinalURI");
        assertTrue(path.startsWith(gallery.getPath()) && new File(path).exists());

        FinalImageActivity finalImage = Robolectric.buildActivity(FinalImageActivity.class, result).setup().get();
        ImageView shown = (ImageView) finalImage.findViewById(R.id.imgFinal);
        // An intrinsic width of 8 shows the chosen file itself was decoded and displayed.
        assertEquals(8, shown.getDrawable().getIntrinsicWidth());
        finalImage.onBackPressed();
        // Back from the final image starts a new MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(finalImage).getNextStartedActivity().getComponent().getClassName());
    }
}
