/*
 * Activity that only inflates the activity_gallery_place_adapter layout in onCreate and has no
 * other behavior.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.go.weldetec.safetravel.R;

public class GalleryPlaceAdapter extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_place_adapter);
    }
}
