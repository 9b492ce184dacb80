/*
 * Builds and handles a debug options menu for a voice service: it produces the menu labels, maps a
 * chosen list position or menu resource id to an action, and runs that action through dialogs,
 * preference writes and static flags on other singletons. Most toggles read and write the
 * "qa_tc_id_pref" preferences held in mPreferences, then call setTestModeParameters to push
 * derived values into DebugMenu and VSFLog. The label list from processOnPrepareOptionMenu and the
 * switch in processOnOptionItemSelected share one index order, so the two must change together.
 * The NLU response viewer keeps its place in currentListItem, which its open method, its button
 * handlers and changeVisibility all read and write.
 */
package com.samsung.vsf.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.svoice.R;
import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.core.database.SettingsValueDBConstants;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.framework.RecognitionManager;
import com.samsung.vsf.core.framework.VSFClientManager;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.server.ClientSDKManager;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.samsung.vsf.utils.LatencyAnalyzer;
import com.samsung.vsf.utils.PLMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond preferences handles and the NLU viewer index; the flags it
 * toggles live in DebugMenu, ServiceConstants, VSFLog and the preference files.
 */
public class DebugMenuHelper {

    /**
     * Points at the "qa_tc_id_pref" file; several methods re-fetch that same file name through the
     * service context and store the result back here, so later calls use whichever handle was
     * fetched last.
     */
    private SharedPreferences mPreferences;

    /**
     * Every dialog, toast and layout inflation in this class is built on this context.
     */
    private Context mActivity;

    private final String TAG = "DEBUG_MENU";

    /**
     * Name of a preferences file, not a key; it is opened lazily in processOnPrepareOptionMenu.
     */
    private final String MASTER_LOGS_AND_PCM_ENABLED = "security_enabled";

    /**
     * Key inside the MASTER_LOGS_AND_PCM_ENABLED file; when true, the PCM menu entry becomes fixed
     * text instead of a toggle.
     */
    private final String IS_LOG_AND_PCM_NEED_TO_BE_ENABLED = "log_enabling_check";

    private final String QA_AUTOMATION_MODE = "qa_automation_mode";

    /**
     * Stays null until the first processOnPrepareOptionMenu call, which is its only reader.
     */
    private SharedPreferences mSecurityPreference = null;

    private final boolean pcmAndLogsEnableMasterFlag = true;
    /**
     * Index into DebugMenu's lastNluResponseList for the dialog currently shown; set on open and
     * moved by the prev and next buttons.
     */
    private int currentListItem = -1;

    /**
     * Seeds defaults only when "test mode" has never been written, so a first run starts with test
     * mode and PCM dumping off and logging on; later runs keep stored values.
     * setTestModeParameters then copies the stored state into the runtime flags.
     */
    public DebugMenuHelper(Context activity) {
        mActivity = activity;

        mPreferences = mActivity.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);

        if(!mPreferences.contains("test mode")) {
            mPreferences.edit().putBoolean("test mode", false).putBoolean("dumpPCM", false)
                    .putBoolean("enableLogging", true).apply();
        }

