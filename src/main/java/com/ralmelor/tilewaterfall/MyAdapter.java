/*
 * Feeds a GridView one square ImageView per entry of the activity's a_small_pic. Each call reads
 * a_small_pic and s_mask_NxN through the MainActivity it was given, so a mask saved by the game
 * shows the next time the grid asks for its views.
 */
package com.ralmelor.tilewaterfall;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * One cell per picture in a_small_pic. Pictures solved at this grid size ('1' in s_mask_NxN)
 * stand on a green frame.
 */
public class MyAdapter extends BaseAdapter {

	Context context1;
	MainActivity myMainActivity;

	public MyAdapter(Context p_context, MainActivity p_myMainActivity) {
		context1 = p_context;
		myMainActivity = p_myMainActivity;
	}

	@Override
	public int getCount() {
		return myMainActivity.a_small_pic.length;
	}

	@Override
	public Object getItem(int position) {
		return myMainActivity.a_small_pic[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already has its size and padding, so only its picture and background are
		// set again below.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// As wide as the columns that FragmentList sets.
			int i_size = ((GridView) parent).getColumnWidth();
			imageView = new ImageView(context1);
			imageView.setLayoutParams(new GridView.LayoutParams(i_size, i_size));
			// The 8-pixel padding leaves a border of background around the picture, and that
			// border is the green frame.
			imageView.setPadding(8, 8, 8, 8);
		}
		imageView.setImageResource(myMainActivity.a_small_pic[position]);
		// s_mask_NxN must be at least position + 1 characters long, or charAt throws;
		// FragmentListTest checks that masks are padded to a hundred.
		imageView.setBackgroundColor(myMainActivity.s_mask_NxN.charAt(position) == '1' ? Color.GREEN : Color.TRANSPARENT);
		return imageView;
	}

}
