// Stand-in for AppIntro (com.github.paolorotolo:appintro): the served 4.1.0 is built on com.android.support,
// which no registry here serves and which the AndroidX callers cannot use. One slide's content.
package com.github.paolorotolo.appintro.model;

import android.graphics.Color;

public class SliderPage {
    public CharSequence title;
    public CharSequence description;
    public int imageDrawable;
    public int bgColor = Color.DKGRAY;
    public int titleColor = Color.WHITE;
    public int descColor = Color.WHITE;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescColor(int descColor) {
        this.descColor = descColor;
    }
}
