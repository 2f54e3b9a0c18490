// Stand-in for the Twitter kit (com.twitter.sdk.android:twitter-core), which no registry serves: a sign-in
// service is not rebuilt here; the kit keeps the configuration it was started with.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
