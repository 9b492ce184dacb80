/*
 * Shows the app's open-source licence text on a settings screen. onCreate inflates the layout and
 * calls initView, which sets the header title and reads the raw resource named open_src_lic
 * through readOpenSrcLicFile. initView then renders that text as HTML in the content view and
 * makes the back button finish the activity.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SettingsOpenSrcLicActivity extends Activity {

    private static final String TAG = "[SettingsOpenSrcLicActivity]";

    TextView mtitle;
    TextView mContent;
    ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_src_lic);
        initView();
    }

    private void initView() {
        mtitle = (TextView) findViewById(R.id.settings_header_view_title);
        mtitle.setText(R.string.open_src_lic);
        mContent = (TextView) findViewById(R.id.content_settings);
        // The name is given without extension or type; readOpenSrcLicFile adds the raw/ prefix.
        String src = readOpenSrcLicFile("open_src_lic");
        // Html.fromHtml turns markup in the text into styled text, so tags in the resource are
        // rendered rather than shown.
        mContent.setText(Html.fromHtml(src));
        backBtn = (ImageButton) findViewById(R.id.settings_headerview_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Back clicked - finish");
                finish();
            }
        });
    }

    /**
     * Returns the raw resource's bytes as UTF-8 text, or null when the resource has no bytes
     * or reading throws.
     */
    protected String readOpenSrcLicFile(String filename) {
        Log.d(TAG, "filename: " + filename);
        String myData = null;
        // Resolves the id by name at run time; getIdentifier returns 0 when no raw resource has
        // that name.
        int resId = getResources().getIdentifier("raw/" + filename, null, getApplicationContext().getPackageName());
        Log.d(TAG, "resId: " + resId);
        InputStream fis = getResources().openRawResource(resId);
        if (fis != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks until read returns -1; a 10000-byte file arrives as
                // 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                if (out.size() > 0) {
                    myData = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                DLApplication.exceptionLogger(TAG, e);
            } finally {
                // Runs on success and on failure, so the stream is closed either way.
                try {
                    fis.close();
                } catch (IOException e) {
                    DLApplication.exceptionLogger(TAG, e);
                }
            }
        }
        return myData;
    }
}
