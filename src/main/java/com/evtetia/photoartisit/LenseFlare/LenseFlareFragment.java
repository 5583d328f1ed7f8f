/*
 * A photo-editing screen that shows the shared source bitmap in a square GPU preview and applies
 * preset looks to it. At setup it reads two preset lists from the JSON assets def.json and
 * def1.json. Tapping the Gradient or Lens control fills a horizontal list of those presets. The
 * static doMasking or doMaskingLens then shows a progress dialog and starts a task. That task
 * turns the preset's grayscale flag, blend effect and opacity into a GPUImageFilterGroup on the
 * preview. The views, lists, dialog and context are held in static fields, so onCreateView must
 * have run before any static method is called. Saving captures the filtered preview into
 * CommonUtilities.FinalBitmap and moves on to FilterActivity, while banner and interstitial ads
 * load with a fallback from one ad network to the other.
 */
package com.evtetia.photoartisit.LenseFlare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evtetia.photoartisit.PhotoFilters.FilterActivity;
import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.AppPrefs;
import com.evtetia.photoartisit.Utils.ArrayDataList;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.beans.LenceBeans;
import com.evtetia.photoartisit.beans.PosterizeBeans;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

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
 * Nearly every static field is assigned during onCreateView's setup, so each newly created
 * instance overwrites the references left by the previous one, and the static methods act on
 * whichever instance was set up last.
 */
public class LenseFlareFragment extends Fragment implements View.OnClickListener {
	public static AppPrefs appPrefs;
	/**
	 * Host activity saved in FindControls. The static dialog, animation, resource-decoding and ad
	 * code all read it, so it must be set before any of them runs.
	 */
	private static Activity mContext;
	LinearLayout FL_lences,FL_Gradient;
	/**
	 * Preview that receives the source image and every filter group built by the two tasks, and
	 * that mergeAndSave captures.
	 */
	private static GPUImageView GPUImageViewCroppedImage;
	LinearLayout toolbar_area,Ll_Recycler;
	RecyclerView recycler_view;
	/**
	 * Container forced to a DisplayWidth by DisplayWidth square; mergeAndSave reads its measured
	 * size.
	 */
	private static RelativeLayout RL_GPU;
	JSONObject jsonObject,jsonObject1;
	/**
	 * Lens presets parsed from def1.json. The lens task reads entry position here together with
	 * ArrayDataList.arrayListLance and ArrayDataList.arrayListgrad at the same index.
	 */
	public static ArrayList<LenceBeans> arrayList;
	/**
	 * Gradient presets parsed from def.json. The gradient task pairs entry position with the image
	 * at the same index of ArrayDataList.arrayList.
	 */
	public static ArrayList<PosterizeBeans> arrayListgradient;
	/**
	 * Each task assigns a new group here rather than adding to the old one, so a preset replaces
	 * the previous look instead of stacking on it.
	 */
	public static GPUImageFilterGroup filterGroup;
	ImageView imgButtonImage,imgReset;
	int DisplayWidth, DisplayHeight;
	private static RelativeLayout FL_ImageFinal;
	private static Animation animation;

	/**
	 * Plain image view stacked over the preview; it is used only when a lens preset's LensEffect
	 * is "Normal".
	 */
	static ImageView imgLances;
	
	/**
	 * Ad container; whichever banner loads replaces everything inside it.
	 */
	static RelativeLayout RL_BannerAd;
	/**
	 * Panel currently slid into view, or null when none is. Being static, it outlives the fragment
	 * until clearData resets it.
	 */
	public static View SecondView=null,ThirdView = null;
	/**
	 * Read only by displayAds, which loads an interstitial when this is a multiple of 7.
	 */
	public static int AddCounter = 1;
	private static InterstitialAd interstitial;
	/**
	 * Each showProgress call builds a new dialog and overwrites this reference, so dismissProgress
	 * and SaveImage close the most recent one.
	 */
	private static ProgressDialog progress;
	
