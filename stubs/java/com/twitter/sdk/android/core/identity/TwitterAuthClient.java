// Stand-in for the Twitter kit (com.twitter.sdk.android:twitter-core), which no registry serves: a sign-in
// service is not rebuilt here, so every sign-in ends as cancelled by the user.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Authorization failed, request was canceled."));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
