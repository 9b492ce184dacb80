/*
 * Reaches StateListDrawable's state count, per-index drawable and per-index state set by looking
 * these methods up by name through SeslBaseReflector and invoking them on the given drawable. The
 * static block fixes the target class and a single implementation, and each public static method
 * delegates to that implementation. The lookup is repeated on every call. A method that is not
 * found, or a result of an unexpected type, falls back to 0, null or an empty array.
 */
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.SeslBaseReflector;

import java.lang.reflect.Method;

public class SeslStateListDrawableReflector {

    static final StateListDrawableBaseImpl IMPL;
    private static final Class<?> mClass;

    static {
        mClass = StateListDrawable.class;
        IMPL = new StateListDrawableApi21Impl();
    }

    public static int getStateCount(StateListDrawable d) {
        return IMPL.getStateCount(d);
    }

    public static Drawable getStateDrawable(StateListDrawable d, int index) {
        return IMPL.getStateDrawable(d, index);
    }

    public static int[] getStateSet(StateListDrawable d, int index) {
        return IMPL.getStateSet(d, index);
    }

    private interface StateListDrawableBaseImpl {
        int getStateCount(StateListDrawable stateListDrawable);

        Drawable getStateDrawable(StateListDrawable stateListDrawable, int i);

        int[] getStateSet(StateListDrawable stateListDrawable, int i);
    }

    private static class StateListDrawableApi21Impl implements StateListDrawableBaseImpl {

        public int getStateCount(StateListDrawable d) {
            // An empty parameter array selects the overload that takes no arguments.
            Method method = SeslBaseReflector.getMethod(SeslStateListDrawableReflector.mClass, "getStateCount", new Class[0]);
            if (method != null) {
                Object obj = SeslBaseReflector.invoke(d, method, new Object[0]);
                // The instanceof test also turns a null result into the 0 fallback.
                if (obj instanceof Integer) {
                    return ((Integer) obj).intValue();
                }
            }
            return 0;
        }

        public Drawable getStateDrawable(StateListDrawable d, int index) {
            // Integer.TYPE matches a primitive int parameter, not the boxed Integer.
            Method method = SeslBaseReflector.getMethod(SeslStateListDrawableReflector.mClass, "getStateDrawable", new Class[]{Integer.TYPE});
            if (method != null) {
                Object obj = SeslBaseReflector.invoke(d, method, Integer.valueOf(index));
                if (obj instanceof Drawable) {
                    return (Drawable) obj;
                }
            }
            return null;
        }

        public int[] getStateSet(StateListDrawable d, int index) {
            Method method = SeslBaseReflector.getMethod(SeslStateListDrawableReflector.mClass, "getStateSet", new Class[]{Integer.TYPE});
            if (method != null) {
                Object obj = SeslBaseReflector.invoke(d, method, Integer.valueOf(index));
                if (obj instanceof int[]) {
                    return (int[]) obj;
                }
            }
            // The fallback is an empty array rather than null, so callers can loop over the result
            // without a null check.
            return new int[0];
        }
    }
}
