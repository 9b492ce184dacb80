/*
 * Relays to FindMyCarMapViewActivity with the function extra set to save_my_car_position, then
 * finishes so this screen does not remain on the back stack.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.common.base.BaseActivity;

public class SaveMyCarMapViewActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(this, FindMyCarMapViewActivity.class);
		intent.putExtra("find_my_car_param_function", "save_my_car_position");
		
		startActivity(intent);
		finish();
	}

}
