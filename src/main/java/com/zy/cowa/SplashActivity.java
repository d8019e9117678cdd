/*
 * Routes app start by the isOneMain flag in Constants.sharedProxy. When the flag is set, the
 * content view fades in from half opacity over one second, and redirectTo then starts
 * AutoLoginService and LoginActivity. When it is unset, a MyViewPager of three guide images is
 * added to layout_02. Selecting the last page arms a click that opens LoginActivity, stores
 * isOneMain as true and finishes, so later launches take the fade path. The first-run path opens
 * LoginActivity without starting the auto-login service.
 */
package com.zy.cowa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.do1.teacher.service.AutoLoginService;
import cn.com.do1.teacher.ui.LoginActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.MyViewPager;

import java.util.ArrayList;

/**
 * @说明:程序进入activity
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SplashActivity extends cn.com.do1.zxjy.common.BaseActivity {
    private LinearLayout layout_02;
    private MyViewPager mainViewPager;
    private ArrayList<View> firstInViews;
    /**
     * Guide images in page order; the loop below reads exactly three entries, matching this
     * array's length.
     */
    private int[] IMG_ID = new int[] { R.drawable.jsjs1, R.drawable.jsjs2,
            R.drawable.jsjs3 };

    /** Called when the activity is first created. */  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_splash);   //加载activity_splash.xml布局
        layout_02 = (LinearLayout) findViewById(R.id.layout_02);
        
        // Defaults to false, so a fresh install or cleared preferences shows the guide pages.
        boolean isOneMain = Constants.sharedProxy.getBoolean("isOneMain", false);
        if(isOneMain){
        	AlphaAnimation anima = new AlphaAnimation(0.5f, 1f);   //创建渐变动画，第一个参数为开始的不透明度，第二个参数为结束的不透明度
            anima.setDuration(1000);   //开启渐变动画的执行时间
                
            // Animating the content view fades the whole layout rather than one child.
            View view = getWindow().getDecorView().findViewById(android.R.id.content);  
            view.startAnimation(anima);   //页面跳转进入时，该透明渐变  
            anima.setAnimationListener(new Animation.AnimationListener() {
    			
    			@Override
    			public void onAnimationStart(Animation animation) {
    			}
    			
    			@Override
    			public void onAnimationRepeat(Animation animation) {
    			}
    			
    			// Navigation waits for the fade to end, so this screen shows for about one second.
    			@Override
    			public void onAnimationEnd(Animation animation) {
    				redirectTo();
    			}
    		});
        }else{
        	mainViewPager = new MyViewPager(SplashActivity.this);
        	LinearLayout.LayoutParams MatchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        			LinearLayout.LayoutParams.MATCH_PARENT);
        	mainViewPager.setLayoutParams(MatchParams);
        	ImageView iv;
        	firstInViews = new ArrayList<View>();
        	for (int i = 0; i < 3; i++) {//将引导页的图片加入之数组
        		iv = new ImageView(SplashActivity.this);
        		iv.setLayoutParams(MatchParams);
        		// A background drawable stretches to the view's bounds, and the view is
        		// MATCH_PARENT both ways, so each image fills its page.
        		iv.setBackgroundDrawable(Tools.getBackgroundDrawable(SplashActivity.this,
        				IMG_ID[i]));
        		firstInViews.add(iv);
        	}

        	mainViewPager.setAdapter(new MainAdapter());
        	mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        		// The click listener is attached only once the last page is selected, so taps on
        		// earlier pages do nothing; selecting it again just replaces the same listener.
        		public void onPageSelected(int position) {

        			// 最后一页点击后进入登录界面
        			if (position == firstInViews.size() - 1) {
        				firstInViews.get(position).setOnClickListener(new View.OnClickListener() {
        					public void onClick(View arg0) {
        						Intent intent = new Intent(SplashActivity.this,
        								LoginActivity.class);
        						startActivity(intent);
        						// commit writes synchronously, so the flag is stored before the
        						// screen closes.
        						Constants.sharedProxy.edit().putBoolean("isOneMain", true).commit();
        						SplashActivity.this.finish();
        					}
        				});
        			}
        		}

        		@Override
        		public void onPageScrollStateChanged(int arg0) {

        		}

        		@Override
        		public void onPageScrolled(int arg0, float arg1, int arg2) {
        		}
        	});
        	layout_02.addView(mainViewPager);
        }
        
		
	}  
	  
	/**
	 * 渐变动画结束后，启动自动登录服务并跳转登入界面
	 */
	private void redirectTo(){    
		// Starts AutoLoginService before opening LoginActivity; finishing afterwards removes the
		// splash from the back stack.
		Intent service = new Intent(SplashActivity.this,AutoLoginService.class);
		startService(service);
	            
		Intent intent = new Intent(SplashActivity.this,LoginActivity.class);   //创建Intent，准备跳转
		startActivity(intent);  //通过Intent跳转界面
		this.finish();    //关闭当前活动界面  
	}

	/**
	 * Serves the prebuilt firstInViews pages. instantiateItem adds the view and returns it as its
	 * own key, which is why isViewFromObject compares by identity. destroyItem only detaches the
	 * view, so the list keeps it for re-adding.
	 */
	private class MainAdapter extends PagerAdapter {//填充ViewPager的数据适配器

		public int getCount() {
			return firstInViews.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView(firstInViews.get(position));
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(firstInViews.get(position));
			return firstInViews.get(position);
		}
	}

}
