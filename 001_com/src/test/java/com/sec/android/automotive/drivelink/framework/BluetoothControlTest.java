package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth control through the framework: switching the adapter on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothControlTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().terminate(RuntimeEnvironment.getApplication(), null);
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    private Object answer(String name) throws Exception {
        FrameworkTestSupport.idleUntil(() -> {
            for (Object[] event : mEvents) {
                if (event[0].equals(name)) {
                    return true;
                }
            }
            return false;
        });
        for (Object[] event : mEvents) {
            if (event[0].equals(name)) {
                return event[1];
            }
        }
        return null;
    }

    @Test
    public void adapterIsSwitchedOnAndOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        FrameworkTestSupport.bindPushMessageService();
        service.initialize(context, null);
        service.setOnDriveLinkConnectivityListener((DriveLinkServiceInterface.OnDriveLinkConnectivityListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DriveLinkServiceInterface.OnDriveLinkConnectivityListener.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    mEvents.add(new Object[] {method.getName(), args == null ? null : args[0]});
                    return null;
                }));

        service.requestBluetoothStartAdapter(context);
        assertEquals(Boolean.TRUE, answer("onResponseRequestBluetoothStartAdapter"));
        assertTrue(adapter.isEnabled());

        // switching off is not answered; the adapter goes off
        service.requestBluetoothStopAdapter(context);
        FrameworkTestSupport.idleUntil(() -> !adapter.isEnabled());
        assertFalse(adapter.isEnabled());
    }
}
