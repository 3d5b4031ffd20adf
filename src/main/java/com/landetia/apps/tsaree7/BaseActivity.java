/*
 * Supplies the ImageLoader singleton to every activity that extends this base.
 */
package com.landetia.apps.tsaree7;

import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends FragmentActivity {

	protected static ImageLoader imageLoader = ImageLoader.getInstance();

}
