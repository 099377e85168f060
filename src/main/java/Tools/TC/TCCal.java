/*
 * Turns a Calendar into text: a SQL date string (yyyy-mm-dd) or a 24-hour "HH:mm" time. A null
 * Calendar gives null for the date but "" for the time.
 */
package Tools.TC;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TCCal {

  public static String toStringSQLDate(Calendar c) {
    if (c == null) {
      return null;
    }
    Date d = new Date(c.getTimeInMillis());
    return d.toString();
  }

  public static String toStringZeit(Calendar time) {
    if (time != null) {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
      String timeString = simpleDateFormat.format(time.getTime());
      return timeString;
    } else {
      return "";
    }
  }
}
