/*
 * Screen that only sets the activity_feedback layout on top of the setup done by
 * BaseToolbarActivity, with no behavior of its own.
 */
package id.go.weldetec.safetravel.mainmenu.feedback;

import android.os.Bundle;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

public class FeedbackActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
  }

}
