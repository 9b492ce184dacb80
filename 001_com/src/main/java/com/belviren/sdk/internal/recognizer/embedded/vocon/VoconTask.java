package com.belviren.sdk.internal.recognizer.embedded.vocon;

import android.os.Handler;

/**
 * execute() runs on whatever thread calls run(); the outcome is always delivered on mainHandler.
 */
abstract class VoconTask<T> implements Runnable {
        
        private final T callback;
        
		private final Handler mainHandler;
        private final Handler callerHandler;


        protected VoconTask(T callback, Handler mainHandler) {
                this.callback = callback;
                this.mainHandler = mainHandler;
                // The no-argument Handler binds to the Looper of the constructing thread, so the
                // task must be created on a thread that has one.
                this.callerHandler = new Handler();
        }
        
        @Override
        public final void run() {
           boolean success = false;
           Exception unexpectedException = null;
           try {
              success = execute();
           }
           catch(Exception e) {
              unexpectedException = e;
           }
           
           // It's necessary to use inner final variables here.
           // This is needed because inner classes have access only
           // to final variables defined above
           final boolean finalSuccess = success;
           final Exception finalUnexpectedException = unexpectedException;
           // Exactly one of the success or failure callbacks runs, on the main handler thread.
           mainHandler.post(new Runnable(){
              public void run() {
                   if (finalSuccess) {
                      onExecutionSuccess(callback);
                   }
                   else {
                      // onUnexpectedError runs before onExecutionFailed, and only when execute()
                      // threw.
                      if (finalUnexpectedException != null) {
                         onUnexpectedError(finalUnexpectedException);
                      }
                      onExecutionFailed(callback);
                   }
              }
            });
         }
        
        /**
         * Override this method to do something on the main handler thread when an unexpected error happens.
         * This notifying method is called if and only if execute() method has thrown an exception.
         * @param e thrown exception
         */
        protected void onUnexpectedError(Exception e) {
        }
        /**
         * Runs on the main handler thread and notifies on success
         * @param callback
         */
        protected abstract void onExecutionSuccess(T callback);
        
        /**
         * Runs on the main handler thread and notifies on failure
         * @param callback
         */
        protected abstract void onExecutionFailed(T callback);
        
        /**
         * Override and return true on success.
         * @return true on success
         */
        protected abstract boolean execute();
        
        /**
         * Notify on caller handler
         */
        protected final void notifyOnCallerHandler(Runnable runnable) {
                callerHandler.post(runnable);
        }
        
        @Deprecated
        public T getCallback() {
                return callback;
        }
}
