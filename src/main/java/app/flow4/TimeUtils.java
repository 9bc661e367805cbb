/*
 * Time helpers: the current epoch millisecond, a map of English ordinal suffixes for some day
 * numbers, and a parser that sums "number plus unit letter" tokens. parseDuration scans the whole
 * input for tokens and converts each through KotlinHelpers.toDuration, adding the results.
 */
package app.flow4;

import app.util2.KotlinHelpers;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.time.DurationUnit;

import java.time.Instant;
import java.util.Iterator;
import java.util.Map;

public final class TimeUtils {
    /**
     * Only days 1, 2, 3, 21, 22, 23 and 31 are keys, so a lookup for any other day, such as 4 or
     * 11, returns null.
     */
    public static final Map ordinalSuffixes;

    static {
        ordinalSuffixes = MapsKt.mapOf(new Pair[]{
            new Pair(1, "st"),
            new Pair(2, "nd"),
            new Pair(3, "rd"),
            new Pair(21, "st"),
            new Pair(22, "nd"),
            new Pair(23, "rd"),
            new Pair(31, "st")
        });
    }

    public static long nowMillis() {
        return Instant.now().toEpochMilli();
    }

    public static long parseDuration(String input) {
        // Units are case-sensitive uppercase D, H, M or S; text that does not match, such as "5h"
        // or spaces, is skipped without error.
        Regex regex = new Regex("(\\d+)([DHMS])");
        if (input.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + input.length());
        }
        kotlin.sequences.Sequence regexMatcher = regex.findAll(input, 0);
        long total = 0L;
        // An empty input, or one with no matches, leaves total at 0.
        for (Iterator iterator = regexMatcher.iterator(); iterator.hasNext();) {
            MatchResult groups = (MatchResult) iterator.next();
            String amount = groups.getGroupValues().get(1);
            String unit = groups.getGroupValues().get(2);
            // The hash picks a branch and equals then confirms the letter, since different strings
            // can share a hash.
            int hash = unit.hashCode();
            if (hash == 68) {
                if (unit.equals("D")) {
                    // Long.parseLong throws NumberFormatException for a digit run too long to fit
                    // in a long.
                    long part = KotlinHelpers.toDuration(Long.parseLong(amount), DurationUnit.DAYS);
                    // Sums are plain long additions and wrap silently on overflow.
                    total = total + part;
                    continue;
                }
            } else if (hash == 72) {
                if (unit.equals("H")) {
                    long part = KotlinHelpers.toDuration(Long.parseLong(amount), DurationUnit.HOURS);
                    total = total + part;
                    continue;
                }
            } else if (hash == 77) {
                if (unit.equals("M")) {
                    long part = KotlinHelpers.toDuration(Long.parseLong(amount), DurationUnit.MINUTES);
                    total = total + part;
                    continue;
                }
            } else if (hash == 83 && unit.equals("S")) {
                long part = KotlinHelpers.toDuration(Long.parseLong(amount), DurationUnit.SECONDS);
                total = total + part;
                continue;
            }
            throw new IllegalArgumentException("Invalid duration format");
        }
        // For "1H30M", two matches give toDuration(1, HOURS) plus toDuration(30, MINUTES).
        return total;
    }
}
