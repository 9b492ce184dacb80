/*
 * Contract for a screen that shows a list of places with a matching location view, generic in the
 * place type T, where positions are indexes into that list. Bottom fragments register with
 * addOnNewDataFetchedListner to receive onNewDataFetched with the new list and an item, and detach
 * with removeOnNewDataFetchedListner.
 */
package com.sec.android.automotive.drivelink.settings.listener;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public interface SettingAddPlacesActivityMethods<T> {
    public interface SettingsBottomFragmentListners<T> {
        void showLocationForPosition(int position);
        void onNewDataFetched(ArrayList<T> arrayList, T t);
        void clearAddressLocation();
    }

    public void pageScrollUpdateLocation(int position);
    public void updateLocation(int position);
    public void showLocationForPosition(int position);
    public void updateMarker(int position);
    public void updateMyLocation(FragmentActivity fragmentActivity, T t);
    public void showAddressLocaiton(FragmentActivity fragmentActivity, String address);
    public void addOnNewDataFetchedListner(SettingsBottomFragmentListners fragmentListners); 
    public void deleteMyLocation(T t);
    public void removeOnNewDataFetchedListner(SettingsBottomFragmentListners fragmentListners);
}
