// Stand-in for the Firebase user-agent publisher type; DefaultUserAgentPublisher calls none of its
// members.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
