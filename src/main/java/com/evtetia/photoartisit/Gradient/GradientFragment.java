package com.evtetia.photoartisit.Gradient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.AppPrefs;
import com.evtetia.photoartisit.Utils.ArrayDataList;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.FinalImageActivity;
import com.evtetia.photoartisit.adapter.GradientAdapter;
import com.evtetia.photoartisit.beans.PosterizeBeans;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the com.facebook.ads interstitial listener so the fragment itself receives the
 * callbacks registered in loadInterstitialAd, and View.OnClickListener for the buttons wired in
 * HeaderControls and FindControls.
 */
public class GradientFragment extends Fragment implements InterstitialAdListener, View.OnClickListener {
    /**
     * Static so doMasking, showProgress and the static filter task can use it without a fragment
     * instance; set in FindControls, and each newly created fragment overwrites it.
     */
    private static Activity mContext;
    /**
     * One PosterizeBeans per entry of the Masks array; index i here must line up with index i of
     * ArrayDataList.arrayList, because the filter task reads both lists with the same position.
     */
    public static ArrayList<PosterizeBeans> arrayList;
    /**
     * Shared by the static filter task, which sets its filter, and by mergeAndSave, which captures
     * its rendered output.
     */
    private static GPUImageView GPUImageViewCroppedImage;
    private static RelativeLayout RL_GPU;
    private static RelativeLayout FL_ImageFinal;
    /**
     * Only one dialog is tracked: showProgress replaces this reference, and dismissProgress and
     * saveImageToSD dismiss whatever it holds at that moment.
     */
    private static ProgressDialog progress;
    private String FinalURI;
    /**
     * Rebuilt on every run of the filter task, so a new mask choice replaces the earlier filters
     * rather than adding to them.
     */
    public static GPUImageFilterGroup filterGroup;
    /**
     * Holds the current Masks entry only while startDecodingLatestCurveData loops; afterwards it
     * is the last entry read.
     */
    JSONObject jsonObject;
    int Counter = 0;
    public static AppPrefs appPrefs;
    RecyclerView recycler_view;
    ImageView imgButtonImage, imgReset, imgEdit;
    static RelativeLayout RL_BannerAd;
    public InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private AppPrefs objpref;
    LinearLayout toolbar_area;
    /**
     * Screen size in pixels, read in FindControls; only the width is used, to make RL_GPU square.
     */
    int DisplayHeight, DisplayWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container, since a Fragment returns its view for the
        // framework to attach.
        View rootView = inflater.inflate(R.layout.gradient_fragment_main, container,
                false);
        try {
            // A separate AppPrefs instance from appPrefs; SaveImage reads the rating counter from
            // this one.
            objpref = new AppPrefs(getActivity());

            // FindControls must run first: it sets mContext, the views and the mask list that
            // HeaderControls, the ad loaders and setImage below rely on.
            FindControls(rootView);
            HeaderControls(rootView);

            // Starts the interstitial load at once; onAdLoaded shows it as soon as it arrives.
            loadInterstitialAd();
            // Puts the picture shared through CommonUtilities.bitmap into the filter view; if that
            // bitmap is null, createBitmap throws and the catch still lets rootView be returned,
            // with the view left empty.
            GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(CommonUtilities.bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;

    }

    /**
     * Configures the header for this screen: hides the add button, shows the save button and the
     * done area, routes the save button to onClick, then starts the banner ad.
     */
    private void HeaderControls(View rootView) {

        ImageView imgButtonAdd = rootView.findViewById(R.id.imgButtonAdd);
        imgButtonAdd.setVisibility(View.GONE);
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgReset = rootView.findViewById(R.id.imgReset);
        LinearLayout LL_Done = rootView.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);


        imgButtonImage.setOnClickListener(this);
        // Must be assigned before displayFBBanner, whose load callbacks add the ad view into this
        // container.
        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        displayFBBanner();
    }

