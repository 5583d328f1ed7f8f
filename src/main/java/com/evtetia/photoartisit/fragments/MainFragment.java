/*
 * Home screen fragment that shows the start menu and fills it with ads. onCreateView starts the
 * Facebook SDK, inflates the layout, wires every button to onClick and sizes the logo and button
 * row from the screen width. It then requests a Facebook banner and interstitial; any exception
 * during wiring, sizing or ad setup is swallowed and the view is still returned. Each ad type
 * falls back to a Google AdMob request when the Facebook one reports an error, and a banner that
 * loads replaces the banner container's contents. The four editing buttons hand control to
 * MainActivity through its static Cat, counter and pickFromGallery members, while other buttons
 * swap fragments or start GalleryView.
 */
package com.evtetia.photoartisit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.GalleryView;
import com.evtetia.photoartisit.activities.MainActivity;

public class MainFragment extends Fragment implements View.OnClickListener, InterstitialAdListener {
    /**
     * The Facebook interstitial is kept in a field so that onAdLoaded can show it once the request
     * completes.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Screen width and height in pixels, filled by initViewBounds and used for proportional sizes
     * and margins.
     */
    int DisplayWidth, DisplayHeight;
    /**
     * The AdMob interstitial is created only in displayAdMobInAd, after the Facebook interstitial
     * reports an error.
     */
    public InterstitialAd interstitial;

    RelativeLayout.LayoutParams layoutParams;
    Display display;
    ImageView imgLence, imgAdd, imglogo, imgColor, imgMyWork,
            imgGradient, imgMoreApp, imgIes, imgRateUs;
    TextView txtpolicy;
    /**
     * RL_BannerAd receives whichever banner loads, and each load clears it first so that only one
     * banner is shown.
     */
    RelativeLayout RL_BannerAd, relativeLayout;
    AdView adView;
    LinearLayout LL_Lance;

    /**
     * The SDK initialisation and the test device registration run before the try block, so an
     * exception there is not caught. Registering the test device makes Facebook serve test ads to
     * that device.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // FindControl must run before initViewBounds because it assigns imglogo and LL_Lance,
        // which initViewBounds resizes. If any step throws, the later steps are skipped and the
        // fragment shows without them.
        try {
            FindControl(rootView);
            initViewBounds();
            loadInterstitialAd();
        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Looks up the views in the inflated layout and routes every button's clicks to this
     * fragment's onClick. It then starts the Facebook banner request.
     */
    private void FindControl(View rootView) {

        imgLence = rootView.findViewById(R.id.imgLence);
        imglogo = rootView.findViewById(R.id.imglogo);
        imgAdd = rootView.findViewById(R.id.imgAdd);
        imgColor = rootView.findViewById(R.id.imgColor);
        imgMyWork = rootView.findViewById(R.id.imgMyWork);
        imgGradient = rootView.findViewById(R.id.imgGradient);
        imgMoreApp = rootView.findViewById(R.id.imgMoreApp);
        imgIes = rootView.findViewById(R.id.imgIes);
        imgRateUs = rootView.findViewById(R.id.imgRateUs);
        txtpolicy = rootView.findViewById(R.id.txtpolicy);
        relativeLayout = rootView.findViewById(R.id.relative);
        LL_Lance = rootView.findViewById(R.id.LL_Lance);

        imgLence.setOnClickListener(this);
        imglogo.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        txtpolicy.setOnClickListener(this);
        imgColor.setOnClickListener(this);
        imgGradient.setOnClickListener(this);
        imgMyWork.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        imgIes.setOnClickListener(this);
        imgRateUs.setOnClickListener(this);

        // The container is assigned before displayFBBanner because both banner load callbacks add
        // their view to it.
        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        displayFBBanner();
    }

