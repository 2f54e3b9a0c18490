/*
 * A fragment that only inflates the activity_perjalanan_riwayat layout. attachToRoot is false
 * because the fragment manager adds the returned view to the container.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import id.go.weldetec.safetravel.R;

public class PerjalananRiwayatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.activity_perjalanan_riwayat, container, false);

        return itemView;
    }
}
