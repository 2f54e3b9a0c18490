/*
 * Shows the static layout activity_asuransi_perjalanan on creation, with no behaviour beyond the
 * AppCompat base activity.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi.Fuse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.go.weldetec.safetravel.R;

public class AsuransiPerjalananActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asuransi_perjalanan);
    }
}
