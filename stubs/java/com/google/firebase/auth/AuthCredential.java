// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves: names the
// provider of a sign-in handed to FirebaseAuth.signInWithCredential; with no sign-in service, its tokens go
// nowhere and are not kept.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
