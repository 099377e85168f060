/*
 * String helpers: a small builder that collects text and returns it trimmed, plus static functions
 * for null-tolerant replacing, cutting to length, joining, HTML stripping and emptiness or length
 * checks. The static functions stand alone, except that isEmpty relies on removeWhitespaces and
 * the replace overloads share one regex-based implementation. TCSepa and TCValidCheck call
 * isEmpty, removeWhitespaces, checkLenght, cutLength, listToString and the builder.
 */
package Tools.TC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.JTextComponent;

public class TCString {

    /**
     * Accumulates appended text; it is only ever appended to, and toString returns it trimmed.
     */
    private StringBuilder b;

    public TCString() {
        b = new StringBuilder();
    }

    /**
     * A null or empty s adds nothing at all, not even pre or suf; otherwise pre, s and suf are
     * appended in that order.
     */
    public void add(String pre, String s, String suf) {
        if (s == null || s.isEmpty())
            return;
        if (pre != null)
            b.append(pre);
        b.append(s);
        if (suf != null)
            b.append(suf);
    }

    @Override
    public String toString() {
        // The trim removes the newline left by the last addLn, and leading blanks too.
        return b.toString().trim();
    }

    public void add(String s) {
        if (s == null) {
            return;
        }
        b.append(s);
    }

    public void addLn(String s) {
        this.add(null, s, "\n");
    }

    /**
     * The label s1 is placed directly before s2 without a separator; a null or empty s2 suppresses
     * the whole line.
     */
    public void addLn(String s1, String s2) {
        this.add(s1, s2, "\n");

    }

    /**
     * Each lowercase <br> becomes a newline first, so line breaks survive before all other tags
     * are stripped.
     */
    public static String removeHTML(String htmlString) {

        if (htmlString == null)
            return null;

        // Remove HTML tag from java String    
        String noBRString = htmlString.replaceAll("<br>", "\n");

        // The non-greedy match removes each tag up to its first closing '>', leaving text between
        // tags in place.
        String noHTMLString = noBRString.replaceAll("\\<.*?>", "");

        return noHTMLString.trim();

    }

    /**
     * Repeats the replacement until nothing changes; for example, "a    b" becomes "a  b" and then
     * "a b".
     */
    public static String removeDoppelLeerzeichen(String s1) {
        if (s1 == null || s1.isEmpty()) {
            return s1;
        }

        String s2 = s1;
        do {
            s2 = s1;
            s1 = s2.replace("  ", " ");
        } while (!s1.equals(s2));
        return s1;
    }

    /**
     * Removes every occurrence of each listed string, case-sensitively, in list order.
     */
    public static String filterZeichen(String s, String[] zeichen) {
        if (s == null || s.isEmpty()) {
            return s;
        }

        for (String c : zeichen) {
            s = replace(s, String.valueOf(c), "", true, true);
        }

        return s;
    }

    /*
     * Ersetzt einen String (alt) durch einen String (neu)
     */
    public static String replace(String s, String alt, String neu) {
        return replace(s, alt, neu, true, true);
    }

    /**
     * Matches alt literally through Pattern.quote, and quoteReplacement keeps '$' and '\' in neu
     * literal. A null alt returns s as is, and a null neu deletes the matches.
     */
    public static String replace(String s, String alt, String neu, boolean replaceAll, boolean caseSensitive) {
        if (s == null) {
            return null;
        }
        if (alt == null) {
            return s;
        }
        if (neu == null) {
            neu = new String();
        }

        int flags = 0;
        if (!caseSensitive) {
            flags = Pattern.CASE_INSENSITIVE;
        }

        Pattern pattern = Pattern.compile(Pattern.quote(alt), flags);
        String replacement = Matcher.quoteReplacement(neu);

        Matcher matcher = pattern.matcher(s);
        if (replaceAll) {
            return matcher.replaceAll(replacement);
        }
        return matcher.replaceFirst(replacement);

    }

