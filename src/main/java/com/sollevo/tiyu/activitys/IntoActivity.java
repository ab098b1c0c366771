/*
 * Shows a full-screen splash screen. It stores the display size in static fields, picks a logo
 * background that fits the screen, and fades the logo in over three seconds. It then opens
 * JestActivity and closes itself. Other screens call getPx, which reads the fields onCreate filled
 * in.
 */
package com.sollevo.tiyu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollevo.tiyu.R;
import com.sollevo.tiyu.utils.BaseUtils;
import com.sollevo.tiyu.utils.FileUtils;

/**
 *@Title:IntoActivity.java 
 *@Description:进入界面的显示
 */
public class IntoActivity extends Activity{

	/**logo背景*/
	private LinearLayout logo_bg;
	
	/**屏幕宽度*/
	public static int screenWidth = 0;
	/**屏幕高度*/
	public static int screenHeight = 0;
	/**屏幕密度*/
	public static int screenDensity = 0;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Window features must be requested before the content is set, so the no-title request has
		// to stay above this call.
		setContentView(R.layout.into);
		//创建.nomedia文件
		FileUtils.createNoMedia();
		logo_bg = (LinearLayout) findViewById(R.id.logo_bg);
		//获取屏幕像素尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These fields are static so other activities can read the size through getPx, which
		// overwrites them with the snapped size.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.densityDpi;
		// getPx snaps only some heights; any other size, such as one 720 pixels high, falls
		// through to the 320 logo.
		if ("640x960".equals(getPx())) {
			logo_bg.setBackgroundResource(R.drawable.logo640);
		}
		else if ("480x800".equals(getPx())) {
			logo_bg.setBackgroundResource(R.drawable.logo480);
		}
		else {
			logo_bg.setBackgroundResource(R.drawable.logo320);
		}
		//第一个界面进入logo浅入动画
		AlphaAnimation an = new AlphaAnimation(0, 1f);
		an.setDuration(3000);
		ImageView picimg = (ImageView) findViewById(R.id.logo);
		picimg.setAnimation(an);
		an.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				Intent intent = new Intent(IntoActivity.this,JestActivity.class);
				startActivity(intent);
				// Finishing takes the splash off the back stack, so Back on the next screen does
				// not return here.
				finish();
			}
		});
	}
	
	//获取屏幕像素 
	public static String getPx() {
		// A 720x1280 screen passes this check and the next one, ending as 640x960; a 480x854
		// screen becomes 480x800.
		if (screenHeight == 1280) {
			screenHeight = 960;
			screenWidth = 640;
		}
		if (screenHeight >= 960) {
			screenHeight = 960;
			screenWidth = 640;
		}
		if (screenHeight == 854) {
			screenHeight = 800;
			screenWidth = 480;
		}
		if (screenHeight == 320) {
			screenHeight = 480;
			screenWidth = 320;
		}
		return BaseUtils.createStr(screenWidth, "x", screenHeight);
	}	
}
