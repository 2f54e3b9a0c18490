// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry serves: the
// result of a sign-in, which the stand-in never completes.
package com.google.firebase.auth;

public interface AuthResult {
}
