// Stand-in for Play services Places, old API (com.google.android.gms:play-services-places), which no registry
// serves: the picker needs a device map, so its screen (PlacePickerActivity) answers RESULT_CANCELED. getPlace
// reads a place from a result's extras (the EXTRA_* keys below), and answers null when there is none.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PlacePicker {
    public static final String EXTRA_ID = "place_id";
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";
    public static final String EXTRA_TYPES = "place_types";

    public static class IntentBuilder {

        /**
         * This builder never throws either declared exception and always targets the local
         * PlacePickerActivity; the Play services builder throws them when the services are missing
         * or need repair.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_NAME)) {
            return null;
        }
        final String id = intent.getStringExtra(EXTRA_ID);
        final String name = intent.getStringExtra(EXTRA_NAME);
        final String address = intent.getStringExtra(EXTRA_ADDRESS);
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        final List<Integer> types = new ArrayList<>();
        int[] given = intent.getIntArrayExtra(EXTRA_TYPES);
        if (given == null || given.length == 0) {
            types.add(0);
        } else {
            for (int type : given) {
                types.add(type);
            }
        }
        return new Place() {
            public String getId() {
                return id;
            }

            public CharSequence getName() {
                return name;
            }

            public CharSequence getAddress() {
                return address;
            }

            public LatLng getLatLng() {
                return latLng;
            }

            public List<Integer> getPlaceTypes() {
                return types;
            }
        };
    }
}
