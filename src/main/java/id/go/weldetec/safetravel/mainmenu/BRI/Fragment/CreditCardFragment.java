/*
 * Fills two lists on one screen from BRIContentData. Entries in the credit-card list open in an
 * outside app, and entries in the international list open in the in-app browser.
 */
package id.go.weldetec.safetravel.mainmenu.BRI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.BRI.Adapter.LayananBriAdapter;
import id.go.weldetec.safetravel.mainmenu.BRI.BRIContentData;

public class CreditCardFragment extends Fragment {

    RecyclerView rv_creditcard, rv_international;
    LayananBriAdapter adapter_international, adapter_creditcard;

    public static CreditCardFragment newInstance() {
        return new CreditCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_credit_card_fragment, container, false);
        rv_international = (RecyclerView) view.findViewById(R.id.rv_international);
        rv_creditcard = (RecyclerView) view.findViewById(R.id.rv_creditcard);

        // The two-argument constructor leaves isCreditCard false; passing true as the third
        // argument switches the credit-card list to ACTION_VIEW.
        adapter_international = new LayananBriAdapter(getContext(), BRIContentData.internationalData());
        adapter_creditcard = new LayananBriAdapter(getContext(), BRIContentData.creditCardData(), true);

        // Each RecyclerView gets its own LinearLayoutManager instance, because a layout manager
        // can belong to only one RecyclerView at a time.
        rv_creditcard.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_international.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_creditcard.setAdapter(adapter_creditcard);
        rv_international.setAdapter(adapter_international);

        return view;
    }
}
