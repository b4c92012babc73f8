// Plain stand-in for the Google Maps Android API (no registry serves it): a support Fragment whose view is a
// StandInMapView and which hands its GoogleMap to getMapAsync callers on the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMapOptions options;
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(options);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StandInMapView view = new StandInMapView(inflater.getContext(), map());
        map().setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        map().setView(null);
        super.onDestroyView();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map());
            }
        });
    }
}
