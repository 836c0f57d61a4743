/*
 * Launch screen that decides whether the game opens with ads and starts MainActivity with the
 * matching "ad" extra. A manifest meta-data value names an online parameter, which StartTask
 * fetches from MobclickAgent off the main thread. "off" or empty starts ad-free, "all" demands at
 * least 30 points, and any other value lets the user pick with the ad and noad buttons. Points
 * come from asynchronous AppConnect getPoints calls in onCreate and onResume, and arrive through
 * the getUpdatePoints callback.
 */
package com.game.cijiguoshanche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.mobclick.android.MobclickAgent;

public class StartActivity extends Activity implements View.OnClickListener, UpdatePointsNotifier{
	private ProgressDialog loadingDialog;
	private Button start;
	private Button ad;
	private Button noad;
	protected SharedPreferences pref;
	/**
	 * onCreate replaces this default with the manifest meta-data value, which is null if that
	 * entry is absent.
	 */
	protected String offer_switcher_key = "offer_switcher";
	protected String offer_switcher = "off"; 
	/**
	 * Stays 0 until the first getUpdatePoints callback arrives, so a click made before then is
	 * judged as zero points.
	 */
	private int points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadingDialog = new ProgressDialog(this);  
		loadingDialog.setMessage("loading...");   
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		
		offer_switcher_key = GetMateData("offer_switcher");
		// Asks MobclickAgent to refresh its online parameters, which StartTask reads later through
		// getConfigParams.
		MobclickAgent.updateOnlineConfig(this);  
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "WAPS", this);
		AppConnect.getInstance(StartActivity.this).setAdViewClassName(getPackageName()+".aefasfsdfas");
		// Returns at once; the total arrives later in getUpdatePoints or getUpdatePointsFailed.
		AppConnect.getInstance(StartActivity.this).getPoints(this);
		
		setContentView(R.layout.start);  

		start = (Button) findViewById(R.id.start);
		ad = (Button) findViewById(R.id.ad);
		noad = (Button) findViewById(R.id.noad);
		
		start.setOnClickListener(this);
		ad.setOnClickListener(this);
		noad.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The spinner shown here is dismissed in StartTask.onPostExecute.
			case R.id.start:{
				loadingDialog.show();
				new StartTask().execute();
				break;
			}
			// Does not call finish, so this screen stays on the back stack behind the ad-mode
			// game.
			case R.id.ad:{
				Intent intent = new Intent();			
				intent.setClass(StartActivity.this, MainActivity.class);
				intent.putExtra("ad", true);
				startActivity(intent);
				break;
			}
			case R.id.noad:{
				// The check is inclusive: 30 points opens the ad-free game, 29 shows the dialog.
				if(points>=30){
					Intent intent = new Intent();			
					intent.setClass(StartActivity.this, MainActivity.class);
					intent.putExtra("ad", false);
					startActivity(intent);
					finish();
				}else{
					AlertDialog.Builder dialog_vip = new AlertDialog.Builder(this);
					dialog_vip.setTitle("激活VIP");//设置标题  
					dialog_vip.setMessage("您还没有激活VIP完整模式，积分大于30即可自动激活。目前积分："+points);//设置要显示的信息
					dialog_vip.setPositiveButton("免费获取积分",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which) 
								{
									// After the offer wall closes, onResume fetches points again,
									// so a second tap can pass the check.
									AppConnect.getInstance(StartActivity.this).showOffers(StartActivity.this);
								}
							}).create();
					dialog_vip.show();
				}					
				break;
			}
		}
	}

    /**
     * Fetches the online parameter in doInBackground; onPostExecute runs on the main thread, where
     * it can touch views and start activities.
     */
    private class StartTask extends AsyncTask<Void, Void, String>{
    	@Override
    	protected String doInBackground(Void... params) {
    		offer_switcher = MobclickAgent.getConfigParams(getApplicationContext(), offer_switcher_key);
    		return offer_switcher;
    	}     
    	
        protected void onPostExecute(String result) {
        	loadingDialog.dismiss();
        	System.out.println(points+"===offer_switcher==="+result);
        	// For example, "all" with 45 points starts ad-free and finishes this screen, while
        	// "all" with 10 points shows the VIP dialog and stays here.
        	if(result.equals("off")||result.equals("")){
    			Intent intent = new Intent();			
				intent.setClass(StartActivity.this, MainActivity.class);
				intent.putExtra("ad", false);
				startActivity(intent);
				finish();
    		}else if(result.equals("all")){
    			if(points>=30){
					Intent intent = new Intent();			
					intent.setClass(StartActivity.this, MainActivity.class);
					intent.putExtra("ad", false);
					startActivity(intent);
					finish();
				}else{
					AlertDialog.Builder dialog_vip = new AlertDialog.Builder(StartActivity.this);
					dialog_vip.setTitle("激活VIP");//设置标题  
					dialog_vip.setMessage("您还没有激活VIP完整模式，积分大于30即可自动激活。目前积分："+points);//设置要显示的信息
					dialog_vip.setPositiveButton("免费获取积分",
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which) 
								{
									AppConnect.getInstance(StartActivity.this).showOffers(StartActivity.this);
								}
							}).create();
					dialog_vip.show();
				}		
    		}else{
    			start.setVisibility(View.GONE);
    			ad.setVisibility(View.VISIBLE);
    			noad.setVisibility(View.VISIBLE);
    		}
			
			super.onPostExecute(result);
        }
    }
    
    /**
     * Reads a string from this app's manifest meta-data. The NullPointerException catch covers an
     * app with no meta-data bundle; either failure returns null.
     */
    protected String GetMateData(String key) {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("Failed to load meta-data, NameNotFound: "
                    + e.getMessage());
        } catch (NullPointerException e) {
            System.out.println("Failed to load meta-data, NullPointer: "
                    + e.getMessage());
        }
        return null;
    }
    
    protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Points are refreshed on every resume, so a return from the offer wall updates the total.
		AppConnect.getInstance(StartActivity.this).getPoints(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * On failure the old points value is kept.
	 */
	@Override
	public void getUpdatePointsFailed(String error) {
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Each callback replaces the total instead of adding to it.
		points = pointTotal;
	}
}
