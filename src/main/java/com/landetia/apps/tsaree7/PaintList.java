/*
 * Shows a grid of images taken from one of several fixed string arrays, with five category buttons
 * that switch the array and highlight the pressed button. Tapping an image stores its string in
 * the static sImageUri and then starts either a splash screen or the main screen, chosen by a time
 * gate held in static fields. onCreate adds a banner ad to the footer, and onDestroy destroys it.
 * Two image buttons open store pages through ACTION_VIEW.
 */
package com.landetia.apps.tsaree7;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;

/**
 * The activity is the click listener for all seven buttons. Grid content and button highlighting
 * both come from setGrid.
 */
public class PaintList extends Activity implements View.OnClickListener {
    private static final String AD_UNIT_ID=
            "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID_in =
            "ca-app-pub-0000000000000000/1111111111";
    private AdView myAdView;
    GridView gridView;
    Button mAllButton,mBrownButton,mBlueButton,mGreenButton,mHazelButton;
    ImageButton mNew1Button,mNew2Button;
    public static int sPosition=0;
    public static Integer sImageTId = 0;
    public static Integer sImageId = 0;
    public static int sLetterIndex = 0;
    /**
     * Public and static, so the chosen entry stays reachable from other classes after this
     * activity is gone. It is null until the first tap.
     */
    public static String sImageUri = null;
    /**
     * The value is in milliseconds. isTimeForAd raises it to 180000 once an ad is due, and no code
     * here lowers it again.
     */
    public static long mAdInterval=40*1000;
    /**
     * This is set when the class loads, not when the activity is created, so the first interval
     * counts from process start.
     */
    public static long mLastAdTime=System.currentTimeMillis();
    public static long mLastCheckTime=0;
    private InterstitialAd mInterstitial;
    final Handler updateHandler = new Handler();
    /**
     * The item listener reads this field at tap time, so after a category switch a tap indexes
     * into the newly chosen array.
     */
    String[] IMAGES=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paint_list);

        mAllButton=findViewById(R.id.all_button);
        mBrownButton=findViewById(R.id.Brown_EYES_button);
        mBlueButton=findViewById(R.id.Blue_EYES_button);
        mGreenButton=findViewById(R.id.green_EYES_button);
        mHazelButton=findViewById(R.id.Hazel_EYES_button);
        mNew1Button=findViewById(R.id.new1_button);
        mNew2Button=findViewById(R.id.new2_button);


        // One listener serves all buttons, and onClick tells them apart by comparing view
        // references.
        mAllButton.setOnClickListener(PaintList.this);
        mBrownButton.setOnClickListener(PaintList.this);
        mBlueButton.setOnClickListener(PaintList.this);
        mGreenButton.setOnClickListener(PaintList.this);
        mHazelButton.setOnClickListener(PaintList.this);
        mNew1Button.setOnClickListener(PaintList.this);
        mNew2Button.setOnClickListener(PaintList.this);

        myAdView = new AdView(this);
        myAdView.setAdSize(AdSize.BANNER);
        myAdView.setAdUnitId(AD_UNIT_ID);
        LinearLayout footer = findViewById(R.id.footer);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the banner before any views the footer layout already holds.
        footer.addView(myAdView, 0, params);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);

        gridView = findViewById(R.id.gridView1);
        // This call must come after gridView is looked up, because setGrid uses gridView.
        setGrid(0);

    }

    /**
     * First every category button is reset to white, then only the matching one is highlighted. A
     * position outside 0 to 4, such as 5, leaves all buttons white and keeps the previous IMAGES;
     * on a first call that would still be null.
     */
    private void setGrid(int position) {
        mAllButton.setBackgroundColor(Color.WHITE);
        mBrownButton.setBackgroundColor(Color.WHITE);
        mBlueButton.setBackgroundColor(Color.WHITE);
        mGreenButton.setBackgroundColor(Color.WHITE);
        mHazelButton.setBackgroundColor(Color.WHITE);

        if(position==0) {
            IMAGES = Constants.HAZEL;
            mAllButton.setBackgroundColor(getResources().getColor(R.color.press));
        }
        else if(position==1) {
            IMAGES = Constants.IMAGESA;
            mBrownButton.setBackgroundColor(getResources().getColor(R.color.press));
        }

            if(position==2){
                IMAGES = Constants.BLUE;
                mBlueButton.setBackgroundColor(getResources().getColor(R.color.press));
            }
            if(position==3){
                IMAGES = Constants.GREEN;
                mGreenButton.setBackgroundColor(getResources().getColor(R.color.press));
            }
            if(position==4){
                IMAGES = Constants.HAZEL;
                mHazelButton.setBackgroundColor(getResources().getColor(R.color.press));
            }

        // Each call builds a new adapter and re-registers the item listener, which replaces the
        // earlier one.
        gridView.setAdapter(new ImageAdapter(this, IMAGES));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This position is the tapped index within IMAGES and shadows setGrid's own
                // parameter.
                sImageUri = IMAGES[position];
                Intent intent;
                // The try is needed only because isTimeForAd declares ParseException. Both
                // branches use request code 0, so a result cannot show which screen was opened.
                try {
                    if (isTimeForAd()) {
                        intent = new Intent(PaintList.this, SplashScreenActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        intent = new Intent(PaintList.this, MainActivity.class);
                        startActivityForResult(intent, 0);
                    }
                } catch (ParseException e) {}
            }
        });
    }

    @Override
    public void onDestroy (){
        // The banner is destroyed before the superclass teardown.
        myAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void noAdFound(){
        updateHandler.post(new Runnable(){
            public void run() {

            }
        });
    }

    public void bannerLoadSucceeded(){
        updateHandler.post(new Runnable(){
            public void run() {

            }
        });
    }

    public void adClicked(){
        updateHandler.post(new Runnable(){
            public void run() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // These are identity checks against the stored button references, so only these exact
        // views take a branch.
        if (mAllButton == v) {
            setGrid(0);
        }else if (mBrownButton == v) {
            setGrid(1);
        }
       else if (mBlueButton == v) {
            setGrid(2);
        }
        else if (mGreenButton == v) {
            setGrid(3);
        }
        else if (mHazelButton == v) {
            setGrid(4);
        }else if (mNew1Button == v) {
            // The https store URI is sent as an implicit ACTION_VIEW, so whichever app the system
            // resolves for it handles the page.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.landetia.apps.adafeer"));
            startActivity(browserIntent);
        }
        else if (mNew2Button == v) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.landetia.apps.makeup"));
            startActivity(browserIntent);
        }
    }

    // True once the interval has passed since the last ad; later intervals are longer.
    private boolean isTimeForAd()throws ParseException {
        boolean OK = false;
        mLastCheckTime = System.currentTimeMillis();
        // mLastCheckTime is overwritten on every call, but mLastAdTime moves only when an ad is due.
        // Both are static, so the timer survives activity recreation and starts from class load.
        // The comparison is strict. For example, with class load at 0 s, a click at 30 s gives
        // false and a click at 50 s gives true. The next one is then due only after 230 s.
        if(mLastCheckTime-mLastAdTime>mAdInterval) {
            // Only the first successful check uses the 40 s start value. After that the gate waits
            // 180 s between ads.
            mAdInterval=180*1000;
            OK=true;
            mLastAdTime=mLastCheckTime;
        }
        return OK;
    }

    private void showInterstitial() {
        mInterstitial = new InterstitialAd(PaintList.this);
        mInterstitial.setAdUnitId(AD_UNIT_ID_in);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitial.show();
            }

            @Override
            public void onAdClosed() {
            }
        });
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }
 }
