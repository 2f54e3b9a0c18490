// Stand-in for AppIntro (com.github.paolorotolo:appintro): the served 4.1.0 is built on com.android.support,
// which no registry here serves and which the AndroidX callers cannot use. One slide: title, image and
// description on the slide's background colour.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence("title", page.title);
        args.putCharSequence("description", page.description);
        args.putInt("image", page.imageDrawable);
        args.putInt("bgColor", page.bgColor);
        args.putInt("titleColor", page.titleColor);
        args.putInt("descColor", page.descColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The slide is built in code here, while AppIntro's fragment inflates a layout resource
        // for its title, image and description.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bgColor"));
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(args.getCharSequence("title"));
        title.setTextColor(args.getInt("titleColor"));
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        if (args.getInt("image") != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt("image"));
            image.setAdjustViewBounds(true);
            layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        }

        TextView description = new TextView(getContext());
        description.setText(args.getCharSequence("description"));
        description.setTextColor(args.getInt("descColor"));
        description.setGravity(Gravity.CENTER);
        layout.addView(description);
        return layout;
    }
}
