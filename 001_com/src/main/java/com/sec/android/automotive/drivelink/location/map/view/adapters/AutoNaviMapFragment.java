/*
 * Supplies the AMap to an AutoNaviMapAdapter once the host activity exists, then notifies the
 * adapter's map-completed listener. Without an adapter from the constructor or setAdapter,
 * onActivityCreated only retains the instance.
 */
package com.sec.android.automotive.drivelink.location.map.view.adapters;

import android.os.Bundle;

import com.amap.api.maps.SupportMapFragment;

public class AutoNaviMapFragment extends SupportMapFragment {
    
   private AutoNaviMapAdapter mAdapter;

   public AutoNaviMapFragment(AutoNaviMapAdapter adapter) {
       setAdapter(adapter);
   }

   public AutoNaviMapFragment() {
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
       super.onActivityCreated(bundle);

       setRetainInstance(true);
       if (mAdapter == null) {
           return;
       }
       mAdapter.setFragmentLoaded(true);
       // The map is handed over and the drag listener registered before onMapCreated, so that
       // listener can already use the map.
       mAdapter.setMap(getMap());

       if (mAdapter.getMap() != null) {
           mAdapter.getMap().setOnMarkerDragListener(mAdapter);
       }

       mAdapter.getMapCompletedListener().onMapCreated();
   }

   protected void setAdapter(AutoNaviMapAdapter adapter) {
       mAdapter = adapter;
   }
}
