/*
 * Shows the activity_pop_up layout. Tapping the close image opens LandingActivity and finishes
 * this activity, so Back does not return to the banner.
 */
package id.go.weldetec.safetravel.mainmenu.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class BannerActivity extends BaseToolbarActivity {

  ImageView img_close;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pop_up);

    img_close = findViewById(R.id.img_close);
    img_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starting the landing screen before finish() means there is always a screen to show once
        // this one closes.
        startActivity(new Intent(BannerActivity.this, LandingActivity.class));
        finish();
      }
    });
  }
}
