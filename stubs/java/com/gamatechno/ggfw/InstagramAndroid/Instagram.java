// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.InstagramAndroid;

import android.content.Context;

/**
 * Instagram sign-in. A sign-in service is not rebuilt here: authorize() reports at once that
 * Instagram sign-in is unavailable, so the caller's error path runs.
 */
public class Instagram {
    private final InstagramSession session;

    public interface InstagramAuthListener {
        void onSuccess(InstagramUser user);

        void onError(String error);

        void onCancel();
    }

    public Instagram(Context context, String clientId, String clientSecret, String redirectUri) {
        this.session = new InstagramSession();
    }

    public InstagramSession getSession() {
        return session;
    }

    public void authorize(InstagramAuthListener listener) {
        listener.onError("Instagram sign-in is not available");
    }
}
