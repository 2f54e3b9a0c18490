// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves: the
// signed-in user, which the stand-in FirebaseAuth never has.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract Uri getPhotoUrl();

    public abstract List<? extends UserInfo> getProviderData();
}
