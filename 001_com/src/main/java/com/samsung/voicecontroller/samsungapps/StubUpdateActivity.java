/*
 * Shows one of three alert dialogs chosen by the "DIALOG_YPE" extra. Type 1, the default, offers
 * to open the store page to update the voice service. Type 0 offers to enable the two voice
 * packages. Type 2 lists the permissions still missing and opens a package's app-details settings.
 * The update and enable dialogs are built once in onCreate, while the permission dialog is built
 * in onResume, and the activity simply finishes when both PermissionUtil checks pass. Every button
 * and cancel path ends in finish(), and onStop finishes too. When either voice permission set is
 * incomplete, onCreate first switches the app locale to the system locale or en_US, so dialog text
 * is loaded in that language.
 */
package com.samsung.voicecontroller.samsungapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.bixby.voiceservice.R;
import com.samsung.voicecontroller.logging.VILog;
import com.samsung.voicecontroller.permission.PermissionUtil;
import com.samsung.voicecontroller.utils.VoiceInterfaceUtils;

import java.util.Locale;

public class StubUpdateActivity extends Activity
{
    /**
     * Builder for the update dialog only; the enable and permission dialogs use local builders.
     * Cleared in onDestroy.
     */
    AlertDialog.Builder dialog = null;
    /**
     * Set only for dialog type 0, from the "pkg_name" extra; showEnablePopup needs it non-null.
     */
    String mPkgName;
    int mDialogType;
    int mUpdateType;
    /**
     * Package whose permissions decide which rows the permission dialog shows, its title and the
     * settings page it opens; null makes every permission count as granted.
     */
    String mPermissionFailPackageName;
    /**
     * Kept so a permission dialog rebuilt on a later resume replaces the previous one instead of
     * stacking on top of it.
     */
    private AlertDialog mPermissionDialog;
    /**
     * The update or enable dialog, dismissed in onDestroy.
     */
    private AlertDialog mShownDialog;
    private static final String DEFAULT_LOCALE = "en_US";
    private static final String STR_UNDERSCORE = "_";

