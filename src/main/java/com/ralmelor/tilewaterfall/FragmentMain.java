/*
 * Shows the main menu screen. Seven icon views open a store page through my_jump_also, but only on
 * a tap whose release point exactly matches the press point. Five size buttons write the tile
 * count into MyApplication and push FragmentList. On the first layout, a pre-draw listener derives
 * the heights and widths of the foot, mframe and menu from the measured fragment size and caches
 * them in fields. If this fragment instance creates its view again, the else branch reapplies
 * those cached values without measuring.
 */
package com.ralmelor.tilewaterfall;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FragmentMain extends Fragment {

    /**
     * This press position is shared by all seven icon listeners; each ACTION_DOWN overwrites it.
     */
    private int i_press_x;
    private int i_press_y;
    /**
     * Both stay 0 until the first pre-draw pass. The check at the end of onCreateView uses them to
     * decide between measuring and reusing the cached sizes.
     */
    int i_frag_main_w=0;
    int i_frag_main_h=0;
    int i_foot_h;
    int i_body_h;
    int i_body_h1_3;
    int i_mframe_h;
    int i_menu_h;
    int i_mframe_w;
    int i_menu_w;
    
    View rootView;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;
    ImageView icon8;
    ImageView icon9;
    ImageView icon10;
    TextView text1;
    RelativeLayout frag_main;
    RelativeLayout foot;
    RelativeLayout mframe;
    RelativeLayout menu;
    ImageButton btn_4x4;
    ImageButton btn_5x5;
    ImageButton btn_6x6;
    ImageButton btn_7x7;
    ImageButton btn_8x8;
    
    MyApplication myApplication;
    MainActivity myMainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflate the layout for this fragment
            rootView=inflater.inflate(R.layout.fragment_main, container, false);

            myApplication = (MyApplication)getActivity().getApplicationContext();
            myMainActivity=(MainActivity)getActivity();
            
            frag_main=rootView.findViewById(R.id.frag_main);
            foot=rootView.findViewById(R.id.foot);
            mframe=rootView.findViewById(R.id.mframe);
            menu=rootView.findViewById(R.id.menu);
            text1=rootView.findViewById(R.id.text1);

            icon1=rootView.findViewById(R.id.icon1);
            icon2=rootView.findViewById(R.id.icon2);
            icon3=rootView.findViewById(R.id.icon3);
            icon4=rootView.findViewById(R.id.icon4);
            icon5=rootView.findViewById(R.id.icon5);
            icon6=rootView.findViewById(R.id.icon6);
            icon7=rootView.findViewById(R.id.icon7);

            btn_4x4=rootView.findViewById(R.id.btn_4x4);
            btn_5x5=rootView.findViewById(R.id.btn_5x5);
            btn_6x6=rootView.findViewById(R.id.btn_6x6);
            btn_7x7=rootView.findViewById(R.id.btn_7x7);
            btn_8x8=rootView.findViewById(R.id.btn_8x8);
      
    	// Returning true on ACTION_DOWN is what makes the view receive the later ACTION_UP. The
    	// release counts as a tap only when its truncated coordinates equal the press coordinates,
    	// so a move of even one pixel cancels it. Icon 1 passes 1, which my_jump_also handles in
    	// its default case.
    	icon1.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(1);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	// Icons 2 to 7 repeat the icon1 tap test and differ only in the number passed to
    	// my_jump_also.
    	icon2.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_MOVE:  
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(2);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	icon3.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_MOVE:  
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(3);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	icon4.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_MOVE:  
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(4);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	icon5.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_MOVE:  
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(5);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	icon6.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_MOVE:  
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(6);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	icon7.setOnTouchListener(new View.OnTouchListener() {  
    		public boolean onTouch(View view, MotionEvent p_event) {  
    			boolean rc=false;

    			switch (p_event.getAction()) {  
    				case MotionEvent.ACTION_DOWN:  
    					i_press_x = (int) p_event.getX();
    					i_press_y = (int) p_event.getY();
    					rc=true;
    					break;  
    				case MotionEvent.ACTION_MOVE:  
    					break;  
    				case MotionEvent.ACTION_CANCEL:  
    					break;  
    				case MotionEvent.ACTION_UP:
    					if ((i_press_x-((int) p_event.getX())==0) && (i_press_y-((int) p_event.getY()))==0) {
    						my_jump_also(7);
    					}
    					break;  
    			}  
    			return rc;  
    		}  
    	});
    	
    	// The tile count is set before the transaction so that FragmentList reads the new value
    	// when it builds its view. The button for each size from 4 to 8 stores its own count.
    	btn_4x4.setOnClickListener(new View.OnClickListener() {
  		public void onClick(View v) {    			
 			myApplication.i_tile_cnt_x=4;
    			// FragmentList replaces this fragment in R.id.container and goes on the back
    			// stack, so Back returns to this menu.
    			FragmentTransaction ft = getFragmentManager().beginTransaction();
    			ft.replace(R.id.container, new FragmentList(), "tagPicList");
    			ft.addToBackStack(null);
    		 	ft.commit();
    		 	// i_app_position is set to 2 for the list screen; FragmentList later sets it to 3
    		 	// when a game starts.
    		 	myApplication.i_app_position=2;    			
  		} 
    	});
    	
    	btn_5x5.setOnClickListener(new View.OnClickListener() {
  		public void onClick(View v) {    			
 			myApplication.i_tile_cnt_x=5;
    			FragmentTransaction ft = getFragmentManager().beginTransaction();
    			ft.replace(R.id.container, new FragmentList(), "tagPicList");
    			ft.addToBackStack(null);
    		 	ft.commit();
    		 	myApplication.i_app_position=2;    			
  		} 
    	});
    	
    	btn_6x6.setOnClickListener(new View.OnClickListener() {
  		public void onClick(View v) {    			
 			myApplication.i_tile_cnt_x=6;
    			FragmentTransaction ft = getFragmentManager().beginTransaction();
    			ft.replace(R.id.container, new FragmentList(), "tagPicList");
    			ft.addToBackStack(null);
    		 	ft.commit();
    		 	myApplication.i_app_position=2;    			
  		} 
    	});
    	
    	btn_7x7.setOnClickListener(new View.OnClickListener() {
  		public void onClick(View v) {    			
 			myApplication.i_tile_cnt_x=7;
    			FragmentTransaction ft = getFragmentManager().beginTransaction();
    			ft.replace(R.id.container, new FragmentList(), "tagPicList");
    			ft.addToBackStack(null);
    		 	ft.commit();
    		 	myApplication.i_app_position=2;    			
  		} 
    	});
    	
    	btn_8x8.setOnClickListener(new View.OnClickListener() {
  		public void onClick(View v) {    			
 			myApplication.i_tile_cnt_x=8;
    			FragmentTransaction ft = getFragmentManager().beginTransaction();
    			ft.replace(R.id.container, new FragmentList(), "tagPicList");
    			ft.addToBackStack(null);
    		 	ft.commit();
    		 	myApplication.i_app_position=2;    			
  		} 
    	});

    	if ((i_frag_main_w==0) && (i_frag_main_h==0)) {

			// Measured sizes are still zero in onCreateView, so the layout math waits for the
			// first pre-draw pass.
			frag_main.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				public boolean onPreDraw() {
						// The listener removes itself first, so the sizes are computed once per
						// listener.
						frag_main.getViewTreeObserver().removeOnPreDrawListener(this);
						i_frag_main_w=frag_main.getMeasuredWidth();
						i_frag_main_h=frag_main.getMeasuredHeight();
						// The foot is 1/7.5 of the height, and any result under 144 is raised.
						// Under 64 becomes 96, and 64 to 143 becomes 144. For a height of 600,
						// 600/7.5 = 80, which becomes 144.
						i_foot_h=(int) (i_frag_main_h/7.5);
						if (i_foot_h<144) {
							if (i_foot_h<64) {
								i_foot_h=96;
							} else {
								i_foot_h=144;
							}
						}
						i_body_h = i_frag_main_h - i_foot_h;
						// mframe_h is a third of the body when that exceeds 272. Otherwise it is
						// 272, or the whole body if the body is shorter. For a body of 1664 (1920
						// - 256) that gives 554; for a body of 456 it gives 272.
						i_body_h1_3 = i_body_h / 3;
						if (i_body_h1_3 > 272) {
							i_mframe_h = i_body_h1_3;
						} else {
							if (i_body_h < 272) {
								i_mframe_h = i_body_h;
							} else {
								i_mframe_h = 272;
							}
						}
						// The menu is 32 px smaller than mframe in each direction. The mframe
						// width is 1.5 times the menu height plus 32, capped at the fragment
						// width. Tracing 1080x1920: menu_h 522, width 815, menu_w 783. Tracing
						// 480x600: menu_h 240, width 392, menu_w 360.
						i_menu_h = i_mframe_h - 32;
                        if ( (int) (i_menu_h * 1.5 + 32) > i_frag_main_w ) {
                            i_mframe_w = i_frag_main_w;
                        } else {
                            i_mframe_w = (int) (i_menu_h * 1.5 + 32);
                        }
                        i_menu_w = i_mframe_w - 32;
						foot.getLayoutParams().height=i_foot_h;
						mframe.getLayoutParams().height=i_mframe_h;
						mframe.getLayoutParams().width=i_mframe_w;
						menu.getLayoutParams().height=i_menu_h;
						menu.getLayoutParams().width=i_menu_w;
						// The layout params were changed in place, so requestLayout is needed for
						// them to take effect.
						frag_main.requestLayout();

					// Returning true lets the current draw pass continue.
					return true;
				}
			});

		} else {
			// This branch reuses the sizes cached by an earlier pre-draw pass of this same
			// instance.
			foot.getLayoutParams().height=i_foot_h;
			mframe.getLayoutParams().height=i_mframe_h;
			mframe.getLayoutParams().width=i_mframe_w;
			menu.getLayoutParams().height=i_menu_h;
			menu.getLayoutParams().width=i_menu_w;
       	}

    	return rootView;

    }

    /**
     * Maps an icon number to a package name and opens its store page. Numbers 2 to 7 have their
     * own entries, and 1 or any other value falls to the default.
     */
    void my_jump_also(int p_num) {

    	String appPackageName="";
    	switch (p_num) {
        	case 2:
        		appPackageName="com.example.tilecat";
        		break;
    		case 3:
        		appPackageName="com.example.tiledog";
        		break;
    		case 4:
        		appPackageName="com.example.tileicecream";
        		break;
    		case 5:
        		appPackageName="com.example.tilecars";
        		break;
    		case 6:
        		appPackageName="com.example.tileflower";
        		break;
    		case 7:
        		appPackageName="com.example.fructs2n";
        		break;
    		default:
        		appPackageName="com.example.soundanimal2n";
        		break;
		}

    	try {
    	    // The market: scheme is tried first. If no installed activity handles it,
    	    // ActivityNotFoundException triggers the https store page instead. That second
    	    // startActivity is not guarded by its own catch.
    	    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + appPackageName)));
    	} catch (ActivityNotFoundException anfe) {
    	    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    	}
    }    


}
