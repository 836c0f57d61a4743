/*
 * Registered through setAdViewClassName as the ad view; adds nothing to OffersWebView.
 */
package com.game.cijiguoshanche;

import android.os.Bundle;

import cn.waps.OffersWebView;

public class aefasfsdfas extends OffersWebView{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
