/*
 * Wraps a java.util.Date and converts it to and from text. The string constructor tries five
 * shared SimpleDateFormat patterns in turn: ISO 8601 to the second, ISO 8601 to the millisecond,
 * ISO 8601 with a numeric offset, RFC 1123 with GMT, and RFC 1123 with an offset. Outside Android
 * it then tries a sixth ISO pattern. The to...String methods format with the same shared patterns,
 * and the JSON form is the epoch milliseconds as a decimal string.
 */
package app.model;

import com.cloudrail.si.types.JSONAware;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Timestamp extends ValueTable implements Comparable<Object>, JSONAware {

    public static final SimpleDateFormat ISO_SECONDS_FORMAT;
    public static final SimpleDateFormat ISO_MILLIS_FORMAT;
    public static final SimpleDateFormat ISO_OFFSET_FORMAT;
    public static final SimpleDateFormat RFC1123_GMT_FORMAT;
    public static final SimpleDateFormat RFC1123_OFFSET_FORMAT;

    /**
     * Stays null when the string constructor finds no matching pattern; the formatting and epoch
     * methods then throw NullPointerException.
     */
    public Date date = null;

    public Timestamp() {
        // The no-argument form takes the current time.
        date = new Date();
    }

    @Override
    public Timestamp fromJSONString(String jsonString) {
        // Ignores this instance and returns a new one. A non-numeric string throws
        // NumberFormatException; "1000" gives an instant one second after the epoch.
        Timestamp timestamp = new Timestamp();
        timestamp.setEpochMillis(Long.parseLong(jsonString));
        return timestamp;
    }

    @Override
    public int compareTo(Object other) {
        // Any other type, including null, throws ClassCastException.
        if (!(other instanceof Timestamp)) {
            throw new ClassCastException();
        }
        return date.compareTo(((Timestamp) other).getDate());
    }

    static {
        // The first two patterns quote Z as a literal, so the zone comes from the UTC setting
        // applied below rather than from the text.
        ISO_SECONDS_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        ISO_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'");
        // This format gets no fixed zone, so it formats in the JVM's default zone and writes that
        // zone's offset.
        ISO_OFFSET_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        // Locale.US keeps day and month names in English for both parsing and formatting, whatever
        // the default locale is.
        RFC1123_GMT_FORMAT = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        RFC1123_OFFSET_FORMAT = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss Z", Locale.US);

        ISO_SECONDS_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        ISO_MILLIS_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        RFC1123_GMT_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        RFC1123_OFFSET_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // tries each supported format in turn until one parses
    public Timestamp(String dateString) {
        try {
            date = ISO_SECONDS_FORMAT.parse(dateString);
        } catch (ParseException ex) {
            //doesn't matter
        }

        // Each step runs only while date is still null, because a failed parse leaves the field
        // unchanged.
        if (date == null) {
            try {
                date = ISO_MILLIS_FORMAT.parse(dateString);
            } catch (ParseException ex) {
                //doesn't matter
            }
        }

        if (date == null) {
            try {
                date = ISO_OFFSET_FORMAT.parse(dateString);
            } catch (ParseException ex) {
                //doesn't matter
            }
        }

        if (date == null) {
            try {
                date = RFC1123_GMT_FORMAT.parse(dateString);
            } catch (ParseException ex) {
                //doesn't matter
            }
        }

        if (date == null) {
            try {
                date = RFC1123_OFFSET_FORMAT.parse(dateString);
            } catch (ParseException ex) {
                //doesn't matter
            }
        }

        // This final fallback is skipped when the java.vendor.url property marks an Android
        // runtime. If it fails, the stack trace is printed and date stays null.
        if (date == null && !"http://www.android.com".equals(System.getProperty("java.vendor.url"))) {
            // No zone is set on this formatter, so the offset in the string determines the
            // instant.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            try {
                date = formatter.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public Date getDate() {
        return date;
    }

    public String toIsoSecondsString() {
        return ISO_SECONDS_FORMAT.format(date);
    }

    public String toRfc1123GmtString() {
        return RFC1123_GMT_FORMAT.format(date);
    }

    public String toRfc1123OffsetString() {
        return RFC1123_OFFSET_FORMAT.format(date);
    }

    public String toIsoMillisString() {
        return ISO_MILLIS_FORMAT.format(date);
    }

    public String toIsoOffsetString() {
        return ISO_OFFSET_FORMAT.format(date);
    }

    public long getEpochMillis() {
        return date.getTime();
    }

    public void setEpochMillis(long epochMillis) {
        // Changes the existing Date in place instead of replacing it.
        date.setTime(epochMillis);
    }

    @Override
    public String toJSONString() {
        // Round-trips with fromJSONString: "1000" parses to 1000 ms, and this method writes "1000"
        // back.
        return Long.toString(date.getTime());
    }
}
