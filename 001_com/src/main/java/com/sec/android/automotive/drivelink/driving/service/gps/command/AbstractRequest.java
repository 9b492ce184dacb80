package com.sec.android.automotive.drivelink.driving.service.gps.command;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.automotive.drivelink.driving.service.gps.GPSDrivingService;

/**
 * Two phases: execute() runs process() on the calling thread, then posts this object to the main
 * looper, where run() calls response() and postprocess().
 */
public abstract class AbstractRequest implements ICommand, Runnable
{
        private static final String TAG = "DrivingServiceAPI." + AbstractRequest.class.getSimpleName();
        
        /**
         * Shared by all requests and bound to the main looper, so responses always run on the main
         * thread.
         */
        protected static Handler mCallbackHandler = new Handler(Looper.getMainLooper());
        
        private GPSDrivingService mDrivingService = null;
        
        public AbstractRequest(GPSDrivingService drivingService) {
                mDrivingService = drivingService;
        }
        
        protected GPSDrivingService getDrivingService() {
                return mDrivingService;
        }
        
        /**
         * execute Request()
         *        Request execution main logic
         *        - do process 
         *        - callback response
         */
        @Override
        public void execute() {
                long startT = System.currentTimeMillis();
                Log.d(TAG, getClassName() + " => start time : " + startT);
                
                process();
                
                Log.d(TAG, getClassName() + " => execute time : " + (System.currentTimeMillis() - startT));
                
                mCallbackHandler.post(this);
        }        
        
        /**
         * run Request()
         *        - should not execute long time consuming task in this method.
         */
        @Override
        public void run() {
                response();
                postprocess();
                // Releases the service after the response. Each instance must run only once,
                // because a second run() would call response() with a null service.
                mDrivingService = null;
        }
        
        /**
         * get name of Command class
         * @return Class name
         */
        protected abstract String getClassName();

        /**
         * do Task
         */
        protected abstract void process();

        /**
         * callback response
         */
        protected abstract void response();

        /**
         * things to do after Task processing.
         */
        protected abstract void postprocess();        
}