    /**
     * Cuts to maxLen characters and then trims, so the result can be shorter than maxLen; for
     * example, cutLength("Max Mustermann", 4) gives "Max". Strings within the limit are still
     * trimmed.
     */
    public static String cutLength(String s, int maxLen) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        if (s.length() > maxLen) {
            return s.substring(0, maxLen).trim();
        }
        return s.trim();
    }

    /**
     * Puts trenner between the two parts only when both are non-empty. If one part is empty, the
     * other is returned alone; if both are empty, whenEmpty is returned.
     */
    public static String connectStrings(String original, String trenner, String anfuegen, String whenEmpty) {
        if ((original == null || original.isEmpty()) && (anfuegen == null || anfuegen.isEmpty())) {
            return whenEmpty;
        }

        if (original == null || original.isEmpty()) {
            return anfuegen;
        }
        if (anfuegen == null || anfuegen.isEmpty()) {
            return original;
        }

        return original + trenner + anfuegen;
    }

    public static String getTextBetweenHtmlTags(String text, String tag) {
        if (text == null || tag == null) {
            return null;
        }
        // The opening tag ends at its own ">", the content runs to the last closing tag of the
        // same name. Without a match the text comes back unchanged.
        Pattern p = Pattern.compile("(?s)<" + tag + "[^>]*>(.*)</" + tag + ">");
        Matcher m = p.matcher(text);
        if (m.find()) {
            text = m.group(1).trim();
        }
        return text;
    }

    /**
     * Maps each src value to the matched text from "<img" up to the closing quote of src. The
     * match succeeds only when src is the first attribute after the tag name, and a repeated src
     * keeps the later match.
     */
    public static HashMap<String, String> getHtmlImages(String html) {
        String imgRegex = "<[Ii][Mm][Gg]\\s*[Ss][Rr][Cc]\\s*=\\s*[\"'](.*?)[\"']";
        Pattern p = Pattern.compile(imgRegex);
        Matcher m = p.matcher(html);
        HashMap<String, String> map = new HashMap<>();
        while (m.find()) {
            map.put(m.group(1), m.group(0));
        }
        return map;
    }


    /**
     * Joins elements with trenner between them and trims the result. With allowNull, a null or
     * empty list or a blank result gives null instead of an empty string. A null element appears
     * as the text "null" through String.valueOf.
     */
    public static String listToString(ArrayList list, String trenner, boolean allowNull) {
        if ((allowNull && (list == null || list.isEmpty()))) {
            return null;
        }

        StringBuilder b = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);
                String s = String.valueOf(o);
                if (s != null) {
                    b.append(s);
                    if (i < list.size() - 1) {
                        b.append(trenner);
                    }
                }
            }
        }

        String s = b.toString().trim();
        if (allowNull && s.isEmpty()) {
            return null;
        }
        return s;
    }

    /**
     * zuEntfernen is a space-separated list of literal strings, each replaced in turn; for
     * example, ("a-b_c", "- _", " ") gives "a b c".
     */
    public static String replaceMulti(String s, String zuEntfernen, String ersetzenDurch) {
        String part[] = zuEntfernen.split(" ");
        for (String s1 : part) {
            s = s.replace(s1, ersetzenDurch);
        }
        return s;
    }

    /**
     * sub is matched literally and without regard to case; a null s gives false.
     */
    public static boolean containsIgnoreCase(String s, String sub) {
        if (s == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(sub), Pattern.CASE_INSENSITIVE);
        return pattern.matcher(s).find();
    }

    /**
     * Blank means null or made only of whitespace characters.
     */
    public static boolean isEmpty(String s) {
        return (s == null || removeWhitespaces(s).isEmpty());
    }

    /**
     * With alle, returns true only if every string is blank; otherwise returns true if at least
     * one is. With no strings, the result equals alle.
     */
    public static boolean isEmptyMulti(boolean alle, String... s) {

        if (alle) {
            //Alle müssen leer sein
            for (String s1 : s) {
                if (!isEmpty(s1)) {
                    return false;
                }
            }
            return true;

        }

        //Mindestens ein String ist leer
        for (String s1 : s) {
            if (isEmpty(s1)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A missing component counts as empty.
     */
    public static boolean isEmpty(JTextComponent tc) {
        if (tc == null) {
            return true;
        }
        return isEmpty(tc.getText());
    }

    /**
     * \s matches spaces, tabs, line breaks and other ASCII whitespace, so an IBAN written in
     * groups becomes one block.
     */
    public static String removeWhitespaces(String s) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("\\s", "");
    }

    /**
     * A negative bound turns that side of the check off, and null fails. For example, an
     * 8-character BIC passes the range 8 to 11.
     */
    public static boolean checkLenght(String s, int min, int max) {
        if (s == null) {
            return false;
        }
        if (min > -1 && s.length() < min) {
            return false;
        }
        if (max > -1 && s.length() > max) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as s matches any entry, with or without case; a null s gives false.
     */
    public static boolean equals(String s, boolean ignoreCase, String... stringList) {
        if (s == null) {
            return false;
        }
        for (String str : stringList) {
            if (ignoreCase) {
                if (s.equalsIgnoreCase(str)) {
                    return true;
                }
            } else if (!ignoreCase) {
                if (s.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

}
