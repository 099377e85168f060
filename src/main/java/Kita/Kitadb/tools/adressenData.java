/*
 * Holds in memory one street, postal code and town per type number tnr, kept in a Vector. Lookups
 * search the Vector linearly.
 */
package Kita.Kitadb.tools;

import java.util.Iterator;
import java.util.Vector;

public class adressenData
{

    private Vector adressen = new Vector();
    /**
     * The entry last created by newAdresse; nothing else reads it.
     */
    private Adresse adresse;

    public void setStrasse(int tnr, String strasse)
    {
        getAdresse(tnr).Strasse = strasse;
    }

    /**
     * Appends without checking for duplicates. If tnr is already stored, the lookups find the
     * earlier entry, so the new one stays empty.
     */
    public void newAdresse(int tnr)
    {
        adresse = new Adresse();
        adresse.tnr = tnr;
        adressen.add(adresse);
    }

    private Adresse getAdresse(int tnr)
    {
        Iterator iterator = adressen.iterator();
        Adresse dat;
        while (iterator.hasNext())
        {
            dat = (Adresse) iterator.next();
            if (dat.tnr == tnr)
            {
                return dat;
            }
        }
        // On a miss a fresh detached Adresse is returned. Setters for an unknown tnr then store
        // nothing, and getters return null.
        return new Adresse();
    }

    public void setOrt(int tnr, String ort)
    {
        getAdresse(tnr).Ort = ort;
    }

    public void setPLZ(int tnr, String plz)
    {
        getAdresse(tnr).PLZ = plz;
    }

    public String getStrasse(int tnr)
    {
        return getAdresse(tnr).Strasse;
    }

    public String getOrt(int tnr)
    {
        return getAdresse(tnr).Ort;
    }

    public String getPLZ(int tnr)
    {
        return getAdresse(tnr).PLZ;
    }

    public boolean existAdresse(int tnr)
    {
        Iterator iterator = adressen.iterator();
        Adresse dat;
        while (iterator.hasNext())
        {
            dat = (Adresse) iterator.next();
            if (dat.tnr == tnr)
            {
                return true;
            }
        }
        return false;
    }

    public Vector getAdressen()
    {
        // Returns the live Vector, so changes by the caller change this store.
        return adressen;
    }

    public void clearAdressen()
    {
        adressen.clear();
    }

    public class Adresse
    {

        public String Strasse;
        public String PLZ;
        public String Ort;
        public int tnr;
    }
}
