/*
 * Stand-in for the device's support library's android.support.v4.SeslBaseReflector: looks up and
 * calls a method by reflection, giving null where that fails.
 */
package android.support.v4;

import android.util.Log;

import java.lang.reflect.Method;

public class SeslBaseReflector {
    private static final String TAG = "SeslBaseReflector";

    public static Method getMethod(Class<?> classT, String methodName, Class<?>... parameterTypes) {
        if (classT == null || methodName == null) {
            return null;
        }
        try {
            return classT.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, methodName + " NoSuchMethodException", e);
            return null;
        }
    }

    public static Object invoke(Object callerInstance, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(callerInstance, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.e(TAG, method.getName() + " invoke failed", e);
            return null;
        }
    }
}
