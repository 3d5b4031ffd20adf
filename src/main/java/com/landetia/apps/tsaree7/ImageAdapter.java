/*
 * Gives a grid one cell per uri string, with the string as the item and the position as the id. A
 * cell's ImageView is built once and then reused for other positions, so only the picture is set
 * again each time. BaseActivity.imageLoader fills the picture, using a set fallback drawable when
 * the uri is empty or the load fails.
 */
package com.landetia.apps.tsaree7;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One grid cell per uri, each an ImageView that the shared loader fills from its uri.
 */
public class ImageAdapter extends BaseAdapter {

	private final Context context;
	private final String[] images;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error).build();

	public ImageAdapter(Context context, String[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is either null or a cell this adapter built earlier, so the cast holds only
		// while the grid is given views from this adapter alone.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Converts 72 dp to pixels: at density 2.0 a cell is 144 px tall, and its width
			// follows the grid column.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Runs for new and reused cells alike, so a reused view is pointed at its new position's
		// uri and does not keep showing the old picture.
		BaseActivity.imageLoader.displayImage(images[position], imageView, options);
		return imageView;
	}

}
