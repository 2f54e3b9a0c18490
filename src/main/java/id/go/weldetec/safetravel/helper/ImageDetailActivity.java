package id.go.weldetec.safetravel.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;

import com.gamatechno.ggfw_ui.ui.TouchImageView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;
import java.util.Map;

/**
 * Full-screen, zoomable view of the image at the URL in the extra "image", titled with the extra
 * "title". Callers may start it with a scene transition from their own image; whatever transition
 * name that image has, it is matched to the image here.
 */
public class ImageDetailActivity extends BaseToolbarActivity {

    TouchImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        image = findViewById(R.id.image);
        ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.clear();
                for (String name : names) {
                    sharedElements.put(name, image);
                }
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A transparent toolbar leaves the image visible beneath it.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        SafeTravelFunction.PicassoBuilder(getContext()).build().load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.img_no_image)
                .into(image);
    }
}
