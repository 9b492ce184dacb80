/*
 * Static initializer that sets the server host and port in SamsungDataConstants when the class
 * first loads. Chinese models whose fingerprint lacks A8000 switch to a fixed host on port 443.
 * Values saved as serverIp and serverPort in the select_server preferences then override whatever
 * was set.
 */
package com.samsung.vsf.core.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;

public class ServerConstants
{ 
	static
	{		
	    Context context = N66_CommonHandler.getApplicationContext();
	    
	    SharedPreferences sp = context.getSharedPreferences("select_server", 0);
	    
	    if (DeviceInfo.checkForChineseModel())
	    {
	        if(Build.FINGERPRINT.contains("A8000"))
	        {	        	
	        	SamsungDataConstants.SERVER_HOST_IP = SamsungDataConstants.SERVER_HOST_IP;
	        	SamsungDataConstants.PORT = SamsungDataConstants.PORT;
	        }
	        else
	        {
	        SamsungDataConstants.SERVER_HOST_IP = "api-cn.assistant-host.example";
            SamsungDataConstants.PORT = 443;
	        }
	    }

	    // The port is stored as a string, so its default is the current PORT turned into text.
	    String ip = sp.getString("serverIp", SamsungDataConstants.SERVER_HOST_IP);
	    String port = sp.getString("serverPort", String.valueOf(SamsungDataConstants.PORT));
	    SamsungDataConstants.SERVER_HOST_IP = ip;	    
	    
	    try {
	    	// A saved port that is not a number keeps the earlier PORT and only shows a toast,
	    	// while the saved host has already been applied.
	    	SamsungDataConstants.PORT = Integer.parseInt(port);
        } catch (Exception e) {
        	Toast.makeText(context, "Invalid server Port!!!", Toast.LENGTH_LONG).show();	
        }
		
	}
}
