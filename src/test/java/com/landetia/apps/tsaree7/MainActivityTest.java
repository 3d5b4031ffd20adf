package com.landetia.apps.tsaree7;

import static com.landetia.apps.tsaree7.PaintListTest.drawableId;
import static com.landetia.apps.tsaree7.PaintListTest.idleUntil;
import static com.landetia.apps.tsaree7.PaintListTest.pictureColor;
import static com.landetia.apps.tsaree7.PaintListTest.shownColor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The uri is global static state, so it must be written before setup; it also stays set for
	 * any activity built later in the same process.
	 */
	private static MainActivity open(String uri) {
		PaintList.sImageUri = uri;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void assertShownAfterLoading(MainActivity activity, String uri) throws Exception {
		ImageView image = activity.findViewById(R.id.image);
		View spinner = activity.findViewById(R.id.loading);
		// Waits for the spinner to be gone as well as for a bitmap, so the colour check runs only
		// after loading has finished.
		idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && spinner.getVisibility() == View.GONE);
		assertEquals(pictureColor(uri), shownColor(image));
	}

	@Test
	public void showsThePictureOfTheChosenUriWithTheBannerFirstInTheFooter() throws Exception {
		MainActivity activity = open(Constants.GREEN[2]);
		assertShownAfterLoading(activity, Constants.GREEN[2]);
		assertTrue(((LinearLayout) activity.findViewById(R.id.footer)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void everyNumberInConstantsIsAPictureOfTheApp() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Every uri in all four arrays must parse to a drawable-type resource that decodes to a
		// bitmap, so a number that no longer matches a picture fails here.
		for (String[] images : new String[][] { Constants.IMAGESA, Constants.HAZEL, Constants.GREEN, Constants.BLUE }) {
			for (String uri : images) {
				int id = drawableId(uri);
				assertEquals("drawable", res.getResourceTypeName(id));
				assertNotNull(uri, BitmapFactory.decodeResource(res, id));
			}
		}
	}

	@Test
	public void missingUriShowsEmptyAndFailedLoadShowsErrorWithItsReason() throws Exception {
		// The test does not idle here: for a null uri, the empty-uri drawable must already be set
		// when setup returns.
		ImageView empty = open(null).findViewById(R.id.image);
		assertEquals(R.drawable.ic_empty, shadowOf(empty.getDrawable()).getCreatedFromResId());

		MainActivity failed = open("drawable://2130837584");
		ImageView image = failed.findViewById(R.id.image);
		View spinner = failed.findViewById(R.id.loading);
		idleUntil(() -> spinner.getVisibility() == View.GONE);
		assertEquals(R.drawable.ic_error, shadowOf(image.getDrawable()).getCreatedFromResId());
		// No drawable has that number: openRawResource throws, which the loader reports as UNKNOWN.
		assertEquals("Unknown error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuHoldsSearchAndBackStopsTheLoaderAndCloses() throws Exception {
		MainActivity activity = open(Constants.IMAGESA[0]);
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem search = menu.findItem(R.id.action_search);
		assertTrue(activity.onOptionsItemSelected(search));

		// After back, a new viewer with another uri must still load its picture, so whatever back
		// does to the loader must not block later displays.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertShownAfterLoading(open(Constants.IMAGESA[1]), Constants.IMAGESA[1]);
	}

	@Test
	public void cachedFileIsAJpegAndAnExistingOneIsKept() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.jpg");
		// The file is deleted first so that the first call really writes it; a file left by an
		// earlier run would otherwise be kept, and old bytes would be checked.
		file.delete();
		MainActivity.createCachedFile("share.jpg", Bitmap.createBitmap(new int[] { Color.RED }, 1, 1,
				Bitmap.Config.ARGB_8888), RuntimeEnvironment.getApplication());
		byte[] written = Files.readAllBytes(file.toPath());
		// The bytes 0xFF 0xD8 are the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, written[0]);
		assertEquals((byte) 0xD8, written[1]);

		// The second call has a different bitmap but must leave the bytes unchanged, which shows
		// that an existing file is not overwritten.
		MainActivity.createCachedFile("share.jpg", Bitmap.createBitmap(new int[] { Color.BLUE }, 1, 1,
				Bitmap.Config.ARGB_8888), RuntimeEnvironment.getApplication());
		assertArrayEquals(written, Files.readAllBytes(file.toPath()));
	}
}