    /**
     * Sets the process default Locale and ctx's resource configuration, so later getString calls
     * on ctx return text in that language.
     */
    public static void updateApplocaleConfig(String inputLocale, Context ctx) {
        // inputLocale must contain an underscore: "en_US" splits into "en" and "US", which become
        // the language and the country.
        String preTokens[] = inputLocale.split(STR_UNDERSCORE);

        Locale locale = new Locale(preTokens[0], preTokens[1]);
        Locale.setDefault(locale);
        Configuration config = ctx.getResources().getConfiguration();
        // Reads the system font scale, or 1.0 if the setting is absent, and writes it into the
        // same configuration as the new locale.
        float fontSize = Settings.System.getFloat(ctx.getContentResolver(),
                Settings.System.FONT_SCALE, 1.0f);
        config.locale = locale;
        config.fontScale = fontSize;
        Log.d("StubUpdateActivity", "updateApplocaleConfig " + inputLocale);
        ctx.getResources().updateConfiguration(config, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d("StubUpdateActivity", "onCreate");
        // Without extras this is update type 102, so the update dialog's negative button reads
        // Later.
        mUpdateType = getIntent().getIntExtra("update_type", 102);
        // The extra key is spelled "DIALOG_YPE"; a sender using any other key gets the default 1,
        // the update dialog.
        mDialogType = getIntent().getIntExtra("DIALOG_YPE", 1);
        // May be absent, which leaves mPermissionFailPackageName null.
        mPermissionFailPackageName = getIntent().getStringExtra("permission_fail_package_name");

        setContentView(R.layout.permission_page);
        // When either permission set is incomplete, the locale is forced before any dialog text is
        // loaded: the system locale if isLanguageSupported accepts it, otherwise en_US. The ||
        // short-circuits, so the PLM check runs only when the VSF check passes.
        if (!PermissionUtil.checkVSFPermission(this) || !PermissionUtil.checkPLMPermission(this)) {
            VILog.debug("StubUpdateActivity", "getCurrentLanguage(): vsf permission not accepted , hence returning system locale ");
            String systemLocale = VoiceInterfaceUtils.getSystemLocale();
            boolean isSupportedLocale = VoiceInterfaceUtils.isLanguageSupported(systemLocale, this);
            if (isSupportedLocale) {
                updateApplocaleConfig(systemLocale,this);
            } else {
                updateApplocaleConfig(DEFAULT_LOCALE,this);
            }
        }

        //Change the status bar color for enable popup
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 1: update dialog, 0: enable service dialog
        if (mDialogType == 1)
            showUpdatePopup();
        else if (mDialogType == 0) {
            // Read only for the enable dialog, which compares the name and may open that package's
            // settings page.
            mPkgName = getIntent().getStringExtra("pkg_name");
            showEnablePopup();
        }
    }

    /**
     * Type 2 is handled here rather than in onCreate, so each resume rechecks. If both checks
     * pass, the activity ends with no dialog; otherwise the dialog is rebuilt. These checks use
     * the two fixed packages, while the dialog's rows test mPermissionFailPackageName.
     */
    @Override
    protected void onResume() {
        // 2: permission dialog
        if (mDialogType == 2) {
            //Check if permission(s) has been granted
            if (PermissionUtil.checkVSFPermission(this) && PermissionUtil.checkPLMPermission(this)) {
                finish();
            } else {
                showPermisionPopup();
            }
        }
        super.onResume();
    }

    private void showUpdatePopup() {
        dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        String app_name_str = getString(R.string.voice_service_fwk_new);
        dialog.setTitle(getString(R.string.stub_update_title, app_name_str));
        dialog.setMessage(getString(R.string.stub_update_message, app_name_str));
        // Type 101 labels the negative button Cancel, and any other value, including the default
        // 102, labels it Later; both buttons only close.
        if (mUpdateType == 101) {
            dialog.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Here dialog is the DialogInterface parameter, not the builder field;
                            // cancel also fires the cancel listener set below, which calls finish
                            // as well.
                            dialog.cancel();
                            finish();
                        }
                    });
        } else {
            dialog.setNegativeButton(R.string.later,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
        }
        dialog.setPositiveButton(R.string.help_about_update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        Log.d("StubUpdateActivity", "update clicked ");

                        try {
                            VILog.debug("StubUpdateActivity", "Trigger AppStorePage");
                            // Opens the store product-detail page for the voice service package
                            // through a custom URI scheme.
                            Uri uri = Uri.parse("samsungapps://productDetail/com.samsung.android.svoice");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            startActivity(intent);
                        } catch (Exception e) {
                            VILog.debug("StubUpdateActivity", "Trigger AppStorePage exception");
                            e.printStackTrace();
                        }
                        dialog.cancel();
                        finish();
                    }
                });
        // Any cancel, such as the Back key, ends the activity as well.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // show() builds and displays the dialog; the result is kept so onDestroy can dismiss it.
        mShownDialog = dialog.show();
    }

    private void showEnablePopup() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

        String app_name_str = null;
        if (mPkgName.equals("com.samsung.android.svoice"))
            app_name_str = getString(R.string.voice_service_fwk_new);
        else
            app_name_str = getString(R.string.voice_service);
        dialog.setTitle(getString(R.string.fa_turn_on_s_voice));
        dialog.setMessage(getString(R.string.s_Voice_diable_dialog_body));

        dialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        dialog.setPositiveButton(R.string.fa_dialog_turn_on,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        Log.d("StubUpdateActivity", "update clicked ");
                        try {
                            PackageManager pm = getPackageManager();
                            // Enables "com.samsung.svoice.sync" first and then the voice service
                            // package, without killing either app. If a call throws, for example a
                            // SecurityException when this app may not change another package's
                            // state, the remaining call is skipped and the catch opens settings
                            // instead.
                            pm.setApplicationEnabledSetting("com.samsung.svoice.sync", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            pm.setApplicationEnabledSetting("com.samsung.android.svoice", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            finish();
                        } catch (Exception e) {
                            // Fallback opens the system app-details page for mPkgName, where the
                            // user can enable the package by hand.
                            Intent intent = new Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + mPkgName));
                            startActivity(intent);
                            dialog.cancel();
                            finish();
                        }

                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        mShownDialog = dialog.show();
    }

    private void showPermisionPopup() {
        // onResume can run for an activity that is already finishing; no dialog is built then,
        // because there is no window to attach it to.
        if (isFinishing())
            Log.d("StubUpdateActivity", "No activity to add window");
        else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            String app_name_str = getString(R.string.voice_service_fwk_new);

            // The title uses the voice_service string only when the failing package is
            // "com.samsung.svoice.sync", matched case-insensitively.
            if (mPermissionFailPackageName != null
                    && !mPermissionFailPackageName.isEmpty()
                    && mPermissionFailPackageName.equalsIgnoreCase("com.samsung.svoice.sync")) {
                app_name_str = getString(R.string.voice_service);
            }

            String systemLocale = VoiceInterfaceUtils.getSystemLocale();
            boolean isSupportedLocale = VoiceInterfaceUtils.isLanguageSupported(systemLocale, StubUpdateActivity.this);
            Log.d("StubUpdateActivity", "isSupportedLocale   : " + isSupportedLocale);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            dialog.setTitle(getString(R.string.permission_content_title, app_name_str));
            dialog.setMessage(getString(R.string.permission_content_message_preview, app_name_str));
            // Inflated with no parent, because the dialog hosts it as its custom view.
            View view = inflater.inflate(R.layout.permission_detail, null);
            dialog.setView(view);

            // All five rows start hidden, and each block below shows one row only when its
            // permission is missing, so the dialog lists only the missing ones.
            setAllPermissionVisibilityGone(view);

            // Each check asks about mPermissionFailPackageName, not this app. A shown row gets an
            // icon only when the permission's group has one, and its label comes from
            // getPermissionName.
            if (!isPermissionGranted("android.permission.RECORD_AUDIO")) {
                LinearLayout linearLayoutMicrophone = view.findViewById(R.id.permission_microphone);
                linearLayoutMicrophone.setVisibility(View.VISIBLE);
                ImageView imageView = view.findViewById(R.id.permission_icon_microphone);
                Drawable imageDrawable = getIconForPermission("android.permission.RECORD_AUDIO");
                if (imageDrawable != null) {
                    imageView.setImageDrawable(imageDrawable);
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = view.findViewById(R.id.permission_label_microphone);
                if (textView != null) {
                    textView.setText(getPermissionName("android.permission.RECORD_AUDIO"));
                    textView.setVisibility(View.VISIBLE);
                }
            }

            if (!isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
                LinearLayout linearLayoutLocation = view.findViewById(R.id.permission_location);
                linearLayoutLocation.setVisibility(View.VISIBLE);
                ImageView imageView = view.findViewById(R.id.permission_icon_location);
                Drawable imageDrawable = getIconForPermission("android.permission.ACCESS_FINE_LOCATION");
                if (imageDrawable != null) {
                    imageView.setImageDrawable(imageDrawable);
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = view.findViewById(R.id.permission_label_location);
                if (textView != null) {
                    textView.setText(getPermissionName("android.permission.ACCESS_FINE_LOCATION"));
                    textView.setVisibility(View.VISIBLE);
                }
            }

            if (!isPermissionGranted("android.permission.READ_PHONE_STATE")) {
                LinearLayout linearLayoutPhone = view.findViewById(R.id.permission_phone);
                linearLayoutPhone.setVisibility(View.VISIBLE);
                ImageView imageView = view.findViewById(R.id.permission_icon_phone);
                Drawable imageDrawable = getIconForPermission("android.permission.READ_PHONE_STATE");
                if (imageDrawable != null) {
                    imageView.setImageDrawable(imageDrawable);
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = view.findViewById(R.id.permission_label_phone);
                if (textView != null) {
                    textView.setText(getPermissionName("android.permission.READ_PHONE_STATE"));
                    textView.setVisibility(View.VISIBLE);
                }
            }

            if (!isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                LinearLayout linearLayoutStorage = view.findViewById(R.id.permission_storage);
                linearLayoutStorage.setVisibility(View.VISIBLE);
                ImageView imageView = view.findViewById(R.id.permission_icon_storage);
                Drawable imageDrawable = getIconForPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                if (imageDrawable != null) {
                    imageView.setImageDrawable(imageDrawable);
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = view.findViewById(R.id.permission_label_storage);
                if (textView != null) {
                    textView.setText(getPermissionName("android.permission.WRITE_EXTERNAL_STORAGE"));
                    textView.setVisibility(View.VISIBLE);
                }
            }
            // Contacts is listed only for "com.samsung.svoice.sync"; calling equalsIgnoreCase on
            // the literal makes a null field skip the row instead of throwing.
            if ("com.samsung.svoice.sync".equalsIgnoreCase(mPermissionFailPackageName) && !isPermissionGranted("android.permission.READ_CONTACTS")) {
                LinearLayout linearLayoutContacts = view.findViewById(R.id.permission_contacts);
                linearLayoutContacts.setVisibility(View.VISIBLE);
                ImageView imageView = view.findViewById(R.id.permission_icon_contacts);
                Drawable imageDrawable = getIconForPermission("android.permission.READ_CONTACTS");
                if (imageDrawable != null) {
                    imageView.setImageDrawable(imageDrawable);
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = view.findViewById(R.id.permission_label_contacts);
                if (textView != null) {
                    textView.setText(getPermissionName("android.permission.READ_CONTACTS"));
                    textView.setVisibility(View.VISIBLE);
                }
            }

            dialog.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                            finish();
                        }
                    });

            // Opens app-details settings for "com.samsung.svoice.sync" when that is the failing
            // package, and for the voice service package in every other case, including null or an
            // unrelated name.
            dialog.setPositiveButton(R.string.settings,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            Log.d("StubUpdateActivity", "update clicked ");
                            Intent intent = new Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            if (mPermissionFailPackageName != null
                                    && !mPermissionFailPackageName.isEmpty()
                                    && mPermissionFailPackageName
                                    .equalsIgnoreCase("com.samsung.svoice.sync")) {
                                intent.setData(Uri.parse("package:com.samsung.svoice.sync"));
                            } else {
                                intent.setData(Uri
                                        .parse("package:com.samsung.android.svoice"));
                            }
                            startActivity(intent);
                            dialog.cancel();
                            finish();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });


            // Dismissing the earlier dialog first keeps repeated resumes from stacking dialogs. If
            // show() throws, as with a BadTokenException when the window is gone, the activity
            // finishes rather than staying open with no dialog.
            try {
                if (mPermissionDialog != null)
                    mPermissionDialog.dismiss();
                mPermissionDialog = dialog.show();
            } catch (Exception e) {
                Log.d("StubUpdateActivity", "badtokenexception" + e.getMessage());
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Expects permission_detail to contain all five row ids, since each lookup result is used
     * without a null check.
     */
    private void setAllPermissionVisibilityGone(View view) {
        LinearLayout linearLayoutMicrophone = view.findViewById(R.id.permission_microphone);
        linearLayoutMicrophone.setVisibility(View.GONE);

        LinearLayout linearLayoutPhone = view.findViewById(R.id.permission_phone);
        linearLayoutPhone.setVisibility(View.GONE);

        LinearLayout linearLayoutLocation = view.findViewById(R.id.permission_location);
        linearLayoutLocation.setVisibility(View.GONE);

        LinearLayout linearLayoutStorage = view.findViewById(R.id.permission_storage);
        linearLayoutStorage.setVisibility(View.GONE);

        LinearLayout linearLayoutContacts = view.findViewById(R.id.permission_contacts);
        linearLayoutContacts.setVisibility(View.GONE);
    }

    /**
     * Looks up the permission, then its group, and returns the group's icon. It returns null for a
     * null or empty name, an unknown permission or group, or a group whose icon id is 0.
     */
    private Drawable getIconForPermission(String qualifiedName) {
        Drawable drawable = null;
        if (qualifiedName != null && !qualifiedName.isEmpty()) {
            try {
                PermissionInfo info = getPackageManager().getPermissionInfo(qualifiedName, PackageManager
                        .GET_META_DATA);
                PermissionGroupInfo groupInfo = getPackageManager().getPermissionGroupInfo(info.group, PackageManager.GET_META_DATA);
                if (groupInfo.icon != 0)
                    drawable = groupInfo.loadIcon(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("StubUpdateActivity", "Permission Icon for fully qualified name |" + qualifiedName
                        + "| is not found.");
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Granted status for the failing package; with no package named, every permission reads as
     * granted, so the permission dialog shows no rows.
     */
    private boolean isPermissionGranted(String qualifiedName) {
        boolean isGranted = false;
        PackageManager packageManager = getPackageManager();
        if (mPermissionFailPackageName != null)
            isGranted = PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(qualifiedName, mPermissionFailPackageName);
        else {
            isGranted = true;
            Log.d("StubUpdateActivity", "mPermissionFailPackageName is NULL, while trying to fetch permission granted status.");
        }
        Log.d("StubUpdateActivity", "Permission status for |" + qualifiedName + "| is |" + isGranted + "|");
        return isGranted;
    }

    /**
     * When the system locale is supported, returns the permission group's label from the
     * PackageManager, so it follows the device language. Otherwise it returns a fixed English
     * label that matches the ENGLISH_NAME arrays in PermissionUtil. A failed lookup or an unknown
     * permission leaves null.
     */
    private String getPermissionName(String qualifiedName) {
        String name = null;

        String systemLocale = VoiceInterfaceUtils.getSystemLocale();
        boolean isSupportedLocale = VoiceInterfaceUtils.isLanguageSupported(systemLocale, StubUpdateActivity.this);
        Log.d("StubUpdateActivity", "isSupportedLocale   : " + isSupportedLocale);
        if (isSupportedLocale) {
            PackageManager pm = getPackageManager();
            PermissionInfo info = null;
            PermissionGroupInfo groupInfo = null;
            CharSequence cs = null;
            try {
                info = pm.getPermissionInfo(qualifiedName, PackageManager.GET_META_DATA);
                groupInfo = pm.getPermissionGroupInfo(info.group.toString(), PackageManager.GET_META_DATA);
                cs = groupInfo.loadLabel(pm);
                name = (String) cs;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.d("StubUpdateActivity", "Permission Name returning |" + name + "|");
        } else {
            // Covers exactly the five permissions the dialog can list; any other string gives
            // null.
            switch (qualifiedName) {
                case "android.permission.RECORD_AUDIO":
                    name = "Microphone";
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                    name = "Location";
                    break;
                case "android.permission.READ_PHONE_STATE":
                    name = "Phone";
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    name = "Storage";
                    break;
                case "android.permission.READ_CONTACTS":
                    name = "Contacts";
                    break;
            }
            Log.d("StubUpdateActivity", "System Locale: |" + systemLocale + "| is NOT supported by SVoice. So, returning en-US |" + name + "|");
        }

        return name;
    }

    /**
     * Dismisses the shown update or enable dialog so its window does not outlive the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        dialog = null;
        if (mShownDialog != null)
            mShownDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Finishes whenever the activity stops being visible, including after it opens the store or
     * settings page, so a later return does not resume it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
