// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves.
package com.google.firebase.auth;

public interface UserInfo {

    String getUid();

    String getProviderId();
}
