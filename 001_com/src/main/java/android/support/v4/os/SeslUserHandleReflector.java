/*
 * Returns the calling user's id by invoking UserHandle.myUserId through SeslBaseReflector. It
 * falls back to 0 when the method is not found or the result is not an Integer.
 */
package android.support.v4.os;

import android.os.UserHandle;
import android.support.v4.SeslBaseReflector;

import java.lang.reflect.Method;

public class SeslUserHandleReflector {

    static final UserHandleApi21Impl IMPL;
    private static final Class<?> mClass;

    static {
        mClass = UserHandle.class;
        IMPL = new UserHandleApi21Impl();
    }

    public static int myUserId() {
        return IMPL.myUserId();
    }

    private static class UserHandleApi21Impl {

        public int myUserId() {
            Method method = SeslBaseReflector.getMethod(SeslUserHandleReflector.mClass, "myUserId", new Class[0]);
            if (method != null) {
                // Passes a null receiver, as for a static method.
                Object obj =  SeslBaseReflector.invoke(null, method);
                if (obj instanceof Integer) {
                    return ((Integer) obj).intValue();
                }
            }
            return 0;
        }
    }
}
