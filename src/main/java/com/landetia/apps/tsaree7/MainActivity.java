/*
 * Loads the image at PaintList.sImageUri into the item_pager_image layout through the shared
 * ImageLoader, toggling a spinner while it loads and showing a toast on failure, and inserts a
 * banner AdView into the footer. The options field is built in onCreate before any display call
 * and is also read by the inner pager adapter, so pages may only be created after onCreate. The ad
 * view lives from onCreate until onDestroy. A static helper writes a bitmap as a JPEG into the
 * cache directory, and a private helper builds a send intent that points at such a file through a
 * content URI.
 */
package com.landetia.apps.tsaree7;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows one image chosen through PaintList.sImageUri, with a banner ad added to the footer layout.
 */
public class MainActivity extends BaseActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private AdView myAdView;

	/**
	 * Shared display settings built in onCreate; the field is null until then, so the activity's
	 * display call and the pager adapter both rely on onCreate having run first.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_pager_image);

		// An empty URI and a failed load show fixed drawables, and the view is cleared before each
		// load. Downloads are cached on disk, and the bitmap is scaled to fit the target exactly.
		// It is decoded as RGB_565 at 2 bytes per pixel instead of 4, EXIF orientation is applied,
		// and the image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Display Image
		ImageView imageView = findViewById(R.id.image);
		final ProgressBar spinner = findViewById(R.id.loading);

		// The load runs asynchronously; the listener shows the spinner when it starts and hides it
		// on both success and failure.
		imageLoader.displayImage(PaintList.sImageUri, imageView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						String message = null;
						// Maps each failure type to a short user message; a type not listed leaves
						// message null.
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
						}
						Toast.makeText(MainActivity.this, message,
								Toast.LENGTH_SHORT).show();

						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}
				});

		// Create an ad.
		myAdView = new AdView(this);
		// Size and ad unit id are set before loadAd is called below.
		myAdView.setAdSize(AdSize.BANNER);
		myAdView.setAdUnitId(AD_UNIT_ID);
		
		LinearLayout footer = findViewById(R.id.footer);
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		      // Index 0 places the banner before any existing children of the footer.
		      footer.addView(myAdView,0, adParams);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		myAdView.loadAd(adRequest);
	}
	
	
	/**
	 * Releases the ad view's resources before the activity is torn down; myAdView is assigned in
	 * onCreate, so it is non-null here.
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		myAdView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		switch (item.getItemId()) {

		case R.id.action_search:

			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onBackPressed() {
		// Stops the loader's pending display tasks before leaving; because the loader is a
		// singleton, this also stops tasks started by other activities.
		imageLoader.stop();

		super.onBackPressed();
	}

	
	// ------------------------------------------ Pager Adapter
	// ----------------------------------
	

	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Image URIs to page through; getCount returns its length, so positions run from 0 to
		 * length minus one.
		 */
		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflates a fresh page from the same layout the activity uses, loads images[position]
			// into it with the shared options, and adds it at index 0 of the container. The
			// returned view is the key that isViewFromObject and destroyItem receive back.
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			assert imageLayout != null;
			ImageView imageView = imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

			imageLoader.displayImage(images[position], imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							Toast.makeText(MainActivity.this, message,
									Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This check works because instantiateItem returns the page view itself as its key.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state across recreation, and restoreState
			// above is empty to match.
			return null;
		}
	}

	
	
	/**
	 * Writes the bitmap as a JPEG at quality 100 into the cache directory under the given name. An
	 * existing file with that name is left untouched, so a later call with the same name and a
	 * different bitmap keeps the old content.
	 */
	public static void createCachedFile(String shareFileName, Bitmap icon,
			Context ctx) {
		try {
			// Target file in the cache directory
			File file = new File(ctx.getCacheDir() + File.separator
					+ shareFileName);
			if (!file.exists()) {

				// Write the bitmap as JPEG
				FileOutputStream out = new FileOutputStream(file);
				try {
					icon.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
				} finally {
					// Closing in finally releases the stream even if compress or flush throws.
					out.close();
				}
			}

		} catch (Exception e) {
			// Any exception, such as a failed file open, is logged here and not rethrown, so
			// callers cannot tell whether the file was written.
			Log.e("saveTempFile()", "**** Error");
		}
	}

	
	

	private Intent getDefaultShareIntent(String shareFileName) {

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "makeup");
		String path = "content://com.landetia.apps.tsaree7.cachefileprovider"
				+ File.separator + getCacheDir() + File.separator
				+ shareFileName;

		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
		// Lets the receiving app read the content URI without holding its own permission on the
		// provider.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		return shareIntent;
	}

}
