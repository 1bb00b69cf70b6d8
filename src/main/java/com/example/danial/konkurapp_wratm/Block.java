package com.example.danial.konkurapp_wratm;

import android.app.Activity;
import android.os.Bundle;

/* Shown instead of the news when this version has expired */
public class Block extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.block);
	}
}
