/*
 * Shows a dialog whose five buttons each broadcast a LOCATION_REQUEST intent with fixed sample
 * extras, so any receiver of that action can be driven by hand. onCreateView routes every button
 * to this fragment's onClick. onStart then sizes and centres the window. Each click sends at most
 * one broadcast and then removes the dialog.
 */
package com.ixnotec.sample.domains.location;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.sec.android.automotive.drivelink.R;

public class LocationSimulationFragment extends DialogFragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, because the dialog
		// installs the returned view itself.
		View view = inflater.inflate(
				R.layout.sampleapp_location_simulation_fragment, container,
				false);

		view.findViewById(R.id.emulate_location_requested_button).setOnClickListener(this);
		view.findViewById(R.id.emulate_location_group_button).setOnClickListener(this);
		view.findViewById(R.id.emulate_location_destination_button).setOnClickListener(this);
		view.findViewById(R.id.emulate_location_shared_button).setOnClickListener(this);
		view.findViewById(R.id.emulate_location_group_expire_button).setOnClickListener(this);

		// Dropping the title is done here, before the dialog gets its content view. A window
		// feature requested after content is set throws.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		Window window = getDialog().getWindow();
		// Full width but content height, so the dialog spans the screen horizontally and sizes to
		// its buttons vertically.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View view) {
		// Stays null when the clicked id matches no case, so nothing is broadcast in that case.
		Intent intent = null;
        switch (view.getId()) {
            // The "type" extra tells the cases apart: request_approved carries both location and
            // contact, contact carries only a contact, group carries both, destination carries
            // only a location, and expire carries only the type.
            case R.id.emulate_location_shared_button:
                intent = new Intent("com.ixnotec.sample.location.LOCATION_REQUEST");
                intent.putExtra("location", "Cambridge");
                intent.putExtra("contact", "Example Corp");
                intent.putExtra("type", "request_approved");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.emulate_location_requested_button:
                intent = new Intent("com.ixnotec.sample.location.LOCATION_REQUEST");
                intent.putExtra("contact", "Example Corp");
                intent.putExtra("type", "contact");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.emulate_location_group_button:
                intent = new Intent("com.ixnotec.sample.location.LOCATION_REQUEST");
                intent.putExtra("contact", "Example Corp");
                intent.putExtra("location", "Cambridge");
                intent.putExtra("type", "group");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.emulate_location_destination_button:
                intent = new Intent("com.ixnotec.sample.location.LOCATION_REQUEST");
                intent.putExtra("location", "New York");
                intent.putExtra("type", "destination");
                getActivity().sendBroadcast(intent);
                break;
            // Only the type is sent here, so a receiver must not expect location or contact extras
            // for "expire".
            case R.id.emulate_location_group_expire_button:
                intent = new Intent("com.ixnotec.sample.location.LOCATION_REQUEST");
                intent.putExtra("type", "expire");
                getActivity().sendBroadcast(intent);
                break;
        }
        
        // Runs after every click, matched or not, so one press both sends (at most) one broadcast
        // and dismisses the dialog.
        getFragmentManager().beginTransaction().remove(this).commit();
	}
}
