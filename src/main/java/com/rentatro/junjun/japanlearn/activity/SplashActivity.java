package com.rentatro.junjun.japanlearn.activity;

import android.app.Activity;
import android.os.Bundle;

import com.rentatro.junjun.japanlearn.util.AdCommonUtil;

/**
 * Launcher: shows the splash ad, whose close or error callback opens MainActivity and finishes
 * this one.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCommonUtil.addSplashAd(this);
    }
}
