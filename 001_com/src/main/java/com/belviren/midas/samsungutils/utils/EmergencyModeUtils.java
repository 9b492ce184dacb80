/*
 * Reaches a platform emergency-mode component only through reflection, so the code compiles
 * without that component and fails at run time when it is absent. isEmergencyModeOn and
 * isEmergencyModeSupported both get a manager by calling a static getInstance(Context), then
 * invoke a no-argument boolean method on it. The first passes every reflection failure to the
 * caller, while the second absorbs any Exception and reports false. toggleEmergencyMode reads two
 * public static constants and sends them, with the requested state, as a broadcast through the
 * given Context.
 */
package com.belviren.midas.samsungutils.utils;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EmergencyModeUtils {

    public static boolean isEmergencyModeOn(Context context) throws ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
        Class<?> emergencyManagerClazz = Class
                .forName("com.sec.android.emergencymode.EmergencyManager");
        Method getInstanceMethod = emergencyManagerClazz.getMethod("getInstance", Context.class);
        // The receiver is null because getInstance is invoked as a static method.
        Object emergencyManager = getInstanceMethod.invoke(null, context);
        Method isEmergencyModeMethod = emergencyManagerClazz.getMethod("isEmergencyMode");
        // invoke boxes the primitive result, so the cast unwraps it to the returned boolean.
        return (Boolean)isEmergencyModeMethod.invoke(emergencyManager);
    }

    public static void toggleEmergencyMode(Context context, boolean enableFlag)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchFieldException {
        Class<?> emergencyConstants = Class
                .forName("com.sec.android.emergencymode.EmergencyConstants");
        Field svoiceField = emergencyConstants.getField("SVOICE");

        // Passing null reads the static field, and getInt requires a value convertible to int.
        int svoiveconst = svoiceField.getInt(null);
        Field emergencyBroadcastConstantField = emergencyConstants
                .getField("EMERGENCY_START_SERVICE_BY_ORDER");

        // The constant's String value serves as the broadcast action of the Intent.
        String emergencyBroadcastConstantAsStr = (String)emergencyBroadcastConstantField.get(null);
        Intent startEmergencyModeIntent = new Intent(emergencyBroadcastConstantAsStr);

        startEmergencyModeIntent.putExtra("enabled", enableFlag);
        // The requested state and the SVOICE constant travel as the extras "enabled" and "flag".
        startEmergencyModeIntent.putExtra("flag", svoiveconst);
        context.sendBroadcast(startEmergencyModeIntent);
    }
    
    public static boolean isEmergencyModeSupported(Context context){
        // Stays false unless every reflected step succeeds, so each caught failure below yields
        // false.
        boolean isSupported = false;
        
        try {
            
            Class<?> emergencyManagerClazz = Class
                    .forName("com.sec.android.emergencymode.EmergencyManager");

            Method getInstanceMethod = emergencyManagerClazz.getMethod("getInstance", Context.class);
            
            Object emergencyManager = getInstanceMethod.invoke(null, context);

            Method supportEmergencyModeMethod = emergencyManagerClazz.getMethod("supportEmergencyMode");

            isSupported = (Boolean)supportEmergencyModeMethod.invoke(emergencyManager);
        } catch (ClassNotFoundException cnfe) {
            // A missing class is treated as Emergency Mode not being supported
        } catch (NoSuchMethodException cnfe) {
            // A missing method is treated as Emergency Mode not being supported
        } catch (IllegalAccessException iae) {
            // A failed call is treated as Emergency Mode not being supported
        } catch (IllegalStateException ise) {
            // A failed call is treated as Emergency Mode not being supported
        } catch (InvocationTargetException ite) {
            // A failed call is treated as Emergency Mode not being supported
        }catch(Exception e){
            
        }
        return isSupported;
    }
}
