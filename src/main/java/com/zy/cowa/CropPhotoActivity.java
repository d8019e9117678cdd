/*
 * Hosts a full-screen, two-step image flow that starts with CropPhotoFragment and, on a
 * SaveCropPhotoEvent, swaps in TuyaImageFragment. Fragments drive the flow by posting events over
 * EventBus. A SavePaletteImageEvent returns RESULT_OK with the extras "from" = "palette" and
 * "usetype". Each delete event clears the shared UserInfoCofig.tempBitmap and tempFile and
 * finishes. currentFragment records which fragment is showing, so touches can be routed to the
 * drawing step.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.event.DelCropPhotoEvent;
import com.zy.cowa.event.DelPaletteImageEvent;
import com.zy.cowa.event.SaveCropPhotoEvent;
import com.zy.cowa.event.SavePaletteImageEvent;
import com.zy2.cowa.R;

import de.greenrobot.event.EventBus;

public class CropPhotoActivity extends FragmentActivity {
	private final String TAG = CropPhotoActivity.class.getSimpleName();
	private Context context = CropPhotoActivity.this;
	private FragmentManager fragmentManager=null;
	private Fragment currentFragment=null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cropphoto);
		// Each event class is delivered to the onEvent method taking it. A suffix such as "Async" on
		// the method chooses the delivery thread. Renaming a method stops delivery.
		EventBus.getDefault().register(this);
		// The first fragment is added only when a user is cached. Otherwise the layout stays
		// empty.
		if(UserInfoCofig.userInfo !=null)
		{
			initView();
		}
	}
	private void initView() {
		fragmentManager=getSupportFragmentManager();
		Fragment fragment=new CropPhotoFragment();
		currentFragment=fragment;
		FragmentTransaction ftx=fragmentManager.beginTransaction();
		ftx.add(R.id.relativeLayout_main, fragment).commit();
	}
	
	/**
	 * The crop fragment in the container is replaced, and currentFragment is updated so
	 * onTouchEvent starts routing touches to the new fragment.
	 */
	public void onEventAsync(SaveCropPhotoEvent event)
    {
    	fragmentManager=getSupportFragmentManager();
    	Fragment fragment=new TuyaImageFragment();
		currentFragment=fragment;
		FragmentTransaction ftx=fragmentManager.beginTransaction();
		ftx.replace(R.id.relativeLayout_main, fragment).commit();
    }
	
public void onEvent(DelCropPhotoEvent event)
	{
		// RESULT_OK is set only when a temp bitmap existed. Otherwise the activity finishes with
		// its default result.
		if(UserInfoCofig.tempBitmap !=null)
		{
			UserInfoCofig.tempBitmap=null;
			UserInfoCofig.tempFile=null;
			setResult(RESULT_OK);
		}
		CropPhotoActivity.this.finish();
	}
    
    public void onEventAsync(final SavePaletteImageEvent event){
    	
    	 Intent intent = new Intent();
         Bundle bundle = new Bundle();
         bundle.putString("from", "palette");
         bundle.putInt("usetype", event.getUseType());
         intent.putExtras(bundle);
         // The caller reads "from" and "usetype" from the result intent to tell a palette result
         // apart.
         setResult(RESULT_OK, intent);
         
         CropPhotoActivity.this.finish();
    }
    
    public void onEvent(DelPaletteImageEvent event)
	{
		if(UserInfoCofig.tempBitmap !=null)
		{
			UserInfoCofig.tempBitmap=null;
			UserInfoCofig.tempFile=null;
			setResult(RESULT_OK);
		}
		CropPhotoActivity.this.finish();
	}
    
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to TuyaImageFragment only while it is current, and its return value decides
        // whether the event is consumed.
        if (currentFragment instanceof TuyaImageFragment) {
            return ((TuyaImageFragment)currentFragment).touch(event);
        } else {
            return super.onTouchEvent(event);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A single unregister removes the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
