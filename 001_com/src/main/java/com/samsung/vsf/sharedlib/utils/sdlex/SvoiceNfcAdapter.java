/*
 * Wraps the platform NfcAdapter by calling its methods through reflection on the default adapter
 * of the stored Context. The constructor checks the NFC system feature once and loads the adapter
 * class. Each public method returns false, or 1 for the two state getters, when the feature is
 * absent; otherwise it defers to callMethod, whose failures also come back as false.
 */
package com.samsung.vsf.sharedlib.utils.sdlex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.util.Log;

import java.lang.reflect.Method;

public class SvoiceNfcAdapter {
	final String TAG = "SvoiceNfcAdapter";
    
    private static final String NFC_CLASS_NAME = "android.nfc.NfcAdapter";
    
    private Class mClass = null;
    private Context mContext;
    /**
     * Fixed at construction, so a later feature change is not seen; each public method checks it
     * before any reflection.
     */
    private boolean mNfcFeature = false;
    
	public SvoiceNfcAdapter(Context context){
		mContext = context;
		// Must follow the mContext assignment, because hasNfcFeature reads mContext.
		mNfcFeature = hasNfcFeature();
        try{
        	mClass = Class.forName(NFC_CLASS_NAME);        	
        }catch(Exception e){
        	Log.e(TAG,"mClass is Null. Exception-> "+e);
        	mClass = null;
        }	
	}
	
	private boolean hasNfcFeature()
    {
        PackageManager pm = mContext.getPackageManager();
        boolean retVal = false;
        // Without a PackageManager the feature counts as missing, which sends every public method
        // to its fallback result.
        if (pm == null) {
            Log.e(TAG, "Cannot get package manager, assuming no NFC feature");
            return false;
        }
        retVal = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
        
        return retVal;
    }
	
	public boolean enable(){
		if(mNfcFeature){
		// callMethod returns a boxed false on each failure path, so this cast yields false in
		// those cases rather than throwing.
		return (Boolean)callMethod("enable",new Class[] {},new Object[] {});
		}
		return false;
	}
	
	public boolean disable(){
		if(mNfcFeature){
		return (Boolean)callMethod("disable",new Class[] {},new Object[] {});
		}
		return false;
	}
	
	public boolean disableNdefPush(){
		if(mNfcFeature){
		return (Boolean)callMethod("disableNdefPush",new Class[] {},new Object[] {});
		}
		return false;
	}
	
	public boolean readerDisable(){
		if(mNfcFeature){
		return (Boolean)callMethod("readerDisable",new Class[] {},new Object[] {});
		}
		return false;
	}
	
	public boolean readerEnable(){
		if(mNfcFeature){
		return (Boolean)callMethod("readerEnable",new Class[] {},new Object[] {});
		}
		return false;
	}
	
	public boolean enableNdefPush(){
		if(mNfcFeature){		
		return (Boolean)callMethod("enableNdefPush",new Class[] {},new Object[] {});
		}
		return false;
	}
	
	public int getAdapterState()
	{	
		if(mNfcFeature){		
			Object state = callMethod("getAdapterState",new Class[]{},new Object[]{} );
			// Anything that is not an Integer, including the false callMethod returns on failure,
			// falls through to the fallback 1.
			if(state instanceof Integer) return (Integer)state;
		}
		return 1;
	}
	
	public boolean setRwP2pMode(boolean setMode)
	{
		if(mNfcFeature){
		// boolean.class selects a method with a primitive boolean parameter, and setMode is
		// autoboxed into the argument array.
		return (Boolean)callMethod("setRwP2pMode",new Class[] {boolean.class},new Object[] {setMode});
		}
		return false;
	}
	
	public int getAdapterRwP2pState()
	{
		if(mNfcFeature){			
			Object state = callMethod("getAdapterRwP2pState",new Class[]{},new Object[]{} );
			if(state instanceof Integer) return (Integer)state;
		}
		return 1;
	} 
	   
    /**
     * Returns false when the class or default adapter is missing or when lookup or invocation
     * throws, and otherwise the invoked method's result. Callers unbox it, so the target's return
     * type must match their cast.
     */
    private Object callMethod(String method, Class[] parameterTypes, Object[] parameters)
	{
    	Object retVal = false;
        if(mClass == null){
        	Log.e(TAG, "enableNdefPush() : mClass is Null. Cant call method");
        	return false;
        }
        // Checked before reflection so that a device without a default adapter gets false without
        // attempting getMethod.
        if (NfcAdapter.getDefaultAdapter(mContext) == null)
       {
           Log.e(TAG, "NfcAdapter.getDefaultAdapter() : is Null. Cant call method");
           return false;
       }
        
        try{    	
            // getMethod finds only public methods with exactly these parameter types; a missing
            // method, and any exception thrown by the target during invoke, lands in the catch
            // below.
            Method m = mClass.getMethod(method, parameterTypes);                                          
            retVal = m.invoke(NfcAdapter.getDefaultAdapter(mContext),parameters); 	               
       }catch(Exception e){
        	Log.e(TAG,method+" callMethod(). exception -> "+e);
        	retVal = false;
       }        
        return retVal;
	}
		
}
