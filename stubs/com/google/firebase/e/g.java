// Stand-in for the Firebase user-agent publisher type (obfuscated); b calls none of its members.
package com.google.firebase.e;

public interface g {
}
