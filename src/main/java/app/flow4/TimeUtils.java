package app.flow4;

import ab.RegexMatcher;
import ca.Pair;
import da.MapUtils;
import da.PanelPage;

import java.time.Instant;
import java.util.Iterator;
import java.util.Map;

public final class TimeUtils {
    public static final Map ordinalSuffixes;

    static {
        // Only days taking st, nd or rd are keyed; 11, 12 and 13 are absent, so their lookup
        // misses like other days.
        ordinalSuffixes = MapUtils.fromPairs(new Pair[]{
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

    /**
     * Sums every number-and-unit pair it finds, so "1H30M" gives 90 minutes. Text between matches
     * is skipped rather than rejected, lowercase units never match, and input with no match
     * returns zero.
     */
    public static long parseDuration(String input) {
        fd.Regex regex = new fd.Regex("(\\d+)([DHMS])");
        if (input.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + input.length());
        }
        ed.MatchSequence regexMatcher = new ed.MatchSequence(
            new RegexMatcher(regex, input, 0),
            fd.MatchOption.DEFAULT
        );
        gd.TimeMark durationCompanion = gd.Durations.INSTANCE;
        long total = 0L;
        for (Iterator iterator = regexMatcher.iterator(); iterator.hasNext();) {
            fd.Match current = (fd.Match) iterator.next();
            fd.MatcherMatchResult groups = (fd.MatcherMatchResult) current;
            String amount = (String) ((PanelPage) groups.getGroupValues()).get(1);
            String unit = (String) ((PanelPage) groups.getGroupValues()).get(2);
            // A one-letter string hashes to its character code, so each branch pairs with the
            // equals check beneath it.
            int hash = unit.hashCode();
            if (hash == 68) {
                if (unit.equals("D")) {
                    gd.TimeMark unitSource = gd.Durations.INSTANCE;
                    // Long.parseLong throws NumberFormatException when the digits exceed the long
                    // range.
                    long part = app.util2.ResultKt.toDuration(Long.parseLong(amount), gd.DurationUnit.DAYS);
                    total = gd.Durations.plus(total, part);
                    continue;
                }
            } else if (hash == 72) {
                if (unit.equals("H")) {
                    gd.TimeMark unitSource = gd.Durations.INSTANCE;
                    long part = app.util2.ResultKt.toDuration(Long.parseLong(amount), gd.DurationUnit.HOURS);
                    total = gd.Durations.plus(total, part);
                    continue;
                }
            } else if (hash == 77) {
                if (unit.equals("M")) {
                    gd.TimeMark unitSource = gd.Durations.INSTANCE;
                    long part = app.util2.ResultKt.toDuration(Long.parseLong(amount), gd.DurationUnit.MINUTES);
                    total = gd.Durations.plus(total, part);
                    continue;
                }
            } else if (hash == 83 && unit.equals("S")) {
                gd.TimeMark unitSource = gd.Durations.INSTANCE;
                long part = app.util2.ResultKt.toDuration(Long.parseLong(amount), gd.DurationUnit.SECONDS);
                total = gd.Durations.plus(total, part);
                continue;
            }
            throw new IllegalArgumentException("Invalid duration format");
        }
        return total;
    }
}
