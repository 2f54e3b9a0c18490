/*
 * Placeholder screen that inflates the coming-soon layout, sets its toolbar as the action bar with
 * an up arrow and a fixed title, and inherits BaseToolbarActivity's receiver, service checks,
 * transitions and back handling.
 */
package id.go.weldetec.safetravel.helper;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.go.weldetec.safetravel.R;

public class ComingSoonActivity extends BaseToolbarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The up arrow produces android.R.id.home, which the base class handles as a back press.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Coming Soon");

    }
}
