package com.sec.android.automotive.drivelink.location.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.glympse.ui.GlympseShareActivity;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Picks the contact to share my location with (LOCATION_VOICE_DOMAIN
 * LOCATION_VOICE_ADD_GLYMPSE_CONTACT): the contacts with a phone number are listed, and the picked
 * number goes back to the caller as ADD_CONTACT_RESULT.
 */
public class LocationShareVoiceActivity extends BaseActivity {

    private static final String TAG = LocationShareVoiceActivity.class.getSimpleName();

    private final ArrayList<String> mNumbers = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate domain: " + getIntent().getStringExtra("LOCATION_VOICE_DOMAIN"));
        setContentView(R.layout.location_share_voice_activity);

        ArrayList<String> names = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0) + "\n" + cursor.getString(1));
                    mNumbers.add(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }

        ListView list = (ListView) findViewById(R.id.location_share_voice_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra(GlympseShareActivity.ADD_CONTACT_RESULT, mNumbers.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public int getGlobalNaviButtonDetails(int position) {
        return 0;
    }

    @Override
    public boolean isGNBneeded() {
        return false;
    }
}
