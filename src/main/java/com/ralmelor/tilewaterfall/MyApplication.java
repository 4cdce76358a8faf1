/*
 * Holds three integer fields that the fragments read and write across screens.
 */
package com.ralmelor.tilewaterfall;

import android.app.Application;

public class MyApplication extends Application {

	public int i_tile_cnt_x = 0;
	public int i_admob_showing = 0;
	public int i_app_position=0;
	
}
