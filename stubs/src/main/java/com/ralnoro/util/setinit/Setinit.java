/*
 * Stand-in for the maker's setinit library (see README): reads the site name (NAME='...'), the
 * expiration date (EXPIRE='ddMMMyyyy'D) and the warning and grace days (WARN=, GRACE=) of a setinit
 * text. It checks no password and grants nothing.
 */
package com.ralnoro.util.setinit;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Setinit {
    private static final DateTimeFormatter DATE_FORMAT = new DateTimeFormatterBuilder()
            .parseCaseInsensitive().appendPattern("ddMMMyyyy").toFormatter(Locale.ENGLISH);

    private Setinit() {}

    /**
     * @param text the setinit text
     * @return its data
     */
    public static SetinitVerifierInterface getSetinitValidator(String text) {
        String siteName = find(text, "\\bNAME='([^']*)'");
        String expire = find(text, "\\bEXPIRE='(\\w+)'D");
        String warn = find(text, "\\bWARN=(\\d+)");
        String grace = find(text, "\\bGRACE=(\\d+)");
        LocalDate expiration = expire == null ? null : LocalDate.parse(expire, DATE_FORMAT);
        return new SetinitVerifierInterface() {
            public String getSiteName() {
                return siteName;
            }

            public Date getExpirationDate() {
                return expiration == null ? null : Date.from(expiration.atStartOfDay(ZoneOffset.UTC).toInstant());
            }

            public int getWarningPeriod() {
                return warn == null ? 0 : Integer.parseInt(warn);
            }

            public int getGracePeriod() {
                return grace == null ? 0 : Integer.parseInt(grace);
            }

            public boolean isExpired() {
                return expiration != null && LocalDate.now(ZoneOffset.UTC).isAfter(expiration);
            }
        };
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
