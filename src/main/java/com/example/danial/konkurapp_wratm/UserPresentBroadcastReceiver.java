/*
 * Starts MyService when it receives a user-present, screen-off, boot-completed or screen-on
 * broadcast; any other action does nothing. Repeated starts are handled by
 * MyService.onStartCommand, which in its polling branch cancels the previous timer before
 * scheduling a new one.
 */
package com.example.danial.konkurapp_wratm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Starts MyService when the device is unlocked, rebooted or the screen turns on or off
 */
public class UserPresentBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The action is matched against one constant per check, so exactly one start happens per
		// matching broadcast.
		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){  
  
			Intent myIntent=new Intent(context, MyService.class);
			context.startService(myIntent);
			}  
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){

			Intent myIntent=new Intent(context, MyService.class);
			context.startService(myIntent);
		}
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){

			Intent myIntent=new Intent(context, MyService.class);
			context.startService(myIntent);
		}
		if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

			Intent myIntent=new Intent(context, MyService.class);
			context.startService(myIntent);
		}
	}
}
