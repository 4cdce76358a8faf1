/*
 * Builds the picture-selection grid for the tile count chosen on the main screen. It picks the
 * preference key for that size, makes sure the mask string stored under that key is at least
 * i_pic_count characters long, and fills a GridView through MyAdapter. Tapping a cell stores its
 * index on MainActivity and pushes FragmentGame onto the back stack.
 */
package com.ralmelor.tilewaterfall;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

public class FragmentList extends Fragment {

	GridView grid1;
	int i_pic_count = 100;
	String s_ret1;
	
	View rootView;
	MyApplication myApplication;
	MainActivity myMainActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		myApplication = (MyApplication)getActivity().getApplicationContext();
		myMainActivity=(MainActivity)getActivity();		
	
		// The activity is asked to load an interstitial only while i_admob_showing is 0.
		if (myApplication.i_admob_showing==0) {
			myMainActivity.loadInterstitial();
		}
		
		SharedPreferences sp_settings1 = myMainActivity.getSharedPreferences(myMainActivity.s_app_pref, Activity.MODE_PRIVATE);
		switch (myApplication.i_tile_cnt_x) {
			case 4:
				myMainActivity.s_mask_name1="my_4x4";
				break;
			case 5:
				myMainActivity.s_mask_name1="my_5x5";
				break;
			case 6:
				myMainActivity.s_mask_name1="my_6x6";
				break;
			case 7:
				myMainActivity.s_mask_name1="my_7x7";
				break;
			case 8:
				myMainActivity.s_mask_name1="my_8x8";
				break;
			// Any other count, including the initial 0 of i_tile_cnt_x, shares the 4x4 key.
			default:
				myMainActivity.s_mask_name1="my_4x4";
		}
		s_ret1=sp_settings1.getString(myMainActivity.s_mask_name1, "0");
		if (i_pic_count<100) {i_pic_count=100;}
		// The result is max(100, a_small_pic.length), so 120 pictures give a 120-character mask.
		if (i_pic_count<myMainActivity.a_small_pic.length) {i_pic_count=myMainActivity.a_small_pic.length;}
		// Pad the saved mask with '0' up to i_pic_count characters
		myMainActivity.s_mask_NxN=String.format("%-"+Integer.toString(i_pic_count)+"s", s_ret1).replace(' ','0');
		// The padded mask is written back only when padding changed the stored value. With 100
		// pictures, the default "0" becomes 100 zeros and is saved once; after that the stored
		// value already matches and no write happens.
		if ((s_ret1.length()!=i_pic_count) || (!s_ret1.equals(myMainActivity.s_mask_NxN))) {
			SharedPreferences.Editor sp_settings_editor1 = sp_settings1.edit();
			sp_settings_editor1.putString(myMainActivity.s_mask_name1, myMainActivity.s_mask_NxN);
			sp_settings_editor1.commit();
		}
		
		// Inflate the layout for this fragment
		rootView=inflater.inflate(R.layout.fragment_list, container, false);
		
		GridView grid1 = rootView.findViewById(R.id.grid1);
		grid1.setNumColumns(GridView.AUTO_FIT);
		// Sizes are given in dp and scaled by the system display density, so a 128dp column is 256
		// px at density 2.
		grid1.setColumnWidth((int) (128 * Resources.getSystem().getDisplayMetrics().density));
		grid1.setHorizontalSpacing((int) (16 * Resources.getSystem().getDisplayMetrics().density));
		grid1.setVerticalSpacing((int) (8 * Resources.getSystem().getDisplayMetrics().density));
		// Spare row width goes into the gaps, so each column keeps its 128dp width.
		grid1.setStretchMode(GridView.STRETCH_SPACING);
		grid1.setAdapter(new MyAdapter(rootView.getContext(), myMainActivity));
                
		grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 

					// Cells at or beyond a_small_pic.length do nothing when tapped.
					if (position<myMainActivity.a_small_pic.length) {

						myMainActivity.i_pic_current=position;

						FragmentTransaction ft = getFragmentManager().beginTransaction();
						// The game replaces this list inside R.id.container and is put on the back
						// stack, so Back returns here.
						ft.replace(R.id.container, new FragmentGame(), "tagGame");
						ft.addToBackStack(null);
						ft.commit();

						myApplication.i_app_position=3;

					}
				}		       
		});
		
		return rootView;
	}
    
}
