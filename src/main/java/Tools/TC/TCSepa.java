/*
 * Builds a SEPA core direct-debit XML file in the ISO 20022 pain.008.002.02 layout from one
 * creditor and a list of debits. A caller sets the public creditor fields, gets payments from
 * getNeueZahlung, fills them and passes each to addZahlung. addZahlung cleans and validates each
 * payment and keeps only the valid ones. createSepaFile then checks the creditor data and writes
 * one group header and one payment block that holds every kept payment. Errors from both steps
 * collect in a single TCValidCheck, which getValidCheck returns, and text going into the XML is
 * reduced by filter to a small Latin character set.
 */
package Tools.TC;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TCSepa {

    /**
     * DOM tree under construction; it is assigned in createSepaFile and used by every add helper,
     * so those helpers work only during or after that call.
     */
    private Document doc;

    /**
     * Creditor identifier written to CdtrSchmeId/Id; whitespace is stripped and its length must be
     * 10 to 50 before the file is written.
     */
    public String AUFTRAGGEBER_IDENTIFIER;

    public String AUFTRAGGEBER;
    /**
     * Written to CdtrAcct as given after whitespace removal; the creditor check only tests for a
     * length of 15 to 31.
     */
    public String AUFTRAGGEBER_IBAN;
    /**
     * Whitespace is stripped before writing; the creditor check accepts 8 to 11 characters.
     */
    public String AUFTRAGGEBER_BIC;
    private final String WAEHRUNG = "EUR";
    public String AUFTRAGGEBER_REFERENZ;

    //Sequenztyp der Lastschriften (Erstlastschrift)
    private final String RECURRING_STATUS = "FRST";

    /**
     * Holds creditor and rejected-payment errors across all calls on this instance; nothing here
     * clears it.
     */
    private TCValidCheck validCheck;
    /**
     * Requested collection date; it starts as the moment of construction and only
     * setAusfuehrungsdatum changes it.
     */
    private Calendar ausfuerung = Calendar.getInstance();
    private ArrayList<SepaZahlung> zahlungList = new ArrayList<>();
    /**
     * Set once in the constructor, so every file written by the same object carries the same
     * MsgId.
     */
    private String messageId;

    public TCSepa(){
        this.messageId = "Ref-"+getTimestamp();
        this.validCheck = new TCValidCheck();
    }

    /**
     * A null date is ignored and the earlier collection date stays.
     */
    public void setAusfuehrungsdatum(Date date){
        if(date==null)
            return;
        this.ausfuerung.setTime(date);
    }

    /**
     * Inner (non-static) class, so each payment needs an enclosing TCSepa; getNeueZahlung creates
     * one for that instance.
     */
    public class SepaZahlung {
        public String name;
        public String inhaber;
        public String konto;
        public String blz;
        /**
         * Used only when the IBAN has to be generated from blz and konto.
         */
        public String countryCode = "DE";
        public String iban;
        public String bic;
        public BigDecimal betrag;
        public String mandatsReferenz;
        /**
         * Set through setDatumMandat, which rejects dates before 1900.
         */
        public Calendar mandatDatumUnterschrieben;
        public boolean mandatVeraendert = false;
        public String verwendungszweck;
        public String zahlungErrors;

        public SepaZahlung(){
        }

        /**
         * The float is converted exactly and then rounded half-up to two places; for example, 0.1f
         * is stored as 0.100000001490116..., which becomes 0.10.
         */
        public void setBetrag(float f){
            this.betrag = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        /**
         * Cleans the fields in place and then validates them, returning a fresh check with one
         * error per problem. Name, holder, purpose and mandate reference pass through filter, and
         * an empty holder takes the name. IBAN and BIC are formatted and replaced by derived
         * values when needed. The amount must be positive, and the mandate reference and purpose
         * must be non-empty after filtering.
         */
        protected TCValidCheck checkValid(){
            TCValidCheck v = new TCValidCheck();

            name = filter(name);
            inhaber = filter(inhaber);
            verwendungszweck = filter(verwendungszweck);
            mandatsReferenz = filter(mandatsReferenz);
            
            if(TCString.isEmpty(inhaber))
                inhaber = name;

            if(TCString.isEmpty(inhaber) && TCString.isEmpty(inhaber))
                v.addError("Name bzw. Konto-Inhaber fehlt");
                
            
            //IBAN prüfen
            iban = TCIbanBic.formatIbanBic(iban);
            TCValidCheck vIban = TCIbanBic.checkIban(iban);
            // A missing or invalid IBAN is replaced by one generated from countryCode, blz and
            // konto. An error is added only if that also fails: a missing-IBAN text when nothing
            // was given, otherwise the errors of the given IBAN. The field keeps the generated
            // value in both cases.
            if(vIban.isNullOrInvalid()){
                //IBAN aus BLZ und Konto berechnen
                iban = TCIbanBic.getIban(countryCode, blz, konto);
                if(TCIbanBic.checkIban(iban).isNullOrInvalid()){
                    if(vIban.isNull())
                        v.addError("IBAN fehlt und konnte nicht generiert werden");
                    else
                        v.addValidCheck(vIban);
                }
            }

            //BIC prüfen
            bic = TCIbanBic.formatIbanBic(bic);
            TCValidCheck vBic = TCIbanBic.checkBic(bic);
            // Same scheme as the IBAN: the BIC is looked up from blz, and an error follows only if
            // that result also fails the check.
            if(vBic.isNullOrInvalid()){
                bic = TCIbanBic.getBic(blz);
                if(TCIbanBic.checkBic(bic).isNullOrInvalid()){
                    if(vBic.isNull())
                        v.addError("BIC fehlt und konnte nicht ermittelt werden");
                    else
                        v.addValidCheck(vBic);
                }
            }

            // Zero and negative amounts are rejected as well as a missing one.
            if(betrag==null || betrag.signum()<=0)
                v.addError("Betrag fehlt oder ist ungültig");
            
            // The test runs after filter, so a reference made only of removed characters counts as
            // missing.
            if(mandatsReferenz==null || mandatsReferenz.isEmpty())
                v.addError("Mandats-Referenz bzw. Mitglieds-Nr. fehlt");

            if(TCString.isEmpty(verwendungszweck))
                v.addError("Verwendungszweck fehlt");

            return v;
        }

        /**
         * Returns false and leaves the stored date unchanged for null or pre-1900 dates; otherwise
         * it stores a new Calendar set to the given instant.
         */
        public boolean setDatumMandat(Date d){
            if (d==null)
                return false;
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTimeInMillis(d.getTime());
            if(tmpCal.get(Calendar.YEAR)<1900) //Jahre vor 1900 gelten als fehlendes Datum
                return false;
            this.mandatDatumUnterschrieben = tmpCal;
            return true;
        }

        /**
         * TCString.addLn puts the label directly before the value without a separator and skips
         * null values, so a missing name gives no Name line.
         */
        @Override
        public String toString(){
            TCString s = new TCString();
            s.addLn("Name", name);
            s.addLn("IBAN", iban);
            s.addLn("Betrag", String.valueOf(betrag));
            return s.toString();
        }

    }

    /**
     * Validation also rewrites the payment's fields. A valid payment is appended in call order and
     * later counts toward NbOfTxs and CtrlSum. An invalid one is dropped, and a header naming it
     * plus its detailed errors go into the shared validCheck.
     */
    public boolean addZahlung(SepaZahlung z){
        if(z==null)
            return false;
        TCValidCheck vZahlung = z.checkValid();
        if(vZahlung.isValid()){
            zahlungList.add(z);
            return true;
        }
        validCheck.addError("Fehler in Datensatz: " + z.name);
        validCheck.addValidCheck(vZahlung);
        return false;
    }

    /**
     * Writes the whole document to outfile and returns true unless an exception occurs. Only
     * payments accepted so far are included, so all addZahlung calls must come first.
     */
    public boolean createSepaFile(File outfile){
        // Creditor problems are only recorded in validCheck here; the result is not used, so the
        // XML is still built.
        this.isAuftraggeberValid();

        //DocumentBuilderFactory-Implementierung des JDK festlegen
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");

        // The property set just before is JVM-wide, so this and any later
        // DocumentBuilderFactory.newInstance call in the process use the JDK's internal Xerces
        // factory.
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            // XML-Datei anlegen:
            doc = documentBuilder.newDocument();
            doc.setXmlStandalone(true);

            //Einleitung
            Element root = doc.createElement("Document");
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02");

            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            root.setAttribute("xsi:schemaLocation", "urn:iso:std:iso:20022:tech:xsd:pain.008.002.02 pain.008.002.02.xsd");

            doc.appendChild(root);
            Element nCstmrDbInit = doc.createElement("CstmrDrctDbtInitn");
            root.appendChild(nCstmrDbInit);

            //Header
            Element header = doc.createElement("GrpHdr");
            nCstmrDbInit.appendChild(header);

            // MsgId is the constructor's timestamp, while CreDtTm is taken fresh at write time.
            add(header, "MsgId", messageId);
            add(header, "CreDtTm", getTimestamp());
            // Counts only accepted payments; the same count is repeated in PmtInf.
            add(header, "NbOfTxs", String.valueOf(zahlungList.size()));
            Element party = doc.createElement("InitgPty");
            header.appendChild(party);
            // InitgPty gets the creditor name cut to 70 characters; Cdtr/Nm further down gets it
            // uncut.
            add(party, "Nm", getAuftraggeber());

            //Payment Info
            Element nPaymentInfo = doc.createElement("PmtInf");
            nCstmrDbInit.appendChild(nPaymentInfo);
            // isAuftraggeberValid has already filtered the reference, so a blank one is now empty
            // and gets a generated PmID- value.
            if(this.AUFTRAGGEBER_REFERENZ==null || this.AUFTRAGGEBER_REFERENZ.trim().isEmpty())
                AUFTRAGGEBER_REFERENZ = "PmID-"+getTimestamp();
            add(nPaymentInfo, "PmtInfId", AUFTRAGGEBER_REFERENZ);
            add(nPaymentInfo, "PmtMtd", "DD");
            add(nPaymentInfo, "BtchBookg", "true");
            add(nPaymentInfo, "NbOfTxs", String.valueOf(zahlungList.size()));
            // Sum of all accepted amounts with two decimals; for example, 10.00 and 5.50 give
            // 15.50.
            add(nPaymentInfo, "CtrlSum",getCtrlSum());

            Element nPmtTpInf = add(nPaymentInfo,"PmtTpInf");
            Element nSvcLvl = add(nPmtTpInf,"SvcLvl", null);
            add(nSvcLvl, "Cd", "SEPA");

            Element nLclInstrm = add(nPmtTpInf,"LclInstrm", null);
            add(nLclInstrm, "Cd", "CORE");

            // Every payment in the file is sent with sequence type FRST.
            add(nPmtTpInf,"SeqTp", RECURRING_STATUS);
            // The collection date comes from ausfuerung, which is the construction time unless
            // setAusfuehrungsdatum was called.
            add(nPaymentInfo,"ReqdColltnDt", TCCal.toStringSQLDate(ausfuerung));

            Element nCdtr = add(nPaymentInfo,"Cdtr", null);
            add(nCdtr, "Nm", AUFTRAGGEBER);

            Element nCdtrAcct = add(nPaymentInfo,"CdtrAcct");
            Element nId = add(nCdtrAcct,"Id");
            add(nId,"IBAN", AUFTRAGGEBER_IBAN);

            Element nCdtrAgt = add(nPaymentInfo,"CdtrAgt");
            Element nFinInstnId = add(nCdtrAgt,"FinInstnId");
            add(nFinInstnId,"BIC",AUFTRAGGEBER_BIC);

            add(nPaymentInfo,"ChrgBr","SLEV");

            Element nCdtrSchmeId = add(nPaymentInfo, "CdtrSchmeId");
            Element nCdtrSchmeId_Id = add(nCdtrSchmeId, "Id");
            Element nPrvtId = add(nCdtrSchmeId_Id, "PrvtId");
            Element nOthr = add(nPrvtId, "Othr");
            add(nOthr, "Id", AUFTRAGGEBER_IDENTIFIER);

            Element nSchmeNm = add(nOthr, "SchmeNm");
            add(nSchmeNm, "Prtry", "SEPA");

            //SEPA Zahlungen einfügen
            for(SepaZahlung z : zahlungList){
                // Each payment becomes one DrctDbtTxInf appended after the creditor elements, in
                // the order it was added.
                addZahlungToXML(nPaymentInfo, z);
            }

            //XML File schreiben
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(outfile);
            // Serialises the DOM to the file; the file is touched only at this point.
            transformer.transform(source, result);

        } catch (Exception e) {
            // Any failure while building or writing prints the stack trace, records the message in
            // validCheck and makes the method return false.
            e.printStackTrace();
            validCheck.addError("Exception: "+ e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Cleans the creditor fields in place, then gathers one line per problem in a TCString. If any
     * line exists, it adds a header plus all lines as one multi-line error to validCheck and
     * returns false.
     */
    private boolean isAuftraggeberValid(){
        this.AUFTRAGGEBER = filter(this.AUFTRAGGEBER);
        this.AUFTRAGGEBER_REFERENZ = filter(this.AUFTRAGGEBER_REFERENZ);

        TCString errTmp = new TCString();

        if(TCString.isEmpty(AUFTRAGGEBER))
            errTmp.addLn("Name fehlt");

        AUFTRAGGEBER_IBAN = TCString.removeWhitespaces(AUFTRAGGEBER_IBAN);
        if(TCString.isEmpty(AUFTRAGGEBER_IBAN))
            errTmp.addLn("IBAN fehlt");
        else{
            if(!TCString.checkLenght(AUFTRAGGEBER_IBAN, 15, 31))
                errTmp.addLn("IBAN hat ungültige Länge");
        }

        AUFTRAGGEBER_BIC = TCString.removeWhitespaces(AUFTRAGGEBER_BIC);
        if(TCString.isEmpty(AUFTRAGGEBER_BIC))
            errTmp.addLn("BIC fehlt");
        else{
            if(!TCString.checkLenght(AUFTRAGGEBER_BIC, 8, 11))
                errTmp.addLn("BIC hat ungültige Länge");
        }

        AUFTRAGGEBER_IDENTIFIER = TCString.removeWhitespaces(AUFTRAGGEBER_IDENTIFIER);
        if(TCString.isEmpty(AUFTRAGGEBER_IDENTIFIER))
            errTmp.addLn("Auftraggeber-Identifikation fehlt");
        else{
            if(!TCString.checkLenght(AUFTRAGGEBER_IDENTIFIER, 10, 50))
                errTmp.addLn("Auftraggeber-Identifikation hat ungültige Länge");
        }

        // The builder trims its content, so it is non-blank only if at least one error line was
        // added.
        if(!TCString.isEmpty(errTmp.toString())){
            validCheck.addError("Fehler in den Auftraggeber-Daten:");
            validCheck.addError(errTmp.toString());
            return false;
        }

        return true;
    }

    /**
     * Appends one DrctDbtTxInf for a payment that has already passed checkValid. Fields written
     * through the length-checked add are filtered and cut to their maximum length.
     */
    private void addZahlungToXML(Element basis, SepaZahlung z){
        //SEPA Zahlung einfügen
        Element nDrctDbtTxInf = add(basis, "DrctDbtTxInf");
        Element nPmtId = add(nDrctDbtTxInf,"PmtId");
        // The mandate reference serves as both EndToEndId and MndtId, each limited to 35
        // characters.
        add(nPmtId,"EndToEndId", z.mandatsReferenz,1,35);

        // The amount is written with two decimals and the currency attribute EUR.
        Element nInstdAmt = add(nDrctDbtTxInf,"InstdAmt", getBetrag(z.betrag));
        nInstdAmt.setAttribute("Ccy", WAEHRUNG);

        Element nDrctDbtTx = add(nDrctDbtTxInf, "DrctDbtTx");
        Element nMndtRltdInf = add(nDrctDbtTx, "MndtRltdInf");
        add(nMndtRltdInf, "MndtId", z.mandatsReferenz,1,35);

        // The mandate signing date set through setDatumMandat goes into DtOfSgntr.
        String signDate = TCCal.toStringSQLDate(z.mandatDatumUnterschrieben);
        add(nMndtRltdInf, "DtOfSgntr", signDate);

        // Written as the literal text true or false.
        add(nMndtRltdInf, "AmdmntInd", String.valueOf(z.mandatVeraendert));

        Element nDbtrAgt = add(nDrctDbtTxInf, "DbtrAgt");
        Element nFinInstnId = add(nDbtrAgt, "FinInstnId");
        // A BIC has 8 or 11 characters.
        add(nFinInstnId, "BIC", z.bic, 8, 11);

        Element nDbtr = add(nDrctDbtTxInf, "Dbtr");
        // Holder name, which checkValid filled from name when it was empty; limited to 70
        // characters.
        add(nDbtr, "Nm", z.inhaber, 1,70);

        Element nDbtrAcct = add(nDrctDbtTxInf, "DbtrAcct");
        Element nId = add(nDbtrAcct, "Id");
        // An IBAN has 15 to 34 characters, depending on the country (22 in Germany).
        add(nId, "IBAN", z.iban, 15, 34);

        Element nRmtInf = add(nDrctDbtTxInf, "RmtInf");
        // Remittance text is cut to 140 characters.
        add(nRmtInf, "Ustrd", z.verwendungszweck, 1, 140);
    }

    /**
     * Creates an empty container element under root.
     */
    private Element add(Element root, String ident){
        return add(root, ident, null);
    }

    @Deprecated //Ersetzt durch add mit min-max
    private Element add(Element root, String ident, String val){
        Element neu = doc.createElement(ident);
        root.appendChild(neu);
        if(val!=null)
            neu.appendChild(doc.createTextNode(val));
        return neu;
    }

    /**
     * Appends an element whose text is filtered and cut to maxLen. A null value, or one shorter
     * than minLen, only prints a message to stderr and leaves the element empty. A limit of 0 or
     * less is not applied.
     */
    private Element add(Element root, String ident, String val, int minLen, int maxLen){
        Element neu = doc.createElement(ident);
        root.appendChild(neu);

        // Length is tested on the raw value, before filter removes characters.
        if(val==null || (minLen>0 && val.length()<minLen))
            System.err.println("Fehler im Feld "+root+" -> "+ident+" -> "+ val + " L="+(val==null ? 0 : val.length()));
        else{
            if(val!=null){
                // Filtering can shorten the text, so the written value may be below minLen or
                // empty.
                val = filter(val); //Filtern
                if(maxLen>0)
                    val = TCString.cutLength(val, maxLen);
                neu.appendChild(doc.createTextNode(val));
            }
        }

        return neu;
    }

    /**
     * Joins TCCal's date string, a T, TCCal's time string and a fixed ":00.000" suffix for seconds
     * and milliseconds.
     */
    private String getTimestamp(){
        Calendar cal = Calendar.getInstance();
        StringBuilder b = new StringBuilder(TCCal.toStringSQLDate(cal));
        b.append("T");
        b.append(TCCal.toStringZeit(cal));
        b.append(":00.000");
        return b.toString();
    }

    /**
     * Null amounts are skipped; an empty list yields "0.00" because getBetrag sets the scale.
     */
    private String getCtrlSum(){
        BigDecimal sum = new BigDecimal(0);
        for(SepaZahlung z : zahlungList){
            if(z.betrag!=null)
                sum = sum.add(z.betrag);
        }
        return getBetrag(sum);
    }

    /**
     * Formats with exactly two decimals, rounding half-up; a null amount gives "0" without
     * decimals.
     */
    private static String getBetrag(BigDecimal betrag){
        if(betrag==null)
            return "0";
        return betrag.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * cutLength returns null unchanged, so a null creditor name stays null.
     */
    private String getAuftraggeber(){
        return TCString.cutLength(AUFTRAGGEBER, 70);
    }

    /**
     * Creates a payment bound to this TCSepa; it becomes part of the file only after addZahlung
     * accepts it.
     */
    public SepaZahlung getNeueZahlung() {
        return new SepaZahlung();
    }


    /**
     * Transliterates German umlauts and sharp s, drops four accented vowels to their base letters,
     * then keeps only whitelisted characters and trims. For example, "Müller & Söhne" becomes
     * "Mueller  Soehne" after the removal, and the double space collapses to give "Mueller
     * Soehne". Null is returned unchanged.
     */
    public static String filter(String s) {
        if (s == null)
            return null;

        //Umlaute ausfiltern
        s = filterIntern(s, "ä", "ae");
        s = filterIntern(s, "ö", "oe");
        s = filterIntern(s, "ü", "ue");

        s = filterIntern(s, "Ä", "Ae");
        s = filterIntern(s, "Ö", "Oe");
        s = filterIntern(s, "Ü", "Ue");
        s = filterIntern(s, "ß", "ss");

        //Akzente ausfiltern
        s = filterIntern(s, "é", "e");
        s = filterIntern(s, "è", "e");
        s = filterIntern(s, "á", "a");
        s = filterIntern(s, "à", "a");

        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // The range '0' to ':' covers the ten digits plus the colon, which follows '9' in
            // ASCII.
            if ((c >= '0' && c <= ':') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                    || c == '\'' || c == '?' || c == ',' || c == '-' || c == ' ' || c == '('
                    || c == '+' || c == '.' || c == ')' || c == '/') {
                b.append(c);
            }

        }

        //...und das Ergebnis ausgeben
        return b.toString().replace("  ", " ").trim();
    }

    /**
     * replaceAll treats s1 as a regex; the letters passed here have no special meaning, so they
     * are matched literally.
     */
    private static String filterIntern(String text, String s1, String s2) {
        return text.replaceAll(s1, s2);
    }

    /**
     * Returns the shared collector, which holds creditor errors and rejected payments from all
     * earlier calls.
     */
    public TCValidCheck getValidCheck(){
        return this.validCheck;
    }

}