    /**
     * Sizes the logo and button row as percentages of the screen width, and integer division
     * truncates. For a 1080 px wide screen, the logo is 1080*26/100 = 280 px tall with a 129 px
     * top margin, and LL_Lance gets a 162 px top margin.
     */
    private void initViewBounds() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        Log.e("Width", "" + DisplayWidth);
        DisplayHeight = display.getHeight();
        Log.e("Width", "" + DisplayWidth);
        Log.e("Hight", "" + DisplayHeight);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayWidth * 26 / 100);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, DisplayWidth * 12 / 100, 0, 0);
        imglogo.setLayoutParams(layoutParams);

        // This local variable shadows the field, so the field keeps the logo's RelativeLayout
        // params while the row gets new LinearLayout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayWidth * 15 / 100, 0, 0);
        LL_Lance.setLayoutParams(layoutParams);
    }

    /**
     * Dispatches by view id. The four editing buttons set MainActivity.Cat to 1 (imgLence), 2
     * (imgColor), 3 (imgGradient) or 4 (imgIes) and set counter to 1, both before pickFromGallery
     * opens the picker.
     */
    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.imgAdd:
                SettingFragment settingFragment = new SettingFragment();
                Bundle bundle = new Bundle();
                // The settings fragment receives the argument "Dialog" set to "noClick".
                bundle.putString("Dialog", "noClick");
                settingFragment.setArguments(bundle);
                // Replacing MainContainer and adding to the back stack lets Back return to this
                // fragment.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, settingFragment).addToBackStack(null).commit();
                break;
            case R.id.imgIes:
                MainActivity.Cat = 4;
                MainActivity.counter=1;
                MainActivity.pickFromGallery();
                break;

            case R.id.imgGradient:
                MainActivity.Cat = 3;
                MainActivity.counter=1;
                MainActivity.pickFromGallery();
                break;

            case R.id.imgColor:
                MainActivity.Cat = 2;
                MainActivity.counter=1;
                MainActivity.pickFromGallery();
                break;

            case R.id.imgLence:
                MainActivity.Cat = 1;
                MainActivity.counter=1;
                MainActivity.pickFromGallery();

                break;
            case R.id.imgMoreApp:
                CommonUtilities.moreApps(getActivity());
                break;
            case R.id.imgRateUs:
                CommonUtilities.ratingDialog(getActivity());
                break;
            case R.id.txtpolicy:
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment).addToBackStack(null).commit();
                break;
            case R.id.imgMyWork:
                // MainActivity is finished through its static activity reference before
                // GalleryView starts, so it is not left beneath GalleryView.
                MainActivity.activity.finish();
                startActivity(new Intent(getActivity(), GalleryView.class));
                break;
            default:
                break;
        }
    }

    /**
     * This AdMob fallback interstitial is requested from onError when the Facebook interstitial
     * fails, and it is shown through displayInterstitial as soon as it loads. Exceptions from
     * creating it are caught and ignored.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }

        // The test device id from CommonUtilities is registered so that this device receives test
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    /**
     * The ad is shown only when isLoaded reports true, and any exception thrown here is swallowed.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the Facebook interstitial request with this fragment as the listener: onAdLoaded
     * shows the ad, and onError switches to AdMob.
     */
    private void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * A Facebook interstitial error triggers one AdMob interstitial request.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        displayAdMobInAd();
    }

    /**
     * The Facebook interstitial is shown as soon as it finishes loading.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /**
     * Requests a 50 dp tall Facebook banner. On success it replaces whatever is in RL_BannerAd; on
     * error, the AdMob banner is requested instead.
     */
    private void displayFBBanner() {
        final com.facebook.ads.AdView adFbView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_Banner_KEY, AdSize.BANNER_HEIGHT_50);
        adFbView.loadAd();

        adFbView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Banner Ads", "onError " + adError.getErrorMessage());
                displayAdMobBannerAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Banner Ads", "onAdLoaded");
                RL_BannerAd.removeAllViews();
                RL_BannerAd.addView(adFbView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Banner Ads", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Banner Ads", "onLoggingImpression");
            }
        });
    }

    /**
     * AdMob banner fallback using the SMART_BANNER size. It is added to RL_BannerAd only after it
     * loads, and a load failure is only logged, leaving the container as it was.
     */
    public void displayAdMobBannerAds() {
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is cleared first so that only the AdMob banner remains, and
                // exceptions while swapping it in are printed rather than rethrown.
                try {
                    Log.e("AM Banner Ads", "onAdLoaded");
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM Banner Ads", "onAdFailedToLoad " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
}
