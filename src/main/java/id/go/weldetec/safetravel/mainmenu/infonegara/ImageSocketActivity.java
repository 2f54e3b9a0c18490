/*
 * Shows a zoomable image under a transparent toolbar. When the intent has an img_plug URL, Picasso
 * loads it over an ic_electric placeholder and the title takes the "type" extra. Otherwise a fixed
 * title is shown and no image is loaded.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw_ui.ui.TouchImageView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class ImageSocketActivity extends BaseToolbarActivity {

    /**
     * Filled in by ButterKnife.bind through ImageSocketActivity_ViewBinding, which assigns it
     * directly, so it cannot be private.
     */
    @BindView(R.id.image)
    TouchImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_socket);
        // Binding has to follow setContentView, because it looks up R.id.image in the inflated
        // layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);

        // Only img_plug is checked. If "type" is missing, the title reads "Tipe null".
        if (getIntent().hasExtra("img_plug")) {
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(getIntent().getStringExtra("img_plug"))
                    .placeholder(R.drawable.ic_electric).into(image);
            getSupportActionBar().setTitle("Tipe " + getIntent().getStringExtra("type"));
        } else
            getSupportActionBar().setTitle("Tipe Colokan Listrik");
    }
}
