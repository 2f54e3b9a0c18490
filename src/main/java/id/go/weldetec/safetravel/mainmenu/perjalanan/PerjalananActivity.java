package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananMenetap.PerjalananMenetapActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

/**
 * Trip hub, started with no extras. It shows the user's trip history (HistoryPerjalananFragment)
 * and leads into registration: the register button opens PerjalananMenetapActivity with the "type"
 * extra "permanent", the trip type the history tells apart, or the login screen for a user who
 * is not logged in.
 */
public class PerjalananActivity extends BaseToolbarActivity {

    public static final String TYPE_PERMANENT = "permanent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perjalanan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Perjalanan");

        // On a re-creation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_perjalanan, HistoryPerjalananFragment.newInstance())
                    .commit();
        }

        Button btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {
                        startActivity(new Intent(getContext(), PerjalananMenetapActivity.class).putExtra("type", TYPE_PERMANENT));
                    }

                    @Override
                    public void onEventFalse() {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                });
            }
        });
    }
}
