package com.google.firebase.d;

import com.google.android.gms.common.internal.Objects;

/**
 * Holds one token string. Equality and hash use only that string, and two null tokens compare
 * equal.
 */
public class c {
    private String a;

    public c(String token) {
        this.a = token;
    }

    public String a() {
        return this.a;
    }

    public boolean equals(Object other) {
        if(!(other instanceof c)) {
            return false;
        } else {
            c token1 = (c)other;
            return Objects.equal(this.a, token1.a);
        }
    }

    public int hashCode() {
        return Objects.hashCode(new Object[]{this.a});
    }

    public String toString() {
        return Objects.toStringHelper(this).add("token", this.a).toString();
    }
}
