package com.ralmelor.tilewaterfall;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * The picture MainActivity.i_pic_current cut into an NxN grid of shuffled tiles. A tile is dragged
 * onto another cell to swap the two; the picture is saved as solved once every cell shows its own
 * tile.
 */
public class FragmentGame extends Fragment {

	int i_tile_cnt_x;
	int i_tile_cnt_y;
	// The cell whose tile is lifted, -1 for none, and where that tile is drawn.
	int i_pic_current = -1;
	int i_pic_cur_x1;
	int i_pic_cur_y1;
	// Where the grid starts in image1, and the size of one cell.
	int i_disp_offx;
	int i_disp_offy;
	int i_disp_w1;
	int i_disp_h1;
	// Tile k is row * i_tile_cnt_x + column of the picture; cell k shows tile a_sorted[k].
	Bitmap[] a_pic1;
	int[] a_sorted;
	// The finger's distance from the lifted tile's top-left.
	private int i_grab_x;
	private int i_grab_y;

	View rootView;
	ImageView image1;
	MyApplication myApplication;
	MainActivity myMainActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_game, container, false);

		myApplication = (MyApplication) getActivity().getApplicationContext();
		myMainActivity = (MainActivity) getActivity();

		i_tile_cnt_x = myApplication.i_tile_cnt_x;
		i_tile_cnt_y = i_tile_cnt_x;
		Bitmap pic = BitmapFactory.decodeResource(getResources(), myMainActivity.a_small_pic[myMainActivity.i_pic_current]);
		int i_tile_w = pic.getWidth() / i_tile_cnt_x;
		int i_tile_h = pic.getHeight() / i_tile_cnt_y;
		a_pic1 = new Bitmap[i_tile_cnt_x * i_tile_cnt_y];
		a_sorted = new int[a_pic1.length];
		for (int k = 0; k < a_pic1.length; k++) {
			a_pic1[k] = Bitmap.createBitmap(pic, (k % i_tile_cnt_x) * i_tile_w, (k / i_tile_cnt_x) * i_tile_h, i_tile_w, i_tile_h);
			a_sorted[k] = k;
		}
		Random random = new Random();
		while (my_solved()) {
			for (int k = a_sorted.length - 1; k > 0; k--) {
				my_swap(k, random.nextInt(k + 1));
			}
		}

		image1 = rootView.findViewById(R.id.image1);
		image1.setImageDrawable(new Game_myImageView(getResources(), this));

		// The largest cells of the tiles' shape that fit the whole grid into image1, centred.
		image1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				float f_scale = Math.min((float) v.getWidth() / (i_tile_cnt_x * a_pic1[0].getWidth()),
						(float) v.getHeight() / (i_tile_cnt_y * a_pic1[0].getHeight()));
				i_disp_w1 = (int) (a_pic1[0].getWidth() * f_scale);
				i_disp_h1 = (int) (a_pic1[0].getHeight() * f_scale);
				i_disp_offx = (v.getWidth() - i_tile_cnt_x * i_disp_w1) / 2;
				i_disp_offy = (v.getHeight() - i_tile_cnt_y * i_disp_h1) / 2;
				v.invalidate();
			}
		});

		// Down lifts the tile under the finger, move drags it, and up over another cell swaps the
		// two cells. Up over its own cell or outside the grid changes nothing.
		image1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent p_event) {
				int i_cell = my_cell(p_event.getX(), p_event.getY());
				switch (p_event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (i_cell == -1) {
							return false;
						}
						i_pic_current = i_cell;
						i_pic_cur_x1 = i_disp_offx + (i_cell % i_tile_cnt_x) * i_disp_w1;
						i_pic_cur_y1 = i_disp_offy + (i_cell / i_tile_cnt_x) * i_disp_h1;
						i_grab_x = (int) p_event.getX() - i_pic_cur_x1;
						i_grab_y = (int) p_event.getY() - i_pic_cur_y1;
						break;
					case MotionEvent.ACTION_MOVE:
						i_pic_cur_x1 = (int) p_event.getX() - i_grab_x;
						i_pic_cur_y1 = (int) p_event.getY() - i_grab_y;
						break;
					case MotionEvent.ACTION_UP:
						if ((i_cell != -1) && (i_cell != i_pic_current)) {
							my_swap(i_cell, i_pic_current);
							if (my_solved()) {
								my_save_solved();
							}
						}
						i_pic_current = -1;
						break;
					case MotionEvent.ACTION_CANCEL:
						i_pic_current = -1;
						break;
				}
				view.invalidate();
				return true;
			}
		});

		return rootView;
	}

	/**
	 * The cell under x, y in image1, or -1 outside the grid.
	 */
	int my_cell(float p_x, float p_y) {
		int i_col = (int) ((p_x - i_disp_offx) / i_disp_w1);
		int i_row = (int) ((p_y - i_disp_offy) / i_disp_h1);
		if ((p_x < i_disp_offx) || (p_y < i_disp_offy) || (i_col >= i_tile_cnt_x) || (i_row >= i_tile_cnt_y)) {
			return -1;
		}
		return i_row * i_tile_cnt_x + i_col;
	}

	void my_swap(int p_cell1, int p_cell2) {
		int i_tile = a_sorted[p_cell1];
		a_sorted[p_cell1] = a_sorted[p_cell2];
		a_sorted[p_cell2] = i_tile;
	}

	boolean my_solved() {
		for (int k = 0; k < a_sorted.length; k++) {
			if (a_sorted[k] != k) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Marks the picture solved at this grid size in s_mask_NxN and saves the mask under its key.
	 */
	void my_save_solved() {
		StringBuilder s_mask = new StringBuilder(myMainActivity.s_mask_NxN);
		s_mask.setCharAt(myMainActivity.i_pic_current, '1');
		myMainActivity.s_mask_NxN = s_mask.toString();
		myMainActivity.getSharedPreferences(myMainActivity.s_app_pref, Activity.MODE_PRIVATE).edit()
				.putString(myMainActivity.s_mask_name1, myMainActivity.s_mask_NxN).commit();
	}

}
