/*
 * Paints the board of FragmentGame as a Drawable. It walks the grid row by row with a running cell
 * index and draws each piece bitmap, looked up through a_sorted, scaled into its cell rectangle.
 * The piece at i_pic_current is skipped in the grid and drawn last at i_pic_cur_x1 and
 * i_pic_cur_y1, so it sits on top of every other cell. All geometry and bitmaps are read from
 * FragmentGame on every draw call.
 */
package com.ralmelor.tilewaterfall;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Game_myImageView extends Drawable {
	
	int i1_draw;
	int i2_draw;
	int i3_draw;
	Rect dst;
	Resources res;

	FragmentGame myFragmentGame;
	
	// Constructor
	public Game_myImageView (Resources p_resources, FragmentGame p_myFragmentGame) {  
		res = p_resources;
		myFragmentGame = p_myFragmentGame;
	}
	
	@Override
	public void draw(Canvas p_c) {

		i3_draw=0;
		for (i2_draw=0; i2_draw < myFragmentGame.i_tile_cnt_y; i2_draw++) {
			for(i1_draw=0; i1_draw < myFragmentGame.i_tile_cnt_x; i1_draw++) {
				
				// i3_draw is the row-major cell index. With 4 columns, row 1, column 2 is index 6,
				// drawn from offx+2*w1 to offx+3*w1 horizontally.
				if ( i3_draw != myFragmentGame.i_pic_current ) {
					
					dst = new Rect(myFragmentGame.i_disp_offx+i1_draw*myFragmentGame.i_disp_w1,
										   myFragmentGame.i_disp_offy+i2_draw*myFragmentGame.i_disp_h1,
							 			   myFragmentGame.i_disp_offx+(i1_draw+1)*myFragmentGame.i_disp_w1,
							 			   myFragmentGame.i_disp_offy+(i2_draw+1)*myFragmentGame.i_disp_h1);
					p_c.drawBitmap(myFragmentGame.a_pic1[myFragmentGame.a_sorted[i3_draw]], null, dst, null);
					
				}
				
				i3_draw++;
				
			}
		}
		
		// The value -1 means no piece is drawn separately.
		if ( myFragmentGame.i_pic_current != -1 ) {
		
			dst = new Rect( myFragmentGame.i_pic_cur_x1 , 
					                myFragmentGame.i_pic_cur_y1 , 
					                myFragmentGame.i_pic_cur_x1 + myFragmentGame.i_disp_w1 ,
					                myFragmentGame.i_pic_cur_y1 + myFragmentGame.i_disp_h1 );
			p_c.drawBitmap(myFragmentGame.a_pic1[myFragmentGame.a_sorted[myFragmentGame.i_pic_current]], null, dst, null);
		
		}
		
	}

	@Override
	public void setAlpha(int arg0) {
	}

	@Override
	public void setColorFilter(ColorFilter arg0) {
	}

	@Override
	public int getOpacity() {
		// A return of 0 is PixelFormat.UNKNOWN; setAlpha and setColorFilter have no effect on
		// drawing.
		return 0;
	}
	
}
