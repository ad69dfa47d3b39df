/*
 * Describes one recipe as strings plus an int broj. IngredientsFragment creates it from a recepti
 * child with getValue(Recepti.class) and reads naziv and slika from it. Implementing Serializable
 * allows instances to be written into a Bundle or Intent extra.
 */
package rs.nit.dnevnikkalorija.hronoishrana.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Recepti implements Serializable {
    /**
     * Pinned so that changing the class does not alter the computed id, which would make earlier
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    public String id;
    public String fid;
    public String naziv;
    public String autor;
    public String datum;
    public String kategorija;
    public String slika;
    public String vreme;
    public String opis;
    /**
     * Package-private and absent from the full constructor; the database mapper reaches it through
     * getBroj and setBroj, and it stays 0 when the key is missing.
     */
    int broj;

    public Recepti() {
    }

    /**
     * Parameter order differs from field order, because kategorija and vreme come before autor, so
     * positional callers must follow the parameters.
     */
    public Recepti(String id, String fid, String naziv, String kategorija, String vreme, String autor, String datum, String slika, String opis) {
        this.id = id;
        this.fid = fid;
        this.naziv = naziv;
        this.kategorija = kategorija;
        this.vreme = vreme;
        this.autor = autor;
        this.datum = datum;
        this.slika = slika;
        this.opis = opis;
    }

    public String getAutor() {
        return autor;
    }

    public int getBroj() {
        return broj;
    }

    public String getDatum() {
        return datum;
    }

    public String getFid() {
        return fid;
    }

    public String getId() {
        return id;
    }

    public String getKategorija() {
        return kategorija;
    }

    public String getNaziv() {
        return naziv;
    }

    public String getOpis() {
        return opis;
    }

    /**
     * May hold the marker "nema slike", which the fragment checks to show a placeholder instead of
     * loading a source.
     */
    public String getSlika() {
        return slika;
    }

    public String getVreme() {
        return vreme;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public void setBroj(int broj) {
        this.broj = broj;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public void setSlika(String slika) {
        this.slika = slika;
    }

    public void setVreme(String vreme) {
        this.vreme = vreme;
    }
}
