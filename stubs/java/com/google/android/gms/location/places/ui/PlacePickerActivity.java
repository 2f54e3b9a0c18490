// Stand-in for Play services Places, old API (com.google.android.gms:play-services-places), which no registry
// serves: the place picker's screen. There is no device map to pick on, so it answers RESULT_CANCELED at once.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.os.Bundle;

public class PlacePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
