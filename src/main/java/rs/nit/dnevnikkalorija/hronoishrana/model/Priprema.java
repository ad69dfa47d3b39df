/*
 * Holds a single ime string and an optional fid. The public fields and empty constructor suit
 * reflective mapping, and @Keep protects them from shrinking.
 */
package rs.nit.dnevnikkalorija.hronoishrana.model;

import android.support.annotation.Keep;

@Keep
public class Priprema {

    public String fid;
    public String ime;

    public Priprema() {
    }

    public Priprema(String ime) {
        this.ime = ime;
    }

    public String getFid() {
        return fid;
    }

    public String getIme() {
        return ime;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }
}
