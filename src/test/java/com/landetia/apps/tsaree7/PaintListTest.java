/*
 * Robolectric tests of the launcher grid screen PaintList, plus shared helpers that
 * MainActivityTest and StartApp import. A tab click refills the grid. A tapped cell opens the
 * viewer directly, or through SplashScreenActivity when the static ad clock says an ad is due. The
 * tapped uri is passed on in PaintList.sImageUri. Tests share the statics mLastAdTime, mAdInterval
 * and sImageUri, so each test sets the values it relies on before it taps.
 */
package com.landetia.apps.tsaree7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PaintListTest {

	/** Idles the main looper, where the shared loader posts its results, until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of a 20 ms sleep plus a main-looper idle, about 2 s in all, give the
		// loader's worker threads time to post; the final assert fails the test if the condition
		// still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static int drawableId(String uri) {
		return Integer.parseInt(uri.substring("drawable://".length()));
	}

	/** The colour of the picture that a drawable:// uri names, read from the app's own file. */
	static int pictureColor(String uri) {
		// Only pixel (0,0) is compared, so two pictures can be told apart only if they differ
		// there.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId(uri))
				.getPixel(0, 0);
	}

	static int shownColor(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static PaintList start() {
		// Resolves the launcher intent as a device would and asserts that it targets PaintList, so
		// a change to the launcher entry fails here first.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.landetia.apps.tsaree7");
		assertEquals(PaintList.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(PaintList.class, launch).setup().get();
	}

	private static void assertHighlighted(PaintList activity, Button pressed) {
		// Exactly the pressed tab must have the press colour and the rest plain white; the cast
		// fails if a background is not a ColorDrawable.
		int press = activity.getResources().getColor(R.color.press);
		for (Button button : new Button[] { activity.mAllButton, activity.mBrownButton,
				activity.mBlueButton, activity.mGreenButton, activity.mHazelButton }) {
			assertEquals(button == pressed ? press : Color.WHITE,
					((ColorDrawable) button.getBackground()).getColor());
		}
	}

	private static Intent tapCell(PaintList activity, int position) {
		// Passes the position as the id too, which matches getItemId; the request code must be 0,
		// so cells start activities for a result.
		activity.gridView.performItemClick(null, position, position);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		return started.intent;
	}

	@Test
	public void startShowsTabsGridOfAllAndBanner() throws Exception {
		PaintList activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		assertTrue(ImageLoader.getInstance().isInited());

		assertEquals("All", activity.mAllButton.getText().toString());
		assertEquals("Brown", activity.mBrownButton.getText().toString());
		assertEquals("Blue", activity.mBlueButton.getText().toString());
		assertEquals("Green", activity.mGreenButton.getText().toString());
		assertEquals("Hazel", activity.mHazelButton.getText().toString());
		assertHighlighted(activity, activity.mAllButton);

		assertEquals(104, activity.gridView.getAdapter().getCount());
		// Waits for at least two cells and for the second cell's bitmap, because cell 1 is the one
		// checked against HAZEL[1].
		idleUntil(() -> activity.gridView.getChildCount() > 1
				&& ((ImageView) activity.gridView.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
		assertEquals(pictureColor(Constants.HAZEL[1]), shownColor((ImageView) activity.gridView.getChildAt(1)));

		assertTrue(((LinearLayout) activity.findViewById(R.id.footer)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void eachTabRefillsTheGridAndIsTheOnlyOneHighlighted() {
		PaintList activity = start();
		// All comes last, after the other tabs have changed the grid, and it expects the same
		// array as Hazel.
		Object[][] tabs = { { activity.mBrownButton, Constants.IMAGESA }, { activity.mBlueButton, Constants.BLUE },
				{ activity.mGreenButton, Constants.GREEN }, { activity.mHazelButton, Constants.HAZEL },
				{ activity.mAllButton, Constants.HAZEL } };
		for (Object[] tab : tabs) {
			Button button = (Button) tab[0];
			String[] images = (String[]) tab[1];
			button.performClick();
			assertEquals(images.length, activity.gridView.getAdapter().getCount());
			// The last item is checked as well as the count, so an array of the right length with
			// the wrong contents still fails.
			assertEquals(images[images.length - 1], activity.gridView.getAdapter().getItem(images.length - 1));
			assertHighlighted(activity, button);
		}
	}

	@Test
	public void newButtonsViewTheOtherAppsInTheStore() {
		PaintList activity = start();
		activity.findViewById(R.id.new1_button).performClick();
		Intent first = shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.new2_button).performClick();
		Intent second = shadowOf(activity).getNextStartedActivity();

		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.landetia.apps.adafeer"), first.getData());
		assertEquals(Intent.ACTION_VIEW, second.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.landetia.apps.makeup"), second.getData());
	}

	@Test
	public void tapOpensThatPictureOfTheTabInTheViewer() {
		PaintList activity = start();
		activity.mGreenButton.performClick();
		// Setting the ad clock to now means no ad is due, so the tap goes straight to
		// MainActivity.
		PaintList.mLastAdTime = System.currentTimeMillis();

		Intent started = tapCell(activity, 7);

		assertEquals(Constants.GREEN[7], PaintList.sImageUri);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void adIsDueAfter40sFirstThenEvery180s() {
		PaintList activity = start();
		// Trace: with a 40 s interval, 30 s since the last ad gives the viewer and 50 s gives the
		// ad screen; after that, 100 s gives the viewer again and 190 s gives the ad screen, which
		// fits a 180 s interval once an ad is due.
		PaintList.mAdInterval = 40 * 1000;
		PaintList.mLastAdTime = System.currentTimeMillis() - 30 * 1000;
		assertEquals(MainActivity.class.getName(), tapCell(activity, 0).getComponent().getClassName());

		PaintList.mLastAdTime = System.currentTimeMillis() - 50 * 1000;
		assertEquals(SplashScreenActivity.class.getName(), tapCell(activity, 0).getComponent().getClassName());

		PaintList.mLastAdTime = System.currentTimeMillis() - 100 * 1000;
		assertEquals(MainActivity.class.getName(), tapCell(activity, 0).getComponent().getClassName());
		PaintList.mLastAdTime = System.currentTimeMillis() - 190 * 1000;
		assertEquals(SplashScreenActivity.class.getName(), tapCell(activity, 0).getComponent().getClassName());
	}

	@Test
	public void dueAdScreenFindsNoAdAndOpensTheTappedPicture() throws Exception {
		PaintList activity = start();
		activity.mBrownButton.performClick();
		// 200 s since the last ad is past both intervals, so the tap must open the ad screen.
		PaintList.mLastAdTime = System.currentTimeMillis() - 200 * 1000;

		// The InterstitialAd shown here calls onAdFailedToLoad from loadAd, so openPicture runs
		// during setup: it starts MainActivity and finishes the ad screen.
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tapCell(activity, 4))
				.setup().get();
		Intent viewer = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The viewer reads IMAGESA[4] from sImageUri, which the tap on cell 4 of the Brown tab
		// wrote.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, viewer).setup().get();
		ImageView image = main.findViewById(R.id.image);
		idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(pictureColor(Constants.IMAGESA[4]), shownColor(image));
	}
}
