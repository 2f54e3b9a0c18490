// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.view.animation.Interpolator;

/** A damped spring: overshoots and settles at 1. Smaller amplitude damps faster. */
public class BounceEffect implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public BounceEffect(double amplitude, int frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
