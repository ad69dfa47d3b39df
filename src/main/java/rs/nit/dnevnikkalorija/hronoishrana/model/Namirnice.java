/*
 * Holds one ingredient as three display strings plus fid and id. The fragment fills ime, jedmere
 * and kolicina through the three-argument constructor, one object per child of a namirnice node.
 */
package rs.nit.dnevnikkalorija.hronoishrana.model;

import android.support.annotation.Keep;

@Keep
public class Namirnice {

    public String fid;
    public String id;
    public String ime;
    public String jedmere;
    public String kolicina;

    /**
     * Needed by Firebase data mapping, which creates the object empty and then sets fields.
     */
    public Namirnice() {
    }

    public Namirnice(String ime, String jedmere, String kolicina) {
        this.ime = ime;
        this.jedmere = jedmere;
        this.kolicina = kolicina;
    }

    public String getFid() {
        return fid;
    }

    public String getId() {
        return id;
    }

    public String getIme() {
        return ime;
    }

    public String getJedmere() {
        return jedmere;
    }

    public String getKolicina() {
        return kolicina;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public void setJedmere(String jedmere) {
        this.jedmere = jedmere;
    }

    public void setKolicina(String kolicina) {
        this.kolicina = kolicina;
    }
}