    /**
     * Finds the views, sizes the image area and fills the mask list before building the adapter
     * over it; an exception is logged and stops the remaining steps, leaving the later fields
     * unset.
     */
    private void FindControls(View rootView) {
        try {
            mContext = getActivity();
            appPrefs = new AppPrefs(getActivity());

            // getWidth and getHeight give the display size in pixels, for example 1080 by 1920 on
            // a portrait phone.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            imgEdit = rootView.findViewById(R.id.imgEdit);
            imgEdit.setOnClickListener(this);

            RL_GPU = rootView.findViewById(R.id.RL_GPU);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();
            arrayList = new ArrayList<PosterizeBeans>();
            GPUImageViewCroppedImage = rootView.findViewById(R.id.GPUImageViewCroppedImage);
            FL_ImageFinal = rootView.findViewById(R.id.FL_ImageFinal);

            // Both sides take DisplayWidth, so the image area is a square as wide as the screen:
            // 1080 by 1080 on a 1080-pixel-wide display.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            RL_GPU.setLayoutParams(layoutParams);
            // The drawing cache is built again after the new layout params are set.
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();
            // Fills arrayList before the adapter is created, so the adapter is built over the full
            // mask list.
            startDecodingLatestCurveData();
            recycler_view = rootView.findViewById(R.id.recycler_view);
            GradientAdapter gradientAdapter = new GradientAdapter(arrayList, getActivity());
            // Horizontal and not reversed, so masks scroll left to right in the order of the Masks
            // array.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setAdapter(gradientAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the def.json asset into a buffer sized by available(), filled with one read, and
     * decodes it as UTF-8. Returns null on IOException, which makes the JSONObject parse in
     * startDecodingLatestCurveData fail into its catch.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("def.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    // Function to start decoding
    public void startDecodingLatestCurveData() {
        // Expects the asset to be an object holding a Masks array whose entries carry MaskName,
        // GrayScale, Effect and Opacity as strings.
        try {
            // Cleared in place instead of replaced, so every holder of this list instance sees the
            // new contents.
            if (arrayList.size() > 0) {
                arrayList.clear();
            }
            // If the asset text is null or not valid JSON, this throws and the outer catch leaves
            // the list empty, so the RecyclerView shows no masks.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("Masks");
            for (int i = 0; i < m_jArry.length(); i++) {
                jsonObject = m_jArry.getJSONObject(i);
                PosterizeBeans tempObject = new PosterizeBeans();
                // Each field is read in its own try, so a missing key only leaves that field
                // unset; the bean is still added, which keeps positions aligned with
                // ArrayDataList.arrayList.
                try {
                    tempObject.setMaskName(jsonObject.getString("MaskName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    tempObject.setGrayScale(jsonObject.getString("GrayScale"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    tempObject.setEffect(jsonObject.getString("Effect"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    tempObject.setOpacity(jsonObject.getString("Opacity"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arrayList.add(tempObject);
            }
            Log.e("Size : ", "" + arrayList.size());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point for applying the mask at position, which indexes both arrayList and
     * ArrayDataList.arrayList. It needs mContext from a created fragment, because showProgress
     * builds the dialog with it.
     */
    public static void doMasking(int position) throws IOException {
        try {
            showProgress();
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // thread that has one, such as the main thread; the task starts one second after the
            // dialog is shown.
            new Handler().postDelayed(new Runnable() {// Do GPU Calculation
                @Override
                public void run() {
                    try {
                        // A new task is created per call, since an AsyncTask instance can be
                        // executed only once.
                        new finalGPUAssignAsyncTask(position).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the save button is handled here; SaveImage captures and writes the image, then
            // reports back in its onPostExecute.
            case R.id.imgButtonImage:
                new SaveImage().execute();
                break;
        }
    }


    /**
     * Captures the rendered, filtered image from the GPU view, stores it in
     * CommonUtilities.FinalBitmap and saves it under a random name; called from
     * SaveImage.doInBackground.
     */
    public void mergeAndSave() {
        Bitmap bmOverlay = Bitmap.createBitmap(RL_GPU.getWidth(), RL_GPU.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bmOverlay);
        try {
            // capture() waits for the view to render and declares InterruptedException; if that is
            // thrown nothing is saved and FinalURI stays null.
            CommonUtilities.FinalBitmap = GPUImageViewCroppedImage.capture();
            bmOverlay = CommonUtilities.FinalBitmap;
            // Produces names such as photox_2750123.jpg, using a seven-digit number from
            // generateRandomName.
            String name = "photox_" + generateRandomName(1000000, 5000000) + ".jpg";
            saveImageToSD(bmOverlay, name, Bitmap.CompressFormat.JPEG);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i("TAG", "Image Created");
    }

    /**
     * Returns a value from LowerLimit to UpperLimit inclusive: with 1000000 and 5000000,
     * nextInt(4000001) yields 0 to 4000000, and adding 1000000 gives the range.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Compresses bmp into memory, writes it to the NLLense/Gallery folder of external storage,
     * records the path in FinalURI and registers the file with MediaStore. Returns the file path,
     * or an empty string when the write fails or a null value or date parse error is caught.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            String path = Environment.getExternalStorageDirectory().toString();

            FileOutputStream fOut = null;
            File file = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 is the highest the compressor accepts; JPEG output drops the alpha
            // channel.
            bmp.compress(format, 100, bytes);
            File directory = new File(path + "/NLLense/Gallery/");
            // mkdirs creates both NLLense and Gallery when neither exists yet.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            file = new File(directory, filename);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                fOut.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed only after the bytes are written, so it stays up for the
            // whole write.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // When called from mergeAndSave, bmp is the same bitmap already stored here by the
            // capture.
            CommonUtilities.FinalBitmap = bmp;
            // SaveImage.onPostExecute reads FinalURI. SaveImage clears it first, so it stays null
            // when saving stops before this point.
            FinalURI = "" + path + "/NLLense/Gallery/" + filename;
            ContentValues image = new ContentValues();
            String date = "04/05/2010";
            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dNow = curFormater.parse(date);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
            String newDateStr = postFormater.format(dNow);
            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // DATE_ADDED is in seconds, hence the division by 1000: 12345678 milliseconds becomes
            // 12345.
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.DATE_TAKEN, "");
            image.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name1 = parent.getName().toLowerCase();
            // The bucket id is the hash of the lowercased parent path and the bucket name the
            // lowercased folder name, so the image is grouped under a folder named gallery.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name1);
            // _size and _data are raw MediaStore column names for the file length in bytes and its
            // absolute path.
            image.put("_size", file.length());
            image.put("_data", file.getAbsolutePath());
            // The insert goes through mContext, the activity stored by FindControls.
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    // Function to alter opacity of mask/BG images
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        // decodeResource returns an immutable bitmap unless asked otherwise, so a mutable
        // ARGB_8888 copy is drawn on; a bitmap that is already mutable is changed in place and
        // returned.
        Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low byte of opacity becomes the alpha, so useful values run 0 to 255: 153 gives
        // 0x99000000, and 300 wraps to 44.
        int colour = (opacity & 0xFF) << 24;
        // DST_IN keeps the bitmap's colours and multiplies its alpha by the drawn colour's alpha,
        // so 153 leaves each pixel at 153/255, about 60 percent, of its former alpha.
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    // Asynctask to set GPU filters on the mask view
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set by any block whose condition matches, so the view's filter is replaced only when the
         * bean asks for grayscale or a listed effect.
         */
        boolean doFilter = false;
        PosterizeBeans currentBean;
        int position = 0;

        public finalGPUAssignAsyncTask(int posi) {
            position = posi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * No work is done off the main thread; all filter building happens in onPostExecute, which
         * runs on the main thread after this returns.
         */
        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            // A fresh group each run, so filters from an earlier mask do not carry into this one.
            filterGroup = new GPUImageFilterGroup();

            // position must be a valid index of arrayList; this lookup sits outside the try blocks
            // below.
            currentBean = arrayList.get(position);
            try {
                // GrayScale must equal ON exactly; a null value throws inside this try and just
                // skips the step. Saturation 0 removes all colour, and being added first it runs
                // before the blend.
                if (currentBean.getGrayScale().equals("ON")) {
                    doFilter = true;
                    GPUImageSaturationFilter grayscaleFilter = new GPUImageSaturationFilter(0);
                    filterGroup.addFilter(grayscaleFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // Effect names are compared whole and case-sensitively, and the effect is one
                // string, so at most one of these blocks adds a blend filter. Each block decodes
                // the drawable at the same position in ArrayDataList.arrayList as its overlay.
                if (currentBean.getEffect().equals("Screen")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageScreenBlendFilter overScreenOverlayFilter = new GPUImageScreenBlendFilter();
                    // A non-numeric Opacity makes parseInt throw, so this blend is skipped, while
                    // doFilter has already been set.
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    // Opacity is a percentage scaled to 0 to 255 with integer division: 60 gives
                    // 15300 / 100 = 153, 100 gives 255 and 0 gives 0.
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    // The faded mask becomes the blend filter's second input, laid over the
                    // picture being filtered.
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // Same steps as Screen, with a difference blend; every block that follows repeats
                // this pattern with its own blend filter class.
                if (currentBean.getEffect().equals("Difference")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageDifferenceBlendFilter overScreenOverlayFilter = new GPUImageDifferenceBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // ColorBurn is matched with no space, unlike Color Dodge below.
                if (currentBean.getEffect().equals("ColorBurn")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageColorBurnBlendFilter overScreenOverlayFilter = new GPUImageColorBurnBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // Needs the space in Color Dodge; the name Color on its own is handled by a later
                // block.
                if (currentBean.getEffect().equals("Color Dodge")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageColorDodgeBlendFilter overScreenOverlayFilter = new GPUImageColorDodgeBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }


            try {
                if (currentBean.getEffect().equals("Darken")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageDarkenBlendFilter overScreenOverlayFilter = new GPUImageDarkenBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }


            try {
                if (currentBean.getEffect().equals("Dissolve")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageDissolveBlendFilter overScreenOverlayFilter = new GPUImageDissolveBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Exclusion")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageExclusionBlendFilter overScreenOverlayFilter = new GPUImageExclusionBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Hard Light")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageHardLightBlendFilter overScreenOverlayFilter = new GPUImageHardLightBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Lighten")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageLightenBlendFilter overScreenOverlayFilter = new GPUImageLightenBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Add")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageAddBlendFilter overScreenOverlayFilter = new GPUImageAddBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Divide")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageDivideBlendFilter overScreenOverlayFilter = new GPUImageDivideBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }

            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Multiply")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageMultiplyBlendFilter overScreenOverlayFilter = new GPUImageMultiplyBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Overlay")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageOverlayBlendFilter overScreenOverlayFilter = new GPUImageOverlayBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // equals compares whole strings, so Color does not match Color Dodge or ColorBurn.
                if (currentBean.getEffect().equals("Color")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageColorBlendFilter overScreenOverlayFilter = new GPUImageColorBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Hue")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageHueBlendFilter overScreenOverlayFilter = new GPUImageHueBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Saturation")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageSaturationBlendFilter overScreenOverlayFilter = new GPUImageSaturationBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }


            try {
                if (currentBean.getEffect().equals("Luminosity")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageLuminosityBlendFilter overScreenOverlayFilter = new GPUImageLuminosityBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                if (currentBean.getEffect().equals("Linear Burn")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageLinearBurnBlendFilter overScreenOverlayFilter = new GPUImageLinearBurnBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // Matched as Soft light, with a lowercase l.
                if (currentBean.getEffect().equals("Soft light")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageSoftLightBlendFilter overScreenOverlayFilter = new GPUImageSoftLightBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            try {
                // Subtract is the last effect checked; an unmatched effect name adds nothing to
                // the group.
                if (currentBean.getEffect().equals("Subtract")) {
                    doFilter = true;
                    Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
                    GPUImageSubtractBlendFilter overScreenOverlayFilter = new GPUImageSubtractBlendFilter();
                    int op = Integer.parseInt(currentBean.getOpacity());                //Mask's Opacity
                    op = (op * 255) / 100;
                    b = adjustOpacity(b, op);
                    overScreenOverlayFilter.setBitmap(b);
                    filterGroup.addFilter(overScreenOverlayFilter);
                }
            } catch (Exception e1) {
            }

            // Applies the group only when something was added, so a bean with grayscale off and no
            // recognised effect leaves the current filter on the view.
            if (doFilter) {
                try {
                    GPUImageViewCroppedImage.setFilter(filterGroup);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The dismissal is itself delayed one second, so the dialog stays up at least that
            // long after the filters are set.
            dismissProgress();
        }
    }


    /**
     * A non-static inner class so it can reach FinalURI, objpref and the fragment's activity.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FinalURI = null;
            // The dialog is created here on the main thread before the save begins.
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Exceptions from capture or write are logged here; the outcome reaches
                // onPostExecute only through FinalURI.
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Delayed dismissal of the current dialog; saveImageToSD may already have dismissed
            // it.
            dismissProgress();
            if (FinalURI == null) {
                Toast.makeText(getActivity(), "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // While the rating counter from AppPrefs is 10 or less, the activity's rating dialog
            // receives the path; above 10 the final image screen opens directly.
            if (objpref.getisRatingDialog() <= 10) {
                ((GradientActivity) getActivity()).showRatingDialog(FinalURI);
            } else {
                Intent intent = new Intent(getActivity(), FinalImageActivity.class);
                intent.putExtra("FinalURI", FinalURI);
                startActivity(intent);
                // Finishes the activity held in GradientActivity.activity, so the editor screen
                // closes behind the final image screen.
                GradientActivity.activity.finish();
            }
        }
    }

    /**
     * Each call builds a new non-cancellable dialog on mContext and stores it in progress,
     * replacing the earlier reference.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Dismisses after one second on the calling thread's looper; errors such as a null progress
     * are swallowed.
     */
    public static void dismissProgress() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Admob Interstitial Ads
    public void displayAdMobInAd() {

        // Fallback interstitial, started from onError when the com.facebook.ads interstitial
        // fails; its listener shows the ad through displayInterstitial as soon as it loads.
        try {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
        // The request marks CommonUtilities.TestDeviceID as a test device, so that device receives
        // test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

        });
    }

    /**
     * Shows the ad only when it has loaded; exceptions, including a null interstitial, are
     * ignored.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }


    // Fb Interstitial Ads
    private void loadInterstitialAd() {
        // Uses CommonUtilities.BG_Intertitial_KEY as the placement id; callbacks return to this
        // fragment's InterstitialAdListener methods.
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

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error on this interstitial hands over to the AdMob interstitial.
        displayAdMobInAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shown as soon as it loads, over whatever the user is doing at that moment.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    // Fb Banner Ads
    private void displayFBBanner() {
        // BANNER_HEIGHT_50 requests a banner 50dp tall.
        final AdView adFbView = new AdView(getActivity(), CommonUtilities.BG_Banner_KEY, AdSize.BANNER_HEIGHT_50);
        adFbView.loadAd();
        adFbView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Banner Ads", "onError " + adError.getErrorMessage());
                // A failed banner hands over to the AdMob banner, which fills the same container.
                displayAdMobBannerAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Banner Ads", "onAdLoaded");
                // The container is emptied first so it holds only this banner.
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

    // Admob Banner ads
    public void displayAdMobBannerAds() {
        // SMART_BANNER sizes the banner to the screen width.
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failure here is only logged; there is no further fallback.
                Log.e("AM Banner Ads", "onAdFailedToLoad " + i);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    Log.e("AM Banner Ads", "onAdLoaded");
                    // Replaces any earlier banner in the container with this one.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

}
