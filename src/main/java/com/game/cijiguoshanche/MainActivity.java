/*
 * Runs a game shipped as a SWF asset inside a WebView, in one of two modes chosen by the boolean
 * "ad" extra of the launching intent. In ad mode it shows an AppConnect popup ad once the page
 * reports full progress, and a quit ad on the back key; otherwise back opens a plain exit
 * confirmation. If the flash player package is not installed, a non-blocking dialog offers a
 * download link chosen by SDK level. onResume and onPause report sessions to MobclickAgent.
 * onDestroy ends the whole process.
 */
package com.game.cijiguoshanche;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.waps.AppConnect;

import com.mobclick.android.MobclickAgent;

import java.util.List;

public class MainActivity extends Activity{
	private WebView webview;
	private ProgressBar loading;
	/**
	 * Starts as true, but onCreate overwrites it from the intent extra with a default of false, so
	 * a launch without the extra runs ad-free.
	 */
	protected Boolean ad = true;

	/**
	 * Parses the string form Build.VERSION.SDK and falls back to 0 when it is not numeric, which
	 * sends the download choice to the first link.
	 */
	public int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Intent intent = getIntent();			
		ad = intent.getBooleanExtra("ad", false);
		// The three-argument call sets up the AppConnect instance that the later single-argument
		// getInstance calls reuse, so it must run first.
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "xxxx", MainActivity.this);
		AppConnect.getInstance(MainActivity.this).setAdViewClassName(getPackageName()+".aefasfsdfas");
		// Prepares the popup ad here so that showPopAd in the progress callback has something to
		// show.
		AppConnect.getInstance(MainActivity.this).initPopAd(MainActivity.this);
    	
    	// The dialog does not block; the rest of onCreate still runs and loads the game whether or
    	// not the package is present.
    	if(!checkPrograme("com.adobe.flashplayer")){
			AlertDialog.Builder dialog_install = new AlertDialog.Builder(this);
			dialog_install.setTitle("安装flashplayer");//设置标题  
			dialog_install.setMessage("您的设备还没有安装flashplayer，请先下载安装。");//设置要显示的信息
			dialog_install.setPositiveButton("下载安装",
    				new DialogInterface.OnClickListener(){
			     public void onClick(DialogInterface dialog, int which)
			     {
			    	 Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
			    	 Uri apkUri = Uri.parse("http://www.umeng.com/uploads/apps/502cea9652701535a80000b0/com.adobe.flashplayer.22418682.apk");
                     // SDK 14 or higher picks the second link; for example SDK 10, or 0 from a
                     // parse failure, keeps the first.
                     if (getSDKVersionNumber()>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                    	 apkUri = Uri.parse("http://www.umeng.com/uploads/apps/502cea9652701535a80000b0/com.adobe.flashplayer.22596722.apk");
                     }                     
					  downloadIntent.setData(apkUri);
					  // Hands the link to whatever app handles ACTION_VIEW, so the download
					  // happens outside this activity.
					  startActivity(downloadIntent);   
			     }
			}).create();
			dialog_install.show();
    	}
		
		loading = (ProgressBar) findViewById(R.id.loading);
		webview = (WebView) findViewById(R.id.webview);
		//WebView的进度条
		webview.setWebChromeClient(new WebChromeClient() {			
			public void onProgressChanged(WebView view, int newProgress) {
				// Any value below 100 shows the spinner again, so it reappears whenever a new load
				// starts.
				if(newProgress==100) {
					 loading.setVisibility(View.GONE);
					 if(ad){
				    	AppConnect.getInstance(MainActivity.this).showPopAd(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				     }
				}else{
					loading.setVisibility(View.VISIBLE);
				}
			}
		});
		// Passing true also drops cached files on disk, not just memory.
		webview.clearCache(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setPluginsEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		//重要，下面是支持播放swf的视频的关键
	    webSettings.setPluginState(WebSettings.PluginState.ON);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//重要，下面是在webview里面跳转网页
            return false;
			}
		});
		webview.loadUrl("file:///android_asset/main.swf");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key never reaches super.onKeyDown, so the default finish does not happen;
	    // leaving goes through the quit ad or the Exit dialog instead.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(ad){
	    		QuitPopAd.getInstance().show(this);
	    	}else{
	    		Exit();
	    	}
	        return false;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The positive button goes straight to onDestroy, which ends the process; the negative button
	 * has a null listener and only closes the dialog.
	 */
	public void Exit(){
		AlertDialog.Builder dialog_exit = new AlertDialog.Builder(this);
		dialog_exit.setTitle("退出");//设置标题  
		dialog_exit.setMessage("确定要退出？");//设置要显示的信息
		dialog_exit.setPositiveButton("确定", 
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//退出
				MainActivity.this.onDestroy();
				}
		}).create();
		dialog_exit.setNegativeButton("取消", null).create();
		dialog_exit.show();
	}
	
	/**
	 * After freeing WebView memory it kills its own process, so any route here closes the whole
	 * app, including a StartActivity still on the back stack.
	 */
	protected void onDestroy(){
		super.onDestroy();
		webview.freeMemory();
		android.os.Process.killProcess(android.os.Process.myPid());
	    System.exit(0);
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Scans the installed packages linearly and returns on the first exact, case-sensitive match;
	 * false if none match or the list is empty.
	 */
	public boolean checkPrograme(String packName) {	
		PackageManager manager =getPackageManager();
		//也可以使用getInstalledApplications()获取更加详细的程序信息
	    List<PackageInfo> packs = manager.getInstalledPackages(0);
		for(int i=0;i<packs.size();i++) {
		    PackageInfo p = packs.get(i);
		    if(p.packageName.equals(packName)){
		    	return true;
		    }
		}
		return false;
	}
}
