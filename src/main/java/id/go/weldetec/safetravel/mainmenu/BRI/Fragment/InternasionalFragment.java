/*
 * An activity that only sets its content layout and adds no behaviour beyond what
 * AppCompatActivity provides.
 */
package id.go.weldetec.safetravel.mainmenu.BRI.Fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.go.weldetec.safetravel.R;

public class InternasionalFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internasional_fragment);


    }
}
