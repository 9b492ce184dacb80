/*
 * Static helpers for the settings and setup screens. They open the system Bluetooth settings, look
 * up paired devices through the default adapter, and read, add, rename and remove registered cars
 * as rows of the place content provider. The car queries share CAR_SELECTION with
 * CAR_SELECTION_ARGS, and addRegisteredCarsPreference writes matching type, category and
 * location_type values so that new rows are found again. The id of the last connected car is kept
 * in BaseSharedPreferences under PREF_LAST_CONNECTED_REGISTERED_CAR, where ID_UNREGISTERED_DEVICE
 * means none; getRegisteredCar prefers that car, adding a car sets it and removing it clears it.
 * The remaining helpers manage the exit and driving dialogs and the saved open state of the exit
 * dialog.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.android.internal.intelligence.useranalysis.PlaceContract;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.TutorialGuideActivity01;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.List;

public class SettingsUtils {

    private static final String TAG = SettingsUtils.class.getSimpleName();
    /**
     * Bundle key that carries the exit dialog's open state across activity recreation;
     * onSaveInstanceStateIsExitDialogOpen writes it and isExitDialogOpen reads it.
     */
    private static final String IS_EXIT_DIALOG_OPEN = "IS_EXIT_DIALOG_OPEN";

    /**
     * Sentinel returned by the id lookups when no car matches. It is also stored in the preference
     * to mean that no car was last connected.
     */
    public static final int ID_UNREGISTERED_DEVICE = -1;

    public static void startBluetoothSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // NEW_TASK is set because the context may not be an activity, and starting an activity
        // from a non-activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startBluetoothSettingsForResult(final Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // Launched in the caller's task without NEW_TASK so that the caller's onActivityResult
        // gets requestCode back when the user returns.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the local adapter's friendly name, or null on a device with no Bluetooth adapter.
     */
    public static String getPhoneName() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            return bluetoothAdapter.getName();
        } else {
            return null;
        }
    }

    /**
     * Find the target device if it's paired in the current phone.
     * @param macAddress - bluetooth device's mac address
     * @return null if device is not paired.
     */
    public static BluetoothDevice getPairedBluetoothDevice(final String macAddress) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice pairedDevice = null;

        // One branch handles both failures; the inner test only picks which message to log, and
        // pairedDevice stays null.
        if (bluetoothAdapter == null || macAddress == null) {
            if (macAddress != null) {
                Log.d(TAG, "getPairedBluetoothDevice: bluetoothAdapter is null");
            } else {
                Log.d(TAG, "getPairedBluetoothDevice: macAddress is null");
            }
        } else {
            Set<BluetoothDevice> btDevices = bluetoothAdapter.getBondedDevices();
            boolean isDeviceExist = false;

            if (btDevices != null) {
                for (BluetoothDevice device: btDevices) {
                    // The match ignores case, so an address stored in lower case still finds the
                    // adapter's upper-case form; the first match ends the loop.
                    if (macAddress.equalsIgnoreCase(device.getAddress())) {
                        pairedDevice = device;
                        isDeviceExist = true;
                        break;
                    }
                }
            }

            if (isDeviceExist == false) {
                Log.d(TAG, "getPairedBluetoothDevice: device " + macAddress + "is not paired.");
            }
        }
        return pairedDevice;
    }

    /**
     * Returns the last connected car when its stored id still names a row, and otherwise the first
     * row matching CAR_SELECTION. When the query finds no row or yields a null cursor, it returns
     * an empty SettingsCarBTDevice rather than null, so callers must inspect the fields instead of
     * testing for null.
     */
    public static SettingsCarBTDevice getRegisteredCar(Context context) {
        SettingsCarBTDevice registeredCar = null;
        Cursor cursor;

        // Passing -1 asks whether the stored id is ID_UNREGISTERED_DEVICE. The stored id is then
        // checked by _id alone, not by CAR_SELECTION. For example, a stored 7 with a row of _id 7
        // takes this branch, while a stored -1, or a stored 7 with no such row, falls through to
        // the first-car query.
        if (!isLastConnectedRegisteredCar(context, -1) &&
                isRegisteredCar(context, BaseSharedPreferences.getInstance(context).getValue("PREF_LAST_CONNECTED_REGISTERED_CAR", -1))) {
            Log.d(TAG, "getRegisteredCar: Get last connected registered car");
            String [] selectionArgs = {String.valueOf(BaseSharedPreferences.getInstance(context).getValue("PREF_LAST_CONNECTED_REGISTERED_CAR", -1))};
            cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                    new String[] {"_id", "name", "bluetooth_mac_address"},
                    "_id = ?",
                    selectionArgs, null);
        } else {
            Log.d(TAG, "getRegisteredCar: Get first registered car");
            cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                    new String[] {"_id", "name", "bluetooth_mac_address"},
                    CAR_SELECTION, CAR_SELECTION_ARGS, null);
        }

        if (cursor == null) {
            Log.w(TAG, "getRegisteredCar: cursor is null");
            registeredCar = new SettingsCarBTDevice("", "");
        } else {
            // Only the first row is read. The CAR_SELECTION query has no sort order, so the
            // provider decides which car comes first.
            if (cursor.moveToFirst()) {
                registeredCar = new SettingsCarBTDevice(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("bluetooth_mac_address")));
            } else {
                registeredCar = new SettingsCarBTDevice("", "");
            }
            cursor.close();
        }

        return registeredCar;
    }

    /**
     * Every registered car, in the order of my places; empty when the query yields no cursor.
     */
    public static List<SettingsCarBTDevice> getRegisteredCars(Context context) {
        List<SettingsCarBTDevice> cars = new ArrayList<SettingsCarBTDevice>();
        Cursor cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                new String[] {"_id", "name", "bluetooth_name", "bluetooth_mac_address"},
                CAR_SELECTION, CAR_SELECTION_ARGS, null);
        if (cursor == null) {
            Log.w(TAG, "getRegisteredCars: cursor is null");
            return cars;
        }
        // A null bluetooth_name falls back to the place name, so every entry has a Bluetooth name.
        // For example, a row named Car with no bluetooth_name gets Car for both fields.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String btName = cursor.getString(cursor.getColumnIndex("bluetooth_name"));
            cars.add(new SettingsCarBTDevice(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    name,
                    btName != null ? btName : name,
                    cursor.getString(cursor.getColumnIndex("bluetooth_mac_address"))));
        }
        cursor.close();
        return cars;
    }

    /**
     * Returns the place name of the registered car whose address matches the device. It returns
     * null when the device is null or no row matches, but an empty string when the provider
     * returns no cursor.
     */
    public static String getDeviceRegisteredName(final Context context, final BluetoothDevice bluetoothDevice) {
        String name = null;

        if (bluetoothDevice == null) {
            Log.d(TAG, "getDeviceRegisteredName: bluetoothDevice is null");
        } else {
            // Copies CAR_SELECTION_ARGS rather than writing into it, because the shared static
            // array must keep its three values for every other query. The extra slot binds the
            // fourth placeholder that the added and-clause introduces.
            String[] selectionArgs = Arrays.copyOf(CAR_SELECTION_ARGS, CAR_SELECTION_ARGS.length + 1);
            selectionArgs[CAR_SELECTION_ARGS.length] = bluetoothDevice.getAddress();

            Cursor cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                    new String[]{"name"},
                    CAR_SELECTION + " and bluetooth_mac_address = ?",
                    selectionArgs,
                    null);

            if (cursor == null) {
                Log.d(TAG, "getDeviceRegisteredName: cursor is null");
                name = "";

            } else {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                }
                cursor.close();
            }
        }

        return name;
    }

    /**
     * Null-safe overload: a null device maps to ID_UNREGISTERED_DEVICE, and any other device is
     * looked up by its address.
     */
    public static int getDeviceRegisteredId(final Context context, final BluetoothDevice bluetoothDevice) {
        int id;

        if (bluetoothDevice == null) {
            Log.d(TAG, "getDeviceRegisteredId: bluetoothDevice is null");
            id = ID_UNREGISTERED_DEVICE;
        } else {
            id = getDeviceRegisteredId(context, bluetoothDevice.getAddress());
        }

        return id;
    }

    /**
     * Returns the _id of the first registered car with this address, or ID_UNREGISTERED_DEVICE for
     * a null or empty address, a null cursor, or no match.
     */
    public static int getDeviceRegisteredId(final Context context, final String macAddress) {
        int id = ID_UNREGISTERED_DEVICE;

        if (macAddress == null || "".equals(macAddress)) {
            Log.d(TAG, "getDeviceRegisteredId: mac address is null");
        } else {
            String [] selectionArgs = Arrays.copyOf(CAR_SELECTION_ARGS, CAR_SELECTION_ARGS.length + 1);
            selectionArgs[CAR_SELECTION_ARGS.length] = macAddress;

            Cursor cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                    new String[] {"_id"},
                    CAR_SELECTION + " and bluetooth_mac_address = ?",
                    selectionArgs,
                    null);

            if (cursor == null) {
                Log.d(TAG, "getDeviceRegisteredId: cursor is null");
            } else {
                // The row count, not the result of moveToFirst, decides whether a row exists. With
                // count 0 the cursor is only closed and id stays -1.
                cursor.moveToFirst();
                int count = cursor.getCount();

                if (count <= 0) {
                    cursor.close();
                } else {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.close();
                }
            }
        }

        return id;
    }

    /**
     * Bound in order to the three ? placeholders of CAR_SELECTION: type, category and
     * location_type.
     */
    protected static final String[] CAR_SELECTION_ARGS = {
                                      String.valueOf(1),
                                      String.valueOf(3),
                                      String.valueOf(4)};
    /**
     * Filter shared by every car query. The row with _id 2 passes regardless of category, and rows
     * without a Bluetooth address are excluded. Callers that add clauses append their own
     * arguments after these three.
     */
    protected static final String CAR_SELECTION = "type = ? and (category = ? or _id = 2) and location_type = ? and bluetooth_mac_address not null";

    /**
     * @param settingsCarBTDevice
     * @return true if given car is the last connected registered car
     */
    public static boolean isLastConnectedRegisteredCar(final Context context, final SettingsCarBTDevice settingsCarBTDevice) {
        // Requires a non-null device, since its id is read without a check; the comparison itself
        // is done by the int overload.
        return isLastConnectedRegisteredCar(context, settingsCarBTDevice.getId());
    }

    /**
     * @param settingsCarBTDeviceId
     * @return true if given car is the last connected registered car
     */
    public static boolean isLastConnectedRegisteredCar(final Context context, final int settingsCarBTDeviceId) {
        // A missing preference reads as ID_UNREGISTERED_DEVICE, so asking with -1 answers whether
        // no car is stored.
        int lastConnectedRegisteredCarId = BaseSharedPreferences.getInstance(context).getValue("PREF_LAST_CONNECTED_REGISTERED_CAR", ID_UNREGISTERED_DEVICE);
        return lastConnectedRegisteredCarId == settingsCarBTDeviceId;
    }

    /**
     * @param settingsCarBTDeviceId
     * @return true if a car with provided id exists in My Place database
     */
    public static boolean isRegisteredCar(final Context context, final int settingsCarBTDeviceId) {
        String [] selectionArgs = {String.valueOf(settingsCarBTDeviceId)};
        // Matches by _id only, so any place row counts, not just rows that pass CAR_SELECTION.
        Cursor cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                new String[] {"_id", "name", "bluetooth_mac_address"},
                "_id = ?",
                selectionArgs, null);

        int count = 0;

        if (cursor == null) {
            Log.d(TAG, "isRegisteredCar: cursor is null");;
        } else {
            // The result of moveToFirst is unused and getCount alone decides. A null cursor leaves
            // count at 0, so the answer is false.
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
        }

        return count > 0;
    }

    public static boolean isRegisteredDevice(final Context context, final BluetoothDevice bluetoothDevice) {
        return ID_UNREGISTERED_DEVICE != getDeviceRegisteredId(context, bluetoothDevice);
    }

    public static boolean isSameDevice(final BluetoothDevice bluetoothDevice1, final SettingsCarBTDevice bluetoothDevice2) {
        // Compares addresses as exact, case-sensitive strings, unlike getPairedBluetoothDevice; a
        // null argument on either side yields false.
        return bluetoothDevice1 != null && bluetoothDevice2 != null && bluetoothDevice1.getAddress().equals(bluetoothDevice2.getMacAddress());
    }

    /**
     * @param context
     * @return true - if there is registered car in My Place database
     */
    public static boolean hasRegisteredDevice(Context context) {
        // Projects the constant 1 because only the row count is needed.
        Cursor cursor = context.getContentResolver().query(PlaceContract.Place.CONTENT_URI,
                new String[]{"1"},
                CAR_SELECTION,
                CAR_SELECTION_ARGS, null);

        int count = 0;

        if (cursor == null) {
            Log.d(TAG, "hasRegisteredDevice: cursor is null");;
        } else {
            cursor.moveToFirst();
            count = cursor.getCount();
            Log.d(TAG, "hasRegisteredDevice: count " + count);
            cursor.close();
        }

        return count > 0;
    }

    /**
     * Inserts a place row with the values that CAR_SELECTION looks for, uses the place name for
     * both name and bluetooth_name, and sets monitoring_status to 0. On success, the new row's id
     * is read back by address and stored as the last connected car. A failed insert leaves the
     * preference unchanged.
     */
    public static void addRegisteredCarsPreference(final Context context, final SettingsCarBTDevice settingsCarBTDevice) {
        if (settingsCarBTDevice == null) {
            Log.d(TAG, "addRegisteredCarsPreference: settingsCarBTDevice is null");
        } else {
            ContentValues place = new ContentValues();
            place.put("type", 1);
            place.put("name", settingsCarBTDevice.getPlaceName());
            place.put("category", 3);
            place.put("location_type", 4);
            place.put("bluetooth_mac_address", settingsCarBTDevice.getMacAddress());
            place.put("bluetooth_name", settingsCarBTDevice.getPlaceName());
            place.put("monitoring_status", 0);
            Uri uri = context.getContentResolver().insert(PlaceContract.Place.CONTENT_URI, place);
            if (uri != null) {
                Log.d(TAG, settingsCarBTDevice.getPlaceName() + " added to My Place.");
                // The returned Uri is not parsed. The id comes from a second query by address,
                // which yields the first matching car's id, or -1 if none matches.
                BaseSharedPreferences.getInstance(context).put("PREF_LAST_CONNECTED_REGISTERED_CAR", getDeviceRegisteredId(context, settingsCarBTDevice.getMacAddress()));
            } else {
                Log.d(TAG, settingsCarBTDevice.getPlaceName() + " add to My Place failed.");
            }
        }
    }

    public static void removeRegisteredCarsPreference(final Context context, final SettingsCarBTDevice settingsCarBTDevice) {
        // A null device or an id of 0 is treated as having nothing to remove, and only a log line
        // is written.
        if (settingsCarBTDevice == null || settingsCarBTDevice.getId() == 0) {
            Log.d(TAG, "removeRegisteredCarsPreference: settingsCarBTDevice or id is null");
        } else {
            // The preference is cleared before the provider change so that the stored id does not
            // keep pointing at a car that is about to be deleted or unregistered.
            if (isLastConnectedRegisteredCar(context, settingsCarBTDevice)) {
                BaseSharedPreferences.getInstance(context).put("PREF_LAST_CONNECTED_REGISTERED_CAR", ID_UNREGISTERED_DEVICE);
            }

            /* Check whether it is default place or place added by the user */
            if (!isDefaultPlace(settingsCarBTDevice)) {
                Log.d(TAG, "removeRegisteredCarsPreference: remove " + settingsCarBTDevice.getBtName());
                // Places that are not default places are deleted outright.
                context.getContentResolver().delete(PlaceContract.Place.CONTENT_URI,
                        "_id = ?",
                        new String[] {Integer.toString(settingsCarBTDevice.getId())});
            } else {
                // Default places are kept, and only their Bluetooth fields are set to null. With a
                // null address the row no longer matches CAR_SELECTION, so it stops counting as a
                // registered car.
                ContentValues contentValues = new ContentValues();
                contentValues.put("bluetooth_name", (String) null);
                contentValues.put("bluetooth_mac_address", (String) null);
                Log.d(TAG, "removeRegisteredCarsPreference: remove default " + settingsCarBTDevice.getBtName());
                context.getContentResolver().update(
                        ContentUris.withAppendedId(PlaceContract.Place.CONTENT_URI, settingsCarBTDevice.getId()), contentValues, null, null);
            }
        }
    }

    public static void renameRegisteredCarsPreference(final Context context, final SettingsCarBTDevice settingsCarBTDevice) {
        // Requires a non-null device with a non-empty Bluetooth name and a nonzero id; otherwise
        // only a log line is written.
        if (settingsCarBTDevice == null || settingsCarBTDevice.getBtName().isEmpty() || settingsCarBTDevice.getId() == 0) {
            Log.d(TAG, "renameRegisteredCarsPreference: settingsCarBTDevice getBtName or id is null");
        } else {
            Log.d(TAG, "rename car to " + settingsCarBTDevice.getBtName() + "; id: " + settingsCarBTDevice.getId());
            ContentValues contentValues = new ContentValues();
            /* Check whether it is default place or place added by the user */
            if (!isDefaultPlace(settingsCarBTDevice)) {
                contentValues.put("name", settingsCarBTDevice.getBtName());
            }
            contentValues.put("bluetooth_name", settingsCarBTDevice.getBtName());

            // Updates the single row addressed by appending the id to the content Uri, so no
            // selection is needed.
            context.getContentResolver().update(
                    ContentUris.withAppendedId(PlaceContract.Place.CONTENT_URI, settingsCarBTDevice.getId()),
                    contentValues, null, null);
        }
    }

    private static boolean isDefaultPlace(final SettingsCarBTDevice settingsCarBTDevice) {
        return settingsCarBTDevice.getId() < 3; // ids below 3 are default places
    }


    /**
     * False for a null bundle, a missing key, or a stored false.
     */
    public static boolean isExitDialogOpen(final Bundle savedInstanceState) {
        return savedInstanceState != null &&
                savedInstanceState.containsKey(IS_EXIT_DIALOG_OPEN) &&
                savedInstanceState.getBoolean(IS_EXIT_DIALOG_OPEN);
    }

    /**
     * Call this from onSaveInstanceState; it pairs with initDialogExit after recreation.
     */
    public static void onSaveInstanceStateIsExitDialogOpen(final BaseFirstAccessActivity baseFirstAccessActivity, final Bundle outState) {
        outState.putBoolean(IS_EXIT_DIALOG_OPEN, baseFirstAccessActivity.isExitDialogOpen());
    }

    /**
     * Call this with the saved bundle after the activity is recreated; if the dialog was open when
     * state was saved, it is shown again.
     */
    public static void initDialogExit(final BaseFirstAccessActivity baseFirstAccessActivity, final Bundle savedInstanceState) {
        if (isExitDialogOpen(savedInstanceState)) {
            SettingsUtils.showSetupWizardDialogExit(baseFirstAccessActivity);
        }
    }

    /**
     * Marks the dialog as open before showing it, so that a state save while it is on screen
     * records true. OK finishes the activity and shuts down the music service and the application,
     * and Cancel clears the flag.
     */
    public static void showSetupWizardDialogExit(final BaseFirstAccessActivity baseFirstAccessActivity) {
        baseFirstAccessActivity.setExitDialogOpen(true);
        final BaseFirstAccessActivity activity = baseFirstAccessActivity;

        AlertDialog.Builder exitdlg = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        exitdlg.setMessage(activity.getString(R.string.home_dialog_exit))
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.home_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The activity is finished before the music service and the
                                // application are terminated.
                                activity.finish();
                                MUSIC.getService().terminate(activity.getApplicationContext());
                                MUSIC.setWhenOnDestoryed();
                                DLApplication.getInstance().terminate();
                            }
                        })
                .setNegativeButton(activity.getString(R.string.home_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                activity.setExitDialogOpen(false);
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = exitdlg.create();
        alert.setTitle(activity.getString(R.string.home_exit_title));
        alert.show();
    }

    /**
     * True on the first tutorial screen, or when the launching intent carries
     * EXTRA_NAME_FIRST_ACCESS, which SetupWizardActivity sets when it opens
     * SetupWizardMyCarActivity.
     */
    public static boolean isFirstAccess(final Activity activity) {
        final boolean isTutorialGuideActivity01 = activity instanceof TutorialGuideActivity01;
        return isTutorialGuideActivity01 || activity.getIntent().hasExtra("EXTRA_NAME_FIRST_ACCESS");
    }

    /**
     * Shows a dialog whose only button leaves settings through exitSettings. There is no negative
     * button, and because the builder is cancelable by default, back also dismisses it.
     */
    public static void SettingsDrivingDialog(final Context ctx) {
        AlertDialog exitdlg = new AlertDialog.Builder(ctx)
                              .setMessage(R.string.this_menu_is_not_available_while_driving)
                              .setPositiveButton(R.string.button_return_to_carmode_main, new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          exitSettings();
                                      }
                              })
                              .create();

        exitdlg.show();
    }

    /**
     * Works on the application's current activity, not on the dialog's context, and requires that
     * activity to be non-null. It starts HomeActivity with CLEAR_TOP, which drops the activities
     * above an existing HomeActivity in the task, and with NO_HISTORY, then finishes the current
     * activity.
     */
    private static void exitSettings() {
        Intent intent = new Intent(DLApplication.getInstance().getCurrentActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DLApplication.getInstance().getCurrentActivity().startActivity(intent);
        DLApplication.getInstance().getCurrentActivity().finish();
    }
}
