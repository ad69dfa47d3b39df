/*
 * A value wrapper for one token string: the constructor sets it, getToken reads it, and equals,
 * hashCode and toString each pass only that string to the Objects helpers.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.internal.Objects;

/**
 * Holds one token string. Equality and hash use only that string, and two null tokens compare
 * equal.
 */
public class InternalTokenResult {
    private String token;

    public InternalTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; a subclass instance holding
        // the same token still compares equal.
        if(!(other instanceof InternalTokenResult)) {
            return false;
        } else {
            InternalTokenResult result = (InternalTokenResult) other;
            return Objects.equal(this.token, result.token);
        }
    }

    public int hashCode() {
        return Objects.hashCode(this.token);
    }

    public String toString() {
        // Gives the class name with token=value, which the test matches as "token=t1".
        return Objects.toStringHelper(this).add("token", this.token).toString();
    }
}
