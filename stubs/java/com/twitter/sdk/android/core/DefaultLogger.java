// Stand-in for the Twitter kit (com.twitter.sdk.android:twitter-core), which no registry serves: the
// stand-in kit has nothing to log.
package com.twitter.sdk.android.core;

public class DefaultLogger {

    public DefaultLogger(int logLevel) {
    }
}
