/*
 * Holds process-wide static state that the screens pass between them instead of intent extras: the
 * picked photo and the current edited image. It also keeps the ad and store identifiers as plain
 * static strings, and two helpers that open store pages through ACTION_VIEW intents. The rating
 * dialog is shown as it is built and then returned, so callers can attach a dismiss listener.
 */
package com.evtetia.photoartisit.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evtetia.photoartisit.R;

/**
 * State shared by the screens (the picked photo and the edited result), the ad ids and the store
 * actions of the home and settings screens.
 */
public class CommonUtilities {
    // The photo picked on the home screen, and the latest edited image.
    public static Bitmap bitmap;
    /**
     * Set to the same object as bitmap right after a pick; editors then replace it with their
     * output.
     */
    public static Bitmap FinalBitmap;

    // AdMob's published test ad units and its emulator test device.
    public static String AM_INTERTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static String AM_BANNER_ON_HOME = "ca-app-pub-3940256099942544/6300978111";
    public static String TestDeviceID = "B3EEABB8EE11C2BE770B684D95219ECB";
    // Facebook Audience Network placements and test device: placeholders until the app is registered.
    public static String BG_Intertitial_KEY = "YOUR_PLACEMENT_ID";
    public static String BG_Banner_KEY = "YOUR_PLACEMENT_ID";
    public static String TestDeviceFB = "YOUR_TEST_DEVICE_HASH";

    // The store's listing of the maker's apps: a placeholder publisher until the app is listed.
    public static String MoreAppsURL = "market://search?q=pub:YOUR_PUBLISHER_NAME";

    /**
     * Opens MoreAppsURL with whichever app on the device handles market: links.
     */
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MoreAppsURL)));
    }

    /**
     * Asks the user to rate the app. "Rate" opens this app's store page and remembers that the
     * user rated (AppPrefs past 10); "Later" only closes the dialog.
     */
    public static AlertDialog ratingDialog(final Activity activity) {
        // show() is called on the builder, so the dialog is already visible when returned and
        // callers only add listeners. The Later button has a null listener, which still closes the
        // dialog and fires any dismiss listener.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 11 is the smallest whole value above 10, the mark that stops the
                        // prompts.
                        new AppPrefs(activity).setisRatingDialog(11);
                        // The package name makes the link point to this app's own listing.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