	int Counter=0;
	/**
	 * Name of the last panel chosen in onClick, either "Gradient" or "Lences".
	 */
	String Value = "";
	/**
	 * Facebook interstitial; its load listener shows it as soon as it arrives.
	 */
	private static com.facebook.ads.InterstitialAd interstitialAd;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without attaching to container; the fragment machinery attaches it.
		View rootView = inflater.inflate(R.layout.lense_fragment_main,
				container, false);

		// FindControls must run first, because it sets mContext, which loadInterstitialAd needs. A
		// failure anywhere in this block is only logged, and the inflated view is returned
		// regardless.
		try {
			FindControls(rootView);
			HeaderControls(rootView);
			loadInterstitialAd();
			// Gives the preview a bitmap created from the shared CommonUtilities.bitmap; if that
			// bitmap is null, the call throws and the preview stays empty.
			GPUImageViewCroppedImage.setImage(Bitmap
					.createBitmap(CommonUtilities.bitmap));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	/**
	 * Sets up the header: the add button is hidden, and the image button and done area are shown.
	 */
	private void HeaderControls(View rootView) {
		ImageView imgButtonAdd = rootView
				.findViewById(R.id.imgButtonAdd);
		imgButtonAdd.setVisibility(View.GONE);
		
		imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
		imgButtonImage.setVisibility(View.VISIBLE);

		imgReset = rootView.findViewById(R.id.imgReset);
		LinearLayout LL_Done = rootView
				.findViewById(R.id.LL_Done);
		LL_Done.setVisibility(View.VISIBLE);
		
		// Only the image button gets a listener here; in onClick it starts SaveImage.
		imgButtonImage.setOnClickListener(this);
	}

	/**
	 * Captures the context, display size and views, sizes the preview area, parses both preset
	 * files and starts the banner load.
	 */
	private void FindControls(View rootView) {
		try {
			mContext = getActivity();
			appPrefs = new AppPrefs(getActivity());
			
			// Size in pixels of the default display. Only the width is used below, to make the
			// preview square.
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			DisplayWidth = display.getWidth();
			DisplayHeight = display.getHeight();
			
			imgLances = rootView.findViewById(R.id.imgLances);
			
			RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
			
			
			FL_lences = rootView.findViewById(R.id.FL_lences);
			FL_Gradient = rootView.findViewById(R.id.FL_Gradient);
			Ll_Recycler = rootView.findViewById(R.id.Ll_Recycler);
			FL_Gradient.setOnClickListener(this);
			FL_lences.setOnClickListener(this);
			
			RL_GPU = rootView.findViewById(R.id.RL_GPU);
			RL_GPU.setDrawingCacheEnabled(true);
			RL_GPU.buildDrawingCache();

			// The lists must exist before the decode calls below, which call size() and clear() on
			// them.
			arrayList = new ArrayList<>();
			arrayListgradient = new ArrayList<>();
			
			GPUImageViewCroppedImage = rootView
					.findViewById(R.id.GPUImageViewCroppedImage);
			
			FL_ImageFinal = rootView
					.findViewById(R.id.FL_ImageFinal);

			// Makes the preview area a square as wide as the screen; on a display 1080 pixels wide
			// it becomes 1080 by 1080.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
			RL_GPU.setLayoutParams(layoutParams);

			RL_GPU.setDrawingCacheEnabled(true);
			RL_GPU.buildDrawingCache();
			
			// Parsing happens synchronously on the main thread during view creation, so both lists
			// are complete before any panel can be opened.
			startDecodingLatestCurveData();
			startDecodingLatestgradientData();

			// Looked up only after parsing; it gets an adapter later, when binddata runs.
			recycler_view = rootView.findViewById(R.id.recycler_view);
			
			displayFBBanner();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Gives the shared RecyclerView a new horizontal layout manager and an adapter for the named
	 * list. "Gradient" and "Lences" are the only keys handled, and any other value changes
	 * nothing.
	 */
	public void binddata(String val) {
		switch (val) {
		case "Gradient":
			GradientAdapter gradientAdapter = new GradientAdapter(arrayListgradient,getActivity());
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
			recycler_view.setLayoutManager(linearLayoutManager);
			recycler_view.setAdapter(gradientAdapter);

			break;
		case "Lences":
			LanceAdapter lanceAdapter = new LanceAdapter(arrayList,getActivity());
			LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
			recycler_view.setLayoutManager(linearLayoutManager1);
			recycler_view.setAdapter(lanceAdapter);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Reads the whole def.json asset into a string, or returns null on an IOException.
	 */
	public String loadJSONFromAsset1() {
		String json = null;
		try {
			InputStream is = getActivity().getAssets().open("def.json");

			// The buffer is sized from available() and filled by a single read call, then decoded
			// as UTF-8.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			// A null result makes the JSONObject constructor in the caller fail, so the caller's
			// catch leaves the gradient list empty.
			return null;
		}
		return json;
	}
	/**
	 * Rebuilds arrayListgradient from the "Masks" array of def.json, keeping the file's order.
	 */
	public void startDecodingLatestgradientData() {
		try {
			// Clearing first means a repeated call replaces the list instead of appending
			// duplicates.
			if (arrayListgradient.size() > 0) {
				
				arrayListgradient.clear();
			}
			// converting to JSON Object
			JSONObject obj = new JSONObject(loadJSONFromAsset1());
			// Reading JSONArray named Masks from JSON Object
			JSONArray JSONArrayStore = obj.getJSONArray("Masks");

			for (int i = 0; i < JSONArrayStore.length(); i++) {

				// Reading JSONObject from JSONArray
				jsonObject1 = JSONArrayStore.getJSONObject(i);

				 // Each key is read in its own try block. A missing or bad key leaves only that
				 // field unset, and the entry is still added, so list positions keep matching the
				 // JSON array order.
				 PosterizeBeans tempObject = new PosterizeBeans();

				try {
					tempObject.setMaskName(jsonObject1.getString("MaskName"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					tempObject.setGrayScale(jsonObject1.getString("GrayScale"));

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					tempObject.setEffect(jsonObject1.getString("Effect"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					tempObject.setOpacity(jsonObject1.getString("Opacity"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				arrayListgradient.add(tempObject);
			}
			// Logs the count at error level under the tag "Size : ".
			Log.e("Size : ", arrayListgradient.size() + "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same as loadJSONFromAsset1 but for def1.json; null on an IOException likewise leaves the
	 * lens list empty.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getActivity().getAssets().open("def1.json");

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
	/**
	 * Rebuilds arrayList from the "Masks" array of def1.json. It reads the same four keys as the
	 * gradient parser, plus three lens keys.
	 */
	public void startDecodingLatestCurveData() {
		try {
			if (arrayList.size() > 0) {
				
				arrayList.clear();
			}
			// converting to JSON Object
			JSONObject obj = new JSONObject(loadJSONFromAsset());
			// Reading JSONArray named Masks from JSON Object
			JSONArray JSONArrayStore = obj.getJSONArray("Masks");

			for (int i = 0; i < JSONArrayStore.length(); i++) {

				// Reading JSONObject from JSONArray
				jsonObject = JSONArrayStore.getJSONObject(i);

				LenceBeans tempObject = new LenceBeans();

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
				
				// The lens fields drive the first step of the lens task: LensEffect picks between
				// the plain overlay view and a screen blend, and LensOpacity sets that blend's
				// strength.
				try {
					tempObject.setLens(jsonObject.getString("Lens"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					tempObject.setLensEffect(jsonObject.getString("LensEffect"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					tempObject.setLensOpacity(jsonObject.getString("LensOpacity"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added even when some keys failed to parse, which keeps index positions aligned
				// with the JSON array.
				arrayList.add(tempObject);
			}
			Log.e("Size : ", arrayList.size() + "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Applies the gradient entry at position to the preview. It shows the progress dialog, and the
	 * task dismisses it when done.
	 */
	public static void doMasking(int position) throws IOException {
		try {
			showProgress();
			
			// new Handler() binds to the calling thread's looper, so this must be called from a
			// thread that has one, such as the main thread. The task starts on that thread 1000 ms
			// after the dialog appears.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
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
	
	/**
	 * Applies the lens entry at position to the preview, with the same dialog and delay handling
	 * as doMasking.
	 */
	public static void doMaskingLens(int position) throws IOException {
		try {
			showProgress();
			
			// Same Handler rule as in doMasking: it needs a looper thread, and the lens task
			// starts 1000 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						new finalGPUAssignAsyncTaskLens(position).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds and applies the filter group for one gradient preset. doInBackground does nothing, so
	 * all the bitmap decoding and filter setup runs in onPostExecute on the main thread.
	 */
	public static class finalGPUAssignAsyncTask extends
			AsyncTask<Void, Void, Void> {
		PosterizeBeans currentBean;
		int position = 0;
		/**
		 * posi indexes both arrayListgradient and ArrayDataList.arrayList.
		 */
		public finalGPUAssignAsyncTask(int posi) {
			this.position = posi;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A fresh group is created even when nothing ends up matching; in that case it is
			// simply never applied.
			filterGroup = new GPUImageFilterGroup();
			currentBean = arrayListgradient.get(position);

			boolean doFilter = false;
			try {
				// Case-sensitive: only the exact text "ON" adds a saturation filter at 0.0, which
				// removes all color. Being added first, it runs before any blend in the group.
				if (currentBean.getGrayScale().equals("ON")) {
					doFilter = true;
					GPUImageSaturationFilter grayscaleFilter = new GPUImageSaturationFilter(
							0.0f);
					filterGroup.addFilter(grayscaleFilter);
				} 
			} catch (Exception ex) {

			}

			try {
				// The effect checks that follow each compare the whole effect string against one
				// name, so at most one blend filter is added. Matching is exact: "ColorBurn" has
				// no space, "Color Dodge" has one, and "Soft light" has a lower-case l. An unknown
				// name adds nothing, and a null effect throws in every block, so no blend is
				// added.
				if (currentBean.getEffect().equals("Screen")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageScreenBlendFilter overScreenOverlayFilter = new GPUImageScreenBlendFilter();

					// Opacity is a percentage mapped to 0-255 with integer division: 50 gives
					// 12750/100 = 127, and 100 gives 255. A non-numeric value throws here and this
					// blend is skipped. Since doFilter is already true, the group is still
					// applied, with only the grayscale filter if that was on.
					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				// Like the Screen block: the overlay image for this position has its alpha scaled
				// by the preset opacity, then is set as the blend's second input.
				if (currentBean.getEffect().equals("Difference")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageDifferenceBlendFilter overScreenOverlayFilter = new GPUImageDifferenceBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("ColorBurn")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageColorBurnBlendFilter overScreenOverlayFilter = new GPUImageColorBurnBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Color Dodge")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageColorDodgeBlendFilter overScreenOverlayFilter = new GPUImageColorDodgeBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Darken")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageDarkenBlendFilter overScreenOverlayFilter = new GPUImageDarkenBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Dissolve")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageDissolveBlendFilter overScreenOverlayFilter = new GPUImageDissolveBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Exclusion")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageExclusionBlendFilter overScreenOverlayFilter = new GPUImageExclusionBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Hard Light")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageHardLightBlendFilter overScreenOverlayFilter = new GPUImageHardLightBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Lighten")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageLightenBlendFilter overScreenOverlayFilter = new GPUImageLightenBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Add")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageAddBlendFilter overScreenOverlayFilter = new GPUImageAddBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}

			try {
				if (currentBean.getEffect().equals("Divide")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageDivideBlendFilter overScreenOverlayFilter = new GPUImageDivideBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Multiply")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageMultiplyBlendFilter overScreenOverlayFilter = new GPUImageMultiplyBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}

			try {
				if (currentBean.getEffect().equals("Overlay")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageOverlayBlendFilter overScreenOverlayFilter = new GPUImageOverlayBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Color")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageColorBlendFilter overScreenOverlayFilter = new GPUImageColorBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Hue")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageHueBlendFilter overScreenOverlayFilter = new GPUImageHueBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Saturation")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageSaturationBlendFilter overScreenOverlayFilter = new GPUImageSaturationBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Luminosity")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageLuminosityBlendFilter overScreenOverlayFilter = new GPUImageLuminosityBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Linear Burn")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageLinearBurnBlendFilter overScreenOverlayFilter = new GPUImageLinearBurnBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Soft light")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageSoftLightBlendFilter overScreenOverlayFilter = new GPUImageSoftLightBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Subtract")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayList.get(position).getImage());
					GPUImageSubtractBlendFilter overScreenOverlayFilter = new GPUImageSubtractBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			// When neither grayscale nor a known effect matched, the preview keeps whatever filter
			// it already had.
			if (doFilter) {
				try {
					GPUImageViewCroppedImage.setFilter(filterGroup);
				} catch (Exception ae) {
					ae.printStackTrace();
				}
			}
					// Runs in every case that reaches this point, so the dialog opened by
					// doMasking closes one second later.
					dismissProgress();
		}

	}
	/**
	 * Builds and applies the filter group for one lens preset. Like the gradient task, its real
	 * work happens on the main thread in onPostExecute.
	 */
	public static class finalGPUAssignAsyncTaskLens extends
			AsyncTask<Void, Void, Void> {
		LenceBeans currentBean;
		int position = 0;

		/**
		 * posi indexes arrayList, ArrayDataList.arrayListLance and ArrayDataList.arrayListgrad
		 * alike.
		 */
		public finalGPUAssignAsyncTaskLens(int posi) {
			this.position = posi;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			filterGroup = new GPUImageFilterGroup();
			// The group can receive up to three filters in this order: the lens screen blend, then
			// grayscale, then one named effect blend.
			currentBean = arrayList.get(position);

			boolean doFilter = false;
			try {
				// "Normal", in any case, shows the lens as a plain image view stacked over the
				// preview and leaves doFilter unset. Any other value hides that view and
				// screen-blends the lens into the filter group instead.
				if (currentBean.getLensEffect().equalsIgnoreCase("Normal")) {
					imgLances.setVisibility(View.VISIBLE);
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(),
							ArrayDataList.arrayListLance.get(position).getImage());
					imgLances.setImageBitmap(b);
					
				} else {
					doFilter = true;
					imgLances.setVisibility(View.GONE);
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(),
							ArrayDataList.arrayListLance.get(position).getImage());
					GPUImageScreenBlendFilter overScreenOverlayFilter = new GPUImageScreenBlendFilter();
					
					// Worked example: a LensOpacity of 80 gives 80*255/100 = 204, about 80 percent
					// of the lens image's alpha. If the text isn't numeric, the throw skips this
					// blend, but imgLances stays hidden and doFilter stays true.
					int op = Integer.parseInt(currentBean.getLensOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					filterGroup.addFilter(overScreenOverlayFilter);
				}
			} catch (Exception ex) {

			}
			
			// Same case-sensitive "ON" rule as in the gradient task.
			try {
				if (currentBean.getGrayScale().equals("ON")) {
					doFilter = true;
					GPUImageSaturationFilter grayscaleFilter = new GPUImageSaturationFilter(
							0.0f);
					filterGroup.addFilter(grayscaleFilter);
				} 
			} catch (Exception ex) {

			}

			// The effect blocks match names exactly as in the gradient task, but their overlay
			// image comes from ArrayDataList.arrayListgrad at this position.
			try {
				if (currentBean.getEffect().equals("Screen")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageScreenBlendFilter overScreenOverlayFilter = new GPUImageScreenBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Difference")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageDifferenceBlendFilter overScreenOverlayFilter = new GPUImageDifferenceBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("ColorBurn")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageColorBurnBlendFilter overScreenOverlayFilter = new GPUImageColorBurnBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Color Dodge")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageColorDodgeBlendFilter overScreenOverlayFilter = new GPUImageColorDodgeBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Darken")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageDarkenBlendFilter overScreenOverlayFilter = new GPUImageDarkenBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Dissolve")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageDissolveBlendFilter overScreenOverlayFilter = new GPUImageDissolveBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Exclusion")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageExclusionBlendFilter overScreenOverlayFilter = new GPUImageExclusionBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Hard Light")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageHardLightBlendFilter overScreenOverlayFilter = new GPUImageHardLightBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Lighten")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageLightenBlendFilter overScreenOverlayFilter = new GPUImageLightenBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Add")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageAddBlendFilter overScreenOverlayFilter = new GPUImageAddBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}

			try {
				if (currentBean.getEffect().equals("Divide")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageDivideBlendFilter overScreenOverlayFilter = new GPUImageDivideBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Multiply")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageMultiplyBlendFilter overScreenOverlayFilter = new GPUImageMultiplyBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}

			try {
				if (currentBean.getEffect().equals("Overlay")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageOverlayBlendFilter overScreenOverlayFilter = new GPUImageOverlayBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Color")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageColorBlendFilter overScreenOverlayFilter = new GPUImageColorBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Hue")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageHueBlendFilter overScreenOverlayFilter = new GPUImageHueBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Saturation")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageSaturationBlendFilter overScreenOverlayFilter = new GPUImageSaturationBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Luminosity")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageLuminosityBlendFilter overScreenOverlayFilter = new GPUImageLuminosityBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Linear Burn")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageLinearBurnBlendFilter overScreenOverlayFilter = new GPUImageLinearBurnBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Soft light")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageSoftLightBlendFilter overScreenOverlayFilter = new GPUImageSoftLightBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			
			try {
				if (currentBean.getEffect().equals("Subtract")) {
					doFilter = true;
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), ArrayDataList.arrayListgrad.get(position).getImage());
					GPUImageSubtractBlendFilter overScreenOverlayFilter = new GPUImageSubtractBlendFilter();

					int op = Integer.parseInt(currentBean.getOpacity());
					op = (op * 255) / 100;
					Bitmap bmp=adjustOpacity(b, op);
					overScreenOverlayFilter.setBitmap(bmp);
					
					filterGroup.addFilter(overScreenOverlayFilter);
				} 
			} catch (Exception ex) {

			}
			// With "Normal" and no other match, doFilter stays false; the lens shows only through
			// imgLances, and the preview keeps its previous filter.
			if (doFilter) {
				try {
					GPUImageViewCroppedImage.setFilter(filterGroup);
				} catch (Exception ae) {
					ae.printStackTrace();
				}
			}
					// Closes the dialog from doMaskingLens one second later.
					dismissProgress();
		}

	}
	
	/**
	 * Handles the two panel buttons and the save button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.FL_Gradient:

			// The panel slides in the first time. After that, SecondView always holds Ll_Recycler
			// here, so the last two branches behave the same: the panel slides out and back in
			// with its new contents.
			if (SecondView == null) {
				SingleflyIn(Ll_Recycler);
				SecondView = Ll_Recycler;
			} else if (SecondView != Ll_Recycler) {
				flyOut(SecondView, Ll_Recycler);
				SecondView = Ll_Recycler;
			} else {
				flyOut(SecondView, Ll_Recycler);
				SecondView = Ll_Recycler;
			}
			// The adapter is swapped while the slide animation runs, and the new list shows once
			// the panel is back.
			binddata("Gradient");
			Value = "Gradient";
			break;
		case R.id.FL_lences:

			// Here the list is bound before the animation starts. The panel logic is the same as
			// for Gradient.
			binddata("Lences");
			Value = "Lences";
			if (SecondView == null) {
				SingleflyIn(Ll_Recycler);
				SecondView = Ll_Recycler;
			} else if (SecondView != Ll_Recycler) {
				flyOut(SecondView, Ll_Recycler);
				SecondView = Ll_Recycler;
			} else {
				flyOut(SecondView, Ll_Recycler);
				SecondView = Ll_Recycler;
			}
			break;

		case R.id.imgButtonImage:
			try {
			

				// SaveImage shows the dialog, captures the preview off the main thread, then
				// replaces this screen with FilterActivity.
				new SaveImage().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		// The save case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
	
	/**
	 * Plays the slide-down animation on view and sets it to GONE when the animation ends.
	 */
	public static void SingleflyOut(final View view) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_back_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation anim) {

			}

			public void onAnimationRepeat(Animation anim) {

			}

			public void onAnimationEnd(Animation anim) {

				// Removing the listener and clearing the animation at the end keep the view from
				// holding onto the finished animation.
				animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
			}
		});

	}
	
	/**
	 * Makes view visible before starting the slide-up, so the animation has something to draw from
	 * its first frame.
	 */
	private static void SingleflyIn(View view) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_fast);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation anim) {

			}

			public void onAnimationRepeat(Animation anim) {

			}

			public void onAnimationEnd(Animation anim) {

				animation.setAnimationListener(null);
				view.clearAnimation();
			}
		});

	}

	/**
	 * Slides view out. Only when that animation ends is view hidden and viewFlyIn slid in and made
	 * visible. When both are the same view, the panel leaves and then returns.
	 */
	public static void flyOut(final View view, final View viewFlyIn) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_back_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation anim) {

			}

			public void onAnimationRepeat(Animation anim) {

			}

			public void onAnimationEnd(Animation anim) {

				animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
				flyIn(viewFlyIn);
				viewFlyIn.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Plays the slide-up animation on a view that is assumed to be visible already. flyOut sets
	 * visibility just after calling it, within the same end callback.
	 */
	private static void flyIn(View view) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation anim) {

			}

			public void onAnimationRepeat(Animation anim) {

			}

			public void onAnimationEnd(Animation anim) {

				animation.setAnimationListener(null);
				view.clearAnimation();
			}
		});

	}
	

	/**
	 * Called from SaveImage's background thread. It stores a capture of the filtered preview in
	 * CommonUtilities.FinalBitmap, which FilterActivity is started after.
	 */
	public void mergeAndSave() {
		// Allocates an ARGB_8888 bitmap sized to the preview area as laid out; this needs RL_GPU
		// to have been measured.
		Bitmap bmOverlay = Bitmap.createBitmap(RL_GPU.getWidth(),
				RL_GPU.getHeight(), Bitmap.Config.ARGB_8888);

		new Canvas(bmOverlay);

		try {
			// GPUImageView.capture waits for the GL thread to render and then returns the frame as
			// a bitmap, which is why it can throw InterruptedException. If interrupted,
			// FinalBitmap keeps its previous value.
			CommonUtilities.FinalBitmap = GPUImageViewCroppedImage.capture();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.i("TAG", "Image Created");
	}
	
	// Scales the bitmap's alpha channel to the given opacity (0-255)
	public static Bitmap adjustOpacity(Bitmap bitmap, int opacity)
	{
	    // decodeResource results are usually immutable, so they are copied to a mutable ARGB_8888
	    // bitmap. A mutable input is changed in place and returned as the same object.
	    Bitmap mutableBitmap = bitmap.isMutable()
	                               ? bitmap
	                               : bitmap.copy(Bitmap.Config.ARGB_8888, true);
	    Canvas canvas = new Canvas(mutableBitmap);
	    // Only the low 8 bits are kept and moved into the alpha byte, with RGB left zero. 127
	    // becomes 0x7F000000, while 300 wraps to 300 & 0xFF = 44.
	    int colour = (opacity & 0xFF) << 24;
	    // DST_IN keeps the bitmap's own pixels and multiplies them by this color's alpha. 255
	    // leaves the bitmap unchanged, 127 roughly halves every pixel's alpha, and 0 makes it
	    // fully transparent.
	    canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
	    return mutableBitmap;
	}
	
	/**
	 * Runs the save flow: the dialog on the main thread, the capture on a worker thread, then
	 * navigation back on the main thread.
	 */
	private class SaveImage extends AsyncTask<Object, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			showProgress();

		}

		@Override
		protected String doInBackground(Object... params) {
			try {
				
				// Any exception is logged and swallowed, so navigation to FilterActivity still
				// happens even if the capture failed.
				mergeAndSave();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Closed at once, not by the delayed dismissProgress, as the host finishes below.
			progress.dismiss();
			// The next screen starts before this activity finishes; overridePendingTransition
			// right after finish sets the slide used for this switch.
			startActivity(new Intent(getActivity(),
					FilterActivity.class));

			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.right_in,
					R.anim.left_out);

		}

	}

	/**
	 * Builds and shows a new blocking dialog on mContext. The dialog can't be cancelled by back or
	 * by an outside touch, so only dismissProgress or SaveImage close it.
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
	 * Closes the current dialog 1000 ms after this call. A failure during dismissal, such as a
	 * missing dialog, is ignored.
	 */
	public static void dismissProgress() {
		try
		{
		// Like doMasking, the Handler needs a looper thread. The dialog is looked up when the
		// delay ends, so it closes whichever dialog is current at that moment.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					progress.dismiss();
				} catch (Exception ae) {

				}
			}
		}, 1000);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads an interstitial only on every seventh count: 7 and 14 trigger it, while 8 does not.
	 */
	public static void displayAds() {
		if (AddCounter % 7 == 0) {
			loadInterstitialAd();
		}
	}
	
	/**
	 * Requests a Facebook interstitial that shows itself once loaded and falls back to AdMob on
	 * error. onCreateView calls this, so every new screen makes a request.
	 */
	private static void loadInterstitialAd() {
		interstitialAd = new com.facebook.ads.InterstitialAd(mContext,CommonUtilities.BG_Intertitial_KEY);
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Any Facebook load error falls back to an AdMob interstitial request.
				displayAdMobInAd();
			}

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
		});
		interstitialAd.loadAd();
	}
	
	/**
	 * Creates an AdMob interstitial and loads it with a test-device request; displayInterstitial
	 * shows it once it has loaded.
	 */
	private static void displayAdMobInAd() {
		try {
			interstitial = new InterstitialAd(mContext);
			interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);

		} catch (NullPointerException ne) {

		} catch (Exception e) {

		}
		// If creation above failed, the exception was swallowed and interstitial may still be null
		// or left from an earlier call.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(CommonUtilities.TestDeviceID).build();
		interstitial.loadAd(adRequest);

		// The listener is attached after loadAd starts, and only onAdLoaded does anything beyond
		// calling the superclass.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
			}

			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);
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
	 * Shows the AdMob interstitial only if it reports loaded. Any exception, including a null ad,
	 * is ignored.
	 */
	public static void displayInterstitial() {
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Resets the panel state, so the next Gradient or Lens tap slides the panel in instead of out
	 * and back in.
	 */
	public static void clearData() {
		SecondView = null;
	}
	
	/**
	 * Requests a Facebook banner of height 50. On success it fills the banner container; on error
	 * it tries an AdMob banner.
	 */
	private void displayFBBanner()
	{
		final AdView adFbView = new AdView(getActivity(), CommonUtilities.BG_Banner_KEY, AdSize.BANNER_HEIGHT_50);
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
				// Clearing first keeps a single banner in the container even if this callback
				// fires more than once.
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
	 * Fallback banner: an AdMob smart banner loaded with a test-device request.
	 */
	public void displayAdMobBannerAds() {
		final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(CommonUtilities.TestDeviceID).build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				try {
					Log.e("AM Banner Ads", "onAdLoaded");
					// Replaces whatever the container holds. Any failure while adding is only
					// logged.
					RL_BannerAd.removeAllViews();
					RL_BannerAd.addView(adView);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			public void onAdClosed() {
				super.onAdClosed();
			}

			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);
				// A failed AdMob banner is only logged, and the container keeps its earlier
				// contents.
				Log.e("AM Banner Ads", "onAdFailedToLoad " + errorcode);
			}

			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

}