        setTestModeParameters();
    }

    /**
     * Returns the labels in a fixed order whose indexes are the positions
     * processOnOptionItemSelected switches on; toggle entries show the action the next selection
     * would take, for example "Enable Testing Mode" while test mode is off. Building the list also
     * reapplies the VELVET_ENABLED flag to LatencyAnalyzer.
     */
    public ArrayList<String> processOnPrepareOptionMenu() {
        ArrayList<String> items = new ArrayList<String>();
        if(null == mSecurityPreference)
            mSecurityPreference = VoiceFrameworkService.getSerivceContext().getSharedPreferences(MASTER_LOGS_AND_PCM_ENABLED, Context.MODE_PRIVATE);

        // The true default is not reached in practice once the constructor has seeded the key.
        if(mPreferences.getBoolean("test mode", true)) {
            items.add("Disable Testing Mode");
        } else {
            items.add("Enable Testing Mode");
        }

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.svoice_logging));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.server_ip_port));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.uuid));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.apkVersion));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.plm_menu_str));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.testCaseDetails));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.chooseServerManually));

        if( ! DebugMenu.getInstance().usePOI) {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.enable_POI));
        } else {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.disable_POI));
        }

        if( ! EmbeddedFrameworkManager.getInstance().isEmbeddedEnabled()) {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.enable_embedded));
        } else {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.disable_embedded));
        }

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.nluTesting));

        if(mPreferences.getBoolean("streaming_asr_supported", false)) {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.disable_streaming_asr));
        } else {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.enable_streaming_asr));
        }

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.asrAndNlu));

        // The PCM entry is a real toggle only when the log_enabling_check flag is false and the
        // build type is "eng"; in every other case index 13 still exists but holds fixed text, so
        // the index order is kept.
        if(!mSecurityPreference.getBoolean(IS_LOG_AND_PCM_NEED_TO_BE_ENABLED, false)) {
            if("eng".equalsIgnoreCase(Build.TYPE)) {
                if(mPreferences.getBoolean("dumpPCM", true)) {
                    items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.disablePcm));
                } else {
                    items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.enablePcm));
                }
            } else {
                items.add("Enable pcm is disabled in user binary");
            }
        } else {
            items.add("Enable pcm is disabled in user binary");
        }

        if(mPreferences.getBoolean("enableUtteranceIdDisplay", false)) {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.disableUtteranceIdDisplay));
        } else {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.enableUtteranceIdDisplay));
        }

        // QA automation mode lives in the default preferences of the service context, not in
        // mPreferences.
        SharedPreferences qaModePrefs = PreferenceManager.getDefaultSharedPreferences(VoiceFrameworkService.getSerivceContext());
        if(qaModePrefs.getBoolean(QA_AUTOMATION_MODE, false)) {
            items.add("Disable QA Automation Mode");
        } else {
            items.add("Enable QA Automation Mode");
        }

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.fakegpslocation));

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.disablefakegpslocation));

        // The label offers the opposite of the current data portal setting; index 18 flips
        // ServiceConstants.useClientDP directly.
        if(ServiceConstants.useClientDP) {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.useServerDataPortal));
        } else {
            items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.useClientDataPortal));
        }

        items.add(VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.embedded_N66_confidence));

        // Read from the default preferences of mActivity, the same store toggleVELVET writes to.
        SharedPreferences settingsPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);

        if(settingsPreferences.getBoolean("VELVET_ENABLED", false)){
            items.add("Hide VELVET");
            LatencyAnalyzer.showVelvetActivity(true);
        }else{
            items.add("Show VELVET");
            LatencyAnalyzer.showVelvetActivity(false);
        }


        return items;
    }

    /**
     * Dispatches on menu resource ids rather than list positions. Exporting and clearing QA test
     * case logs require VSFLog.enableLogging, which setTestModeParameters takes from the
     * "enable_debug" default preference; when it is false the user only sees a toast.
     */
    public void processOnMenuOptionSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.enable_logging:
                toggleEnableLogging();
                break;
            case R.id.nluresponse:
                displayLastNLUResponse();
                break;
            case R.id.exportQATCsLogs:
                if(!VSFLog.enableLogging) {
                    Toast.makeText(mActivity, "Please enable logging", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    exportQATCLogs();
                }
                break;
            case R.id.clearQATCsLogs:
                if(!VSFLog.enableLogging) {
                    Toast.makeText(mActivity, "Please enable logging", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    confirmationDialogForClearingQATCLogs();
                }
                break;
            case R.id.plm_sync_status:
                showPLMSyncDialogBox();
                break;
            case R.id.force_plm:
                forcePLM();
                break;
            default:
                break;
        }
    }

    /**
     * Each position is the index of the matching label in processOnPrepareOptionMenu, e.g. 13 is
     * the PCM entry and 20 the VELVET entry. Positions without a case do nothing here. Always
     * returns false whatever ran.
     */
    public boolean processOnOptionItemSelected(int postion) {

        switch(postion) {
            case 0:
                switchTestingMode();
                break;

            case 2 :
                showServerIPAndPort();
                break;

            case 3 :
                displayUUID();
                break;

            case 4 :
                showAPKVersion();
                break;

            case 6 :
                testCaseDetails();
                break;
            case 7 :
                chooseServerManually();
                break;

            case 8 :
                toggleEnablePOI();
                break;

            case 9 :
                toggleEnableEmbedded();
                break;

            case 10 :
                addNLUEditText();
                break;

            case 11 :
                toggleStreamingASRValue();
                break;

            case 12 :
                toggleASROnlyMode();
                break;

            case 13 :
                togglePCMDump();
                break;

            case 14 :
                toggleUtteranceIdDisplay();
                break;

            case 15 :
                toggleQAAutomationMode();
                break;

            case 16:
                enableFakeGPSLocation();
                break;

            case 17:
                disableFakeGPSLocation();
                break;
            case 18:
                ServiceConstants.useClientDP = ! ServiceConstants.useClientDP;
                break;

            case 19:
                enterConfidence();
                break;

            case 20:
                toggleVELVET();
                break;
        }

        return false;
    }

    /**
     * Flips VELVET_ENABLED in the default preferences and passes the new value to LatencyAnalyzer,
     * so the label built next by processOnPrepareOptionMenu shows the opposite action.
     */
    private void toggleVELVET() {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
        if(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("VELVET_ENABLED", false)){
            editor.putBoolean("VELVET_ENABLED", false).apply();
            LatencyAnalyzer.showVelvetActivity(false);
        }else{
            editor.putBoolean("VELVET_ENABLED", true).apply();
            LatencyAnalyzer.showVelvetActivity(true);

        }
        editor.commit();

    }

    /**
     * Flips enableUtteranceIdDisplay, which only decides the label at index 14 here.
     */
    private void toggleUtteranceIdDisplay() {
        mPreferences = VoiceFrameworkService.getSerivceContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);

        if(mPreferences.getBoolean("enableUtteranceIdDisplay", false)) {
            mPreferences.edit().putBoolean("enableUtteranceIdDisplay", false).apply();
        } else {
            mPreferences.edit().putBoolean("enableUtteranceIdDisplay", true).apply();
        }
    }


    private void toggleEnablePOI() {
        DebugMenu.getInstance().usePOI = ! DebugMenu.getInstance().usePOI;
    }

    /**
     * Stores the inverse of the current flag; only the switch from off to on also stops the phrase
     * spotter, and switching off does not restart it.
     */
    private void toggleQAAutomationMode() {
        SharedPreferences settingsPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean isEnable = settingsPreferences.getBoolean(QA_AUTOMATION_MODE, false);
        settingsPreferences.edit().putBoolean(QA_AUTOMATION_MODE, !isEnable).apply();
        if(!isEnable) {
            RecognitionManager.getInstance().stopPhraseSpotter();
        }
    }

    private void toggleASROnlyMode() {
        DebugMenu.getInstance().isOnlyASRTest = ! DebugMenu.getInstance().isOnlyASRTest;
    }

    private void toggleEnableEmbedded() {
        DebugMenu.getInstance().toggleEmbeddedEnable();
    }

    /**
     * Flips streaming_asr_supported; the flag decides which label index 11 shows.
     */
    private void toggleStreamingASRValue() {
        if(mPreferences.getBoolean("streaming_asr_supported", false)) {
            mPreferences.edit().putBoolean("streaming_asr_supported", false).apply();
        } else {
            mPreferences.edit().putBoolean("streaming_asr_supported", true).apply();
        }
    }

    /**
     * Shows the host and port currently held in ServiceConstants together with NLU binary and data
     * versions from the "nlu_version" preferences, each shown as an empty string when not stored.
     */
    private void showServerIPAndPort() {
        String ip = ServiceConstants.SERVER_HOST_IP;
        int port = ServiceConstants.PORT;
        SharedPreferences preferences = VoiceFrameworkService.getSerivceContext().getSharedPreferences(
                "nlu_version", Context.MODE_PRIVATE);
        String engineVersion = "NLU bin :  " + preferences.getString("nlu_bin", "")
                +" \n NLU Data : "+ preferences.getString("nlu_data", "");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        dialogBuilder.setMessage(" Server IP : "+ip +"\n Server port : "+port+"\n Engine version : \n " + engineVersion);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Joins the device identifier and the current session id from DebugMenu into one message.
     */
    private void displayUUID() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        dialogBuilder.setMessage(mActivity.getResources().getString(R.string.deviceUniqueIDString)
                + DeviceInfoUtils.getUniqueDeviceIdentifier()+"\n"
                +mActivity.getResources().getString(R.string.sessionIDString)
                +DebugMenu.getInstance().currentSessionId);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Opens the viewer on the last list entry: with three stored responses currentListItem becomes
     * 2. A null list sets the index to 0 and leaves both text views as the layout set them; an
     * empty list gives index -1, which hides both buttons and shows the no-agent message.
     */
    private void displayLastNLUResponse() {
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.nluresponsedialog);
        final TextView contentText = (TextView) dialog.findViewById(R.id.contentText);
        final TextView asrText = (TextView) dialog.findViewById(R.id.asrText);
        // Button handlers are wired before the index is set; they only read currentListItem when
        // clicked.
        initDialog(dialog);
        if (null != DebugMenu.getInstance().lastNluResponseList) {
            currentListItem = DebugMenu.getInstance().lastNluResponseList.size() - 1;
        } else {
            currentListItem = 0;
        }
        // Must run after currentListItem is set, since the button visibility depends on it.
        changeVisibility(dialog);
        if (null != DebugMenu.getInstance().lastNluResponseList) {
            if (DebugMenu.getInstance().lastNluResponseList.size() == 0) {
                contentText.setText(R.string.error_no_agent);
            } else {
                contentText.setText(DebugMenu.getInstance().lastNluResponseList.get(currentListItem).getNluResult());
                asrText.setText(DebugMenu.getInstance().lastNluResponseList.get(currentListItem).getAsrResult());
            }
        }


        dialog.show();
    }

    /**
     * Wires the prev, next and OK buttons of the NLU dialog. Prev and next move currentListItem by
     * one, refresh button visibility, then show that entry. They read lastNluResponseList without
     * a null check and rely on changeVisibility hiding both buttons whenever a further step would
     * leave the list.
     */
    private void initDialog(final Dialog dialog){
        dialog.setTitle(mActivity.getResources().getString(R.string.nluresponse));
        final TextView prevButton = (TextView) dialog.findViewById(R.id.prevBtn);
        final TextView nextButton = (TextView) dialog.findViewById(R.id.nextBtn);
        TextView okButton = (TextView) dialog.findViewById(R.id.OkBtn);
        final TextView contentText = (TextView) dialog.findViewById(R.id.contentText);
        final TextView asrText = (TextView) dialog.findViewById(R.id.asrText);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentListItem = currentListItem - 1;

                changeVisibility(dialog);

                if(DebugMenu.getInstance().lastNluResponseList.size() > 0 && currentListItem >= 0){
                    contentText.setText(DebugMenu.getInstance().lastNluResponseList.get(currentListItem).getNluResult());
                    asrText.setText(DebugMenu.getInstance().lastNluResponseList.get(currentListItem).getAsrResult());
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentListItem = currentListItem + 1;

                changeVisibility(dialog);

                if(DebugMenu.getInstance().lastNluResponseList.size() > 0 && currentListItem >= 0){
                    contentText.setText(DebugMenu.getInstance().lastNluResponseList.get(currentListItem).getNluResult());
                    asrText.setText(DebugMenu.getInstance().lastNluResponseList.get(currentListItem).getAsrResult());
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        dialog.dismiss();
                    }
        });
    }

    /**
     * Hides prev on the first entry and next on the last so the index stays within 0 to size-1.
     * With five entries: index 0 shows only next, index 4 only prev, index 2 both. A single entry,
     * an empty list or a null list hides both.
     */
    private void changeVisibility(Dialog dialog) {
        TextView prevButton = (TextView) dialog.findViewById(R.id.prevBtn);
        TextView nextButton = (TextView) dialog.findViewById(R.id.nextBtn);

        if (null != DebugMenu.getInstance().lastNluResponseList &&
                DebugMenu.getInstance().lastNluResponseList.size() == 1 && currentListItem == 0) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else if (null != DebugMenu.getInstance().lastNluResponseList &&
                DebugMenu.getInstance().lastNluResponseList.size() > 1) {
            if (currentListItem == 0) {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (null != DebugMenu.getInstance().lastNluResponseList &&
                    currentListItem == DebugMenu.getInstance().lastNluResponseList.size() - 1) {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the PLM status string from PLMUtils in a dialog with only a close button.
     */
    private void showPLMSyncDialogBox() {
        String msg = PLMUtils.getPLMStatus(mActivity);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setNegativeButton(R.string.Close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick Yes, which
     * clears the logs, or No, which does nothing.
     */
    public void confirmationDialogForClearingQATCLogs() {
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(mActivity);
        alertDlgBuilder.setMessage("Are you sure you want to clear QATCLogs?");
        alertDlgBuilder.setCancelable(false);

        alertDlgBuilder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearQATCLogs();
                    }
                });

        alertDlgBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alert11 = alertDlgBuilder.create();
        alert11.show();
    }




    /**
     * Lets the user pick a server from a radio group. The "select_server" preference stores the
     * checked radio id as a string; its default, the id of the group itself, marks that nothing
     * was saved yet, and then the radio is chosen by matching the current host string, with any
     * unmatched host selecting the AWS_QA_ip radio.
     */
    private void chooseServerManually(){
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.choose_server_manually);
        dialog.setTitle(R.string.chooseServerManually);
        final SharedPreferences pref = mActivity.getSharedPreferences("select_server", Context.MODE_PRIVATE);

        final RadioGroup serverGroup = (RadioGroup) dialog.findViewById(R.id.serverGroup);
        serverGroup.clearCheck();
        String serverChecked = pref.getString("serverChecked", String.valueOf(R.id.serverGroup));
        if(serverChecked.equals(String.valueOf(R.id.serverGroup))){
            if(ServiceConstants.SERVER_HOST_IP.equals("server1.example")) {
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.SANDBOX_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server2.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.QA1_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server3.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.PROD1_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server4.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.QA2_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server5.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.KR_PROD2_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server6.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.US_PROD2_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server7.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.CN_ip)));
            }else if(ServiceConstants.SERVER_HOST_IP.equals("server8.example")){
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.KR_DEV_ip)));
            }else{
                serverGroup.check(Integer.parseInt(String.valueOf(R.id.AWS_QA_ip)));
            }
        } else {
            // Restores the saved radio id. If nothing was checked at the last submit, the saved
            // value is "-1", and check(-1) leaves the group with no selection.
            serverGroup.check(Integer.parseInt(serverChecked));
        }

        Button submitButton = (Button) dialog.findViewById(R.id.submitServerSelected);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelServerSelected);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the checked id before mapping it, so the next open restores this choice
                // even if submit stops at the port check below.
                pref.edit().putString("serverChecked", String.valueOf(serverGroup.getCheckedRadioButtonId())).apply();

                String server;
                String port;
                // Every listed radio maps to its host with port 443; an unchecked group reports -1
                // and falls to the else branch, which keeps the current host and port.
                int checkedRadio = serverGroup.getCheckedRadioButtonId();
                if (checkedRadio == R.id.SANDBOX_ip) {
                    server = "server1.example";
                    port = String.valueOf(443);
                } else if (checkedRadio == R.id.QA1_ip) {
                    server = "server2.example";
                    port = String.valueOf(443);

                }else if (checkedRadio == R.id.PROD1_ip) {
                    server = "server3.example";
                    port = String.valueOf(443);
                }else if (checkedRadio == R.id.QA2_ip) {
                    server = "server4.example";
                    port = String.valueOf(443);
                }else if (checkedRadio == R.id.KR_PROD2_ip) {
                    server = "server5.example";
                    port = String.valueOf(443);
                }else if (checkedRadio == R.id.US_PROD2_ip) {
                    server = "server6.example";
                    port = String.valueOf(443);
                }else if (checkedRadio == R.id.CN_ip) {
                    server = "server7.example";
                    port = String.valueOf(443);
                }else if (checkedRadio == R.id.KR_DEV_ip) {
                    server = "server8.example";
                    port = String.valueOf(443);
                }else if (checkedRadio == R.id.AWS_QA_ip) {
                    server = "server9.example";
                    port = String.valueOf(443);
                }else { // any other selection keeps the current server
                    server = ServiceConstants.SERVER_HOST_IP;
                    port = String.valueOf(ServiceConstants.PORT);
                }
                pref.edit().putString("serverIp", server).apply();
                pref.edit().putString("serverPort", port).apply();
                // The port round-trips through the preference as a string, so a value that does
                // not parse shows a toast and returns before the dialog is dismissed or any server
                // setting changes.
                int portNum = 0;
                try {
                    portNum = Integer.parseInt(pref.getString("serverPort", String.valueOf(443)));
                } catch (NumberFormatException e) {
                    Toast.makeText(mActivity, "Invalid Port Number", Toast.LENGTH_LONG).show();
                    return;
                }
                String ip = pref.getString("serverIp", "server1.example");

                setServerSpecs(ip, portNum);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Applies a new host and port: the static fields are set first so the session reopen, locale
     * update and PLM sync below all run after the new values are in place. The two content
     * provider updates then store the host and port in the rows whose field_name matches
     * "server_ip" and "port".
     */
    public void setServerSpecs(String ip,int portNum){
        ServiceConstants.SERVER_HOST_IP = ip;
        ServiceConstants.PORT = portNum;
        ServiceConstants.IP_PORT_CHANGED = true;
        ClientSDKManager.getInstance().closeAndOpenSession();
        VSFServiceUtils.updateLocale(VSFServiceUtils.getcurrentServiceLocale(mActivity), mActivity);
        PLMUtils.requestSync(true, mActivity);
        ContentValues newVal = new ContentValues();
        newVal.put("value", String.valueOf(ip));
        mActivity.getContentResolver().update(SettingsValueDBConstants.CONTENT_URI, newVal, "field_name" + " LIKE '" + "server_ip" + "'", null);
        newVal = new ContentValues();
        newVal.put("value", String.valueOf(portNum));
        mActivity.getContentResolver().update(SettingsValueDBConstants.CONTENT_URI, newVal, "field_name" + " LIKE '" + "port" + "'", null);
        VSFLog.debug(TAG,ServiceConstants.SERVER_HOST_IP+" , "+ServiceConstants.PORT);

    }

    /**
     * Edits DebugMenu's CONFIDENCE_LEVEL. The field starts with the current value and the cursor
     * at its end. Empty input leaves the dialog open with no change, text that Float.parseFloat
     * rejects shows a toast and keeps the dialog open, and only a parsed value is stored and
     * closes it.
     */
    private void enterConfidence() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.confidence_layout);
        dialog.setTitle(R.string.embedded_N66_confidence);

        final EditText timeoutInput = (EditText) dialog.findViewById(R.id.inputEditText);
        timeoutInput.setText("" + DebugMenu.getInstance().CONFIDENCE_LEVEL);
        timeoutInput.setSelection(timeoutInput.getText().toString().length());
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!timeoutInput.getText().toString().isEmpty()) {
                    try {
                        DebugMenu.getInstance().CONFIDENCE_LEVEL = Float.parseFloat(timeoutInput.getText().toString());
                        dialog.dismiss();
                    } catch (NumberFormatException ne) {
                        showToast("Please enter a valid number");
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the next test case id as the stored tc_id plus one: stored 4 displays 5. Start stores
     * the shown id, logs a PASS or FAIL status only when the id is above zero and one result is
     * checked, and resets tc_sub_id to 0. The running count is shown but not written here.
     */
    private void testCaseDetails() {
        int layoutID = R.layout.qa_tc_layout_complete;
        final AlertDialog.Builder alertDlg = new AlertDialog.Builder(mActivity);
        View alertLayout = LayoutInflater.from(mActivity).inflate(layoutID, null);
        alertDlg.setView(alertLayout);
        alertDlg.setTitle("Test Case Details");
        final EditText editText_tc_id = (EditText) alertLayout.findViewById(R.id.tc_id_value);
        final RadioButton radioBtnPass = (RadioButton) alertLayout.findViewById(R.id.radio_pass);
        final RadioButton radioBtnFail = (RadioButton) alertLayout.findViewById(R.id.radio_fail);
        final Button increment = (Button) alertLayout.findViewById(R.id.tc_inc);
        final Button decrement = (Button) alertLayout.findViewById(R.id.tc_dec);
        final EditText edittxt_running_count = (EditText) alertLayout.findViewById(R.id.running_count_value);
        // Reassigns the shared mPreferences handle, which the Start handler below then writes
        // through.
        mPreferences = VoiceFrameworkService.getSerivceContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        int tc_id = mPreferences.getInt("tc_id", 0);
        long running_count = mPreferences.getLong("running_count", 0);
        editText_tc_id.setText("" + (tc_id + 1));
        edittxt_running_count.setText("" + running_count);
        // The minus and plus buttons only change the shown text; nothing is stored until Start,
        // and text that is not an integer gives a toast.
        decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int tc_id = Integer.parseInt(editText_tc_id.getText().toString());
                    editText_tc_id.setText("" + (tc_id - 1));
                } catch (NumberFormatException ne) {
                    showToast("Please Enter only integer values");
                }
            }
        });

        increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int tc_id = Integer.parseInt(editText_tc_id.getText().toString());
                    editText_tc_id.setText("" + (tc_id + 1));
                } catch (NumberFormatException ne) {
                    showToast("Please Enter only integer values");
                }
            }
        });

        alertDlg.setPositiveButton(R.string.tc_start, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    int tc_id = Integer.parseInt("" + editText_tc_id.getText());
                    // The id is stored even when it is zero or negative; only the status log below
                    // is skipped for such ids.
                    mPreferences.edit().putInt("tc_id", Integer.valueOf(tc_id)).apply();
                    if (tc_id > 0) {
                        if (radioBtnPass.isChecked() || radioBtnFail.isChecked()) {
                            if (radioBtnPass.isChecked()) {
                                VSFLog.saveQALogIntoDB("|STATUS|PASS", VoiceFrameworkService.getSerivceContext());
                            } else {
                                VSFLog.saveQALogIntoDB("|STATUS|FAIL", VoiceFrameworkService.getSerivceContext());
                            }
                        }
                    }
                    mPreferences.edit().putInt("tc_sub_id", Integer.valueOf(0)).apply();
                    dialog.cancel();
                } catch (NumberFormatException ne) {
                    showToast("Please Enter only integer values");
                }
            }
        });

        // Clicking one result clears the other, so at most one of pass and fail is checked when
        // Start reads them.
        radioBtnPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioBtnPass.isChecked()) {
                    radioBtnPass.setChecked(true);
                    radioBtnFail.setChecked(false);
                } else {
                    radioBtnPass.setChecked(false);
                    radioBtnFail.setChecked(true);
                }
            }
        });

        radioBtnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioBtnFail.isChecked()) {
                    radioBtnFail.setChecked(true);
                    radioBtnPass.setChecked(false);
                } else {
                    radioBtnFail.setChecked(false);
                    radioBtnPass.setChecked(true);
                }
            }
        });
        alertDlg.show();

    }

    public void showToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sets test mode, PCM dumping and logging together to the inverse of the current test mode, so
     * all three end equal, then refreshes the runtime flags.
     */
    private void switchTestingMode() {
        mPreferences = VoiceFrameworkService.getSerivceContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        if(mPreferences.getBoolean("test mode", true)) {
            mPreferences.edit().putBoolean("test mode", false).apply();
            mPreferences.edit().putBoolean("dumpPCM", false).apply();
            mPreferences.edit().putBoolean("enableLogging", false).apply();
        } else {
            mPreferences.edit().putBoolean("test mode", true).apply();
            mPreferences.edit().putBoolean("dumpPCM", true).apply();
            mPreferences.edit().putBoolean("enableLogging", true).apply();
        }
        setTestModeParameters();
    }

    /**
     * Only clears enable_fake_gps; stored latitude and longitude stay in place.
     */
    private void disableFakeGPSLocation() {
        mPreferences = VoiceFrameworkService.getSerivceContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean("enable_fake_gps", false).apply();
    }

    /**
     * Fake GPS is switched off before the dialog appears, so it stays off on Cancel and comes back
     * on only when OK stores new coordinates. The fields accept signed decimals, and values are
     * stored as the raw text.
     */
    private void enableFakeGPSLocation() {
        int layoutID = R.layout.fake_gps_location_enter;
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(mActivity);
        View alertLayout = LayoutInflater.from(mActivity).inflate(layoutID, null);
        alertDlg.setView(alertLayout);
        alertDlg.setTitle("Enter location co-ordinates");
        final EditText item_latitude = (EditText) alertLayout.findViewById(R.id.item_latitude);
        final EditText item_longitude = (EditText) alertLayout.findViewById(R.id.item_longitude);
        item_latitude.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        item_longitude.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Also replaces mPreferences with the service context handle that the OK handler writes
        // through.
        disableFakeGPSLocation();
        alertDlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mPreferences.edit().putString("latitude",
                            item_latitude.getText().toString()).apply();
                    mPreferences.edit().putString("longitude",
                            item_longitude.getText().toString()).apply();
                    mPreferences.edit().putBoolean("enable_fake_gps", true).apply();
                } catch (Exception ex) {
                    VSFLog.info(TAG, "Exception ==> " + ex.getMessage());
                }
                dialog.cancel();
            }
        });
        alertDlg.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDlg.show();
    }

    /**
     * Sends typed text to VSFClientManager.processText for NLU testing. Empty text leaves the
     * dialog open; any other text is sent, and the dialog closes even when a RemoteException is
     * caught.
     */
    private void addNLUEditText() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.nlu_testing);
        dialog.setTitle("Enter Text");

        final EditText nluEditText = (EditText) dialog.findViewById(R.id.nlu_testing_editText);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nluEditText.getText().toString().isEmpty()) {
                    try {
                        VSFClientManager.getInstance(VoiceFrameworkService.getSerivceContext()).processText(nluEditText.getText().toString());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Flips enableLogging. Turning it off also clears test mode; turning it on sets test mode only
     * when dumpPCM is also on, otherwise test mode keeps its stored value. Example: dumpPCM false,
     * logging off, then toggle gives logging on and test mode unchanged.
     */
    private void toggleEnableLogging() {
        if (mPreferences.getBoolean("enableLogging", true)) {
            mPreferences.edit().putBoolean("enableLogging", false).apply();
            mPreferences.edit().putBoolean("test mode", false).apply();
        } else {
            mPreferences.edit().putBoolean("enableLogging", true).apply();
            if (mPreferences.getBoolean("dumpPCM", true)) {
                mPreferences.edit().putBoolean("test mode", true).apply();
            }
        }
        setTestModeParameters();
    }

    /**
     * PCM dumping is active only when the stored flag is set and the build type is "eng", so it is
     * false on any other build whatever the preference says. The VSFLog flag comes from the
     * "enable_debug" default preference, not from enableLogging.
     */
    private void setTestModeParameters() {
        DebugMenu.getInstance().dumpPCM = (mPreferences.getBoolean("dumpPCM", true) && Build.TYPE.equalsIgnoreCase("eng"));
        VSFLog.enableLogging = PreferenceManager.getDefaultSharedPreferences(VoiceFrameworkService.getSerivceContext()).getBoolean("enable_debug", false);
    }

    /**
     * Appends ".txt" to the typed name, so "run1" becomes "run1.txt", and passes the fixed folder
     * and the file name to VSFLog in a Bundle; a second dialog then shows the resulting path.
     */
    private void exportQATCLogs() {
        int layoutID = R.layout.qa_dump_file_dialog;
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(mActivity);
        View alertLayout = LayoutInflater.from(mActivity).inflate(layoutID, null);
        alertDlg.setView(alertLayout);
        alertDlg.setTitle(R.string.qa_tc_logDetails);
        final EditText qaFileNameTxt = (EditText) alertLayout.findViewById(R.id.qa_file_name_value);
        alertDlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String fileName = qaFileNameTxt.getText().toString() + ".txt";
                Bundle bundle = new Bundle();
                bundle.putString("folder", "N66_SVoice/QALogs");
                bundle.putString("fileName", fileName);
                VSFLog.exportQATcsLogtoFile(bundle);
                dialog.cancel();
                AlertDialog.Builder alertFileSavedDlg = new AlertDialog.Builder(mActivity);
                alertFileSavedDlg.setMessage("File saved at N66_SVoice/QALogs/" + fileName);
                alertFileSavedDlg.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert5 = alertFileSavedDlg.create();
                alert5.show();
            }
        });
        alertDlg.show();
    }

    /**
     * Resets the test case counters to 0, so the next test case dialog proposes id 1, and then
     * clears the stored QA log data.
     */
    private void clearQATCLogs() {
        mPreferences.edit().putInt("tc_sub_id", Integer.valueOf(0)).apply();
        mPreferences.edit().putInt("tc_id", Integer.valueOf(0)).apply();
        mPreferences.edit().putLong("running_count", Long.valueOf(0)).apply();
        VSFLog.clearQATcsLogData();
    }

    /**
     * Mirrors toggleEnableLogging with the two flags swapped: turning PCM off clears test mode,
     * and turning it on sets test mode only when logging is also on.
     */
    private void togglePCMDump() {
        if (mPreferences.getBoolean("dumpPCM", true)) {
            mPreferences.edit().putBoolean("dumpPCM", false).apply();
            mPreferences.edit().putBoolean("test mode", false).apply();
        } else {
            mPreferences.edit().putBoolean("dumpPCM", true).apply();
            if (mPreferences.getBoolean("enableLogging", true)) {
                mPreferences.edit().putBoolean("test mode", true).apply();
            }
        }
        setTestModeParameters();
    }

    /**
     * If the package lookup fails, versionName stays null and the dialog shows only its title.
     */
    private void showAPKVersion() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        String versionName = null;
        try {
            versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("tag", e.getMessage());
        }
        dialogBuilder.setTitle("Service Version");
        dialogBuilder.setMessage(versionName);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Force sync is not run here; OK opens the system app details screen for a fixed package.
     */
    private void forcePLM() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        dialogBuilder.setMessage("This option is disabled.\nTo trigger a Force Sync, clear 'Voice Service App' data (Storage data).\n"
                + "Press '" + mActivity.getString(R.string.ok) + "' to launch Application Info");
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VSFLog.info(TAG, "PLM :: Force PLM is selected from options menu");

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", "com.samsung.svoice.sync", null));
                PackageManager pm = mActivity.getPackageManager();

                List<ResolveInfo> appactivities = pm.queryIntentActivities(intent, 0);

                // Starts the activity only when some activity resolves the intent, since
                // startActivity would throw ActivityNotFoundException otherwise.
                if (appactivities.size() > 0)
                    mActivity.startActivity(intent);
                dialog.cancel();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
