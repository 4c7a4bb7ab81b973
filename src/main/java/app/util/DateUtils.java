/*
 * Date and duration helpers built around named pattern strings. Formatting and parsing go through
 * one DateFormatter per pattern, kept in FORMATTER_CACHE and looked up by getFormatter under a
 * lock on that map. The cache is seeded with the three predefined formatters. Durations in seconds
 * are turned into mm:ss or HH:mm:ss text, or into numbers joined with localized unit strings from
 * resources. formatRelativeTime parses a timestamp string and picks a "just now", minutes, hours
 * or yesterday phrase from its age.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sellevan.tv.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 工具类，提供日期时间相关的工具方法
 *
 */
public class DateUtils {

    /**
     * 具体到毫秒的时间格式
     */
    public static final String PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 紧凑的毫秒时间格式
     */
    public static final String PATTERN_COMPACT_MILLIS = "yyyyMMddHHmmssSSS";

    /**
     * 具体到秒的时间格式
     */
    public static final String PATTERN_DATETIME_SECONDS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 斜杠分割的日期时间格式
     */
    public static final String PATTERN_SLASH_MINUTE = "yyyy/MM/dd HH:mm";

    /**
     * 具体到小时的时间格式
     */
    public static final String PATTERN_HOUR = "yyyy-MM-dd HH";

    /**
     * 紧凑的秒时间格式
     */
    public static final String PATTERN_COMPACT_SECONDS = "yyyyMMddHHmmss";

    /**
     * 日期格式（仅日期）
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * 仅时间格式（时分秒）
     */
    public static final String PATTERN_TIME_SECONDS = "HH:mm:ss";

    /**
     * 仅时间格式（时分）
     */
    public static final String PATTERN_TIME = "HH:mm";

    /**
     * 分秒格式
     */
    public static final String PATTERN_MINUTE_SECOND = "mm:ss";


    /**
     * 日期格式（短日期）
     */
    public static final String PATTERN_DATE_SHORT = "yyyy-MM-dd";

    /**
     * 紧凑的日期格式
     */
    public static final String PATTERN_COMPACT_DATE = "yyyyMMdd";
    /**
     * 日期时间格式
     */
    public static final String PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 点分隔的日期时间格式
     */
    public static final String PATTERN_DOT_MINUTE = "yyyy.MM.dd HH:mm";

    /**
     * 简短的日期时间格式
     */
    public static final String PATTERN_SHORT_DATE_TIME = "MM.dd HH:mm";

    /**
     * 中文格式的日期时间格式
     */
    public static final String PATTERN_CHINESE_DATE_TIME = "yyyy年M月d日 HH:mm";

    /**
     * 斜杠分割的日期时间格式
     */
    public static final String PATTERN_SLASH_MINUTE_ALT = "yyyy/MM/dd HH:mm";

    /**
     * 月日格式
     */
    public static final String PATTERN_MONTH_DAY = "MM/dd";

    // 格式化缓存，提高性能
    public static final Map<String, DateFormatter> FORMATTER_CACHE = new HashMap<>();
    // 预定义的格式化器
    public static final DateFormatter DATE_FORMATTER = new DateFormatter(PATTERN_DATE);
    /**
     * These predefined instances are shared by every caller, and DateFormatter's synchronized
     * methods serialize their use.
     */
    public static final DateFormatter DATETIME_FORMATTER = new DateFormatter(PATTERN_DATETIME_SECONDS);
    public static final DateFormatter COMPACT_DATE_FORMATTER = new DateFormatter(PATTERN_COMPACT_DATE);

    // 初始化缓存
    static {
        // Seeding the cache makes getFormatter return these same instances for these patterns.
        // PATTERN_DATE_SHORT and PATTERN_DATETIME have the same strings, so they resolve to the
        // same entries.
        FORMATTER_CACHE.put(PATTERN_DATE, DATE_FORMATTER);
        FORMATTER_CACHE.put(PATTERN_DATETIME_SECONDS, DATETIME_FORMATTER);
        FORMATTER_CACHE.put(PATTERN_COMPACT_DATE, COMPACT_DATE_FORMATTER);
    }

    /**
     * 格式化指定天数前的日期
     *
     * @param dateFormat 日期格式化对象
     * @param day        天数
     * @return 格式化后的日期字符串
     */
    public static String formatDaysAgo(SimpleDateFormat dateFormat, int day) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar is lenient by default, so a day number of zero or below rolls back into earlier
        // months. For example, March 3 with day 5 sets DATE to -2, which becomes February 26 in a
        // non-leap year.
        int day2 = cal.get(Calendar.DATE);
        cal.set(Calendar.DATE, day2 - day);

        // The caller's SimpleDateFormat is used directly, not a cached DateFormatter.
        String dateString = dateFormat.format(cal.getTime());

        return dateString;
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static String formatNowSlash() {
        // A new SimpleDateFormat is built on each call, with the same pattern as
        // PATTERN_SLASH_MINUTE.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date().getTime());
    }

    public static String formatMinutesOrSeconds(Context context, long seconds) {
        long minutes = seconds / 60L;
        // Whole minutes are shown only when the seconds divide by 60 exactly; otherwise the raw
        // seconds are shown. For example, 120 gives "2" plus the minute string, and 90 gives "90"
        // plus the second string.
        return seconds % 60L == 0L ? minutes + context.getString(R.string.minute) : seconds + context.getString(R.string.second);
    }

    public static String formatMinutesSeconds(Context context, long seconds) {
        long minute = seconds / 60L;
        long sec = seconds % 60L;
        if (sec == 0L) {
            return minute + context.getString(R.string.minute);
        }

        // For example, 90 gives "1", the R.string.m text, "30" and the second string.
        return minute + context.getString(R.string.m) + sec + context.getString(R.string.second);
    }

    /**
     * 获取当前时间并格式化
     *
     * @param pattern 日期时间格式
     * @return 格式化后的当前时间字符串
     */
    public static String getNowFormatted(String pattern) {
        Date now = now();
        return formatDate(now, pattern);
    }

    public static String formatDuration2(Context context, long seconds) {
        if (context == null) {
            return null;
        }
        // The variable second holds whole hours, minut holds the minutes left over, and sec holds
        // the remaining seconds.
        long second = seconds / 60L / 60L;
        long minut = (seconds - second * 60L * 60L) / 60L;
        long sec = seconds - second * 60L * 60L - minut * 60L;
        StringBuilder builder = new StringBuilder();
        if (second > 0) {
            builder.append(second).append(context.getString(R.string.hour));
        }

        // Minutes are written when there are any, or whenever an hour part was written, even if
        // that is "0". For example, 3600 gives "1" plus hour and "0" plus minute. 3725 gives 1
        // hour, 2 with the R.string.m text, then 5 seconds.
        if (builder.length() == 0 && minut > 0 || builder.length() > 0) {
            if (sec == 0) {
                builder.append(minut).append(context.getString(R.string.minute));
            } else {
                builder.append(minut).append(context.getString(R.string.m));
            }
        }

        // Seconds appear when nonzero or when nothing else was written, so 0 gives "0" plus the
        // second string.
        if (sec > 0 || builder.length() == 0) {
            builder.append(sec).append(context.getString(R.string.second));
        }
        return builder.toString();
    }

    /**
     * 格式化为 mm:ss
     *
     * @param seconds 秒数
     * @return 以mm:ss格式返回时间
     */
    public static String formatMmSs(long seconds) {
        long minute = seconds / 60L;
        long second = seconds % 60L;
        // The "00" pattern pads to two digits but does not cap them. 125 gives "02:05", and 6000
        // gives "100:00".
        DecimalFormat nf = new DecimalFormat("00");
        return nf.format((double) minute) + ":" + nf.format((double) second);
    }

    /**
     * 将字符串转换为日期，如果失败则返回null
     *
     * @param dateStr 需要转换的日期字符串
     * @param format  日期时间格式
     * @return 需要转换的日期对象
     */
    public static Date parseDate(String dateStr, String format) {
        try {
            // Uses the non-lenient cached formatter. Any exception, such as a ParseException or a
            // null input, is turned into null.
            return getFormatter(format).parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前日期格式
     *
     * @return 格式化后的当前日期
     */
    public static String getToday() {
        return getNowFormatted(PATTERN_DATE);
    }


    /**
     * 将时长（秒）拆分为小时、分钟、秒钟各部分
     *
     * @return 依次为小时、分钟、秒钟的列表（按时长省略部分单位）
     */
    public static List<TimePart> splitDuration(@NonNull Context context, long dur) {
        // Above 360000 seconds (100 hours), only hours are listed. Above 36000 seconds (10 hours),
        // seconds are dropped.
        boolean showMinute = dur <= 100 * 60 * 60L;
        boolean showSecond = dur <= 10 * 60 * 60;

        int hour = (int) (dur / (60 * 60));
        int minute = (int) ((dur % (60 * 60)) / 60);
        long sdur = dur % 60;
        int second = (int) sdur;

        List<TimePart> array = new ArrayList<>();
        // Example: 3725 gives [1 hour, 2 m, 5 second]. 40000 is 11 h, 6 min, 40 s, and gives [11
        // hour, 6 m], because seconds are hidden but the remainder is nonzero.
        array.clear();
        // 小时
        if (hour > 0) {
            TimePart part = new TimePart();
            part.amount = hour;
            part.unit = context.getString(R.string.hour);
            array.add(part);
        }

        if (showMinute) {
            // 分钟
            if ((hour == 0 && minute > 0) || hour > 0) {
                // The minute unit depends on whether a seconds remainder exists, even when
                // showSecond will hide that remainder.
                if (sdur == 0) {
                    TimePart part = new TimePart();
                    part.amount = minute;
                    part.unit = context.getString(R.string.minute);
                    array.add(part);
                } else {
                    TimePart part = new TimePart();
                    part.amount = minute;
                    part.unit = context.getString(R.string.m);
                    array.add(part);
                }
            }

            // 秒钟
            if (showSecond) {
                // A zero duration still yields one part: 0 seconds.
                if (sdur > 0 || (hour == 0 && minute == 0)) {
                    TimePart part = new TimePart();
                    part.amount = second;
                    part.unit = context.getString(R.string.second);
                    array.add(part);
                }
            }
        }
        return array;
    }


    /**
     * 格式化时间戳为指定格式的日期字符串
     *
     * @param timestamp 时间戳
     * @param pattern   日期时间格式
     * @return 格式化后的日期字符串
     */
    public static String formatDate(long timestamp, String pattern) {
        // The timestamp is in epoch milliseconds, as Date(long) expects.
        Date date = new Date(timestamp);
        return formatDate(date, pattern);
    }

    /**
     * 格式化秒数，将秒数转换为时分秒格式
     *
     * @param seconds 秒数
     * @return 格式化后的时分秒字符串
     */
    public static String formatSeconds(long seconds) {
        // Negative input is clamped, so it prints "00:00". Durations under an hour use mm:ss, and
        // longer ones use HH:mm:ss; for example, 3661 gives "01:01:01".
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds < 3600 ? formatMmSs(seconds) : formatHms(seconds);
    }

    /**
     * 格式化时长，将秒数转换为时分秒格式
     *
     * @param second 秒数
     * @return 格式化后的时分秒字符串
     */
    public static String formatDuration(Context context, long second) {
        return formatDuration2(context, second);
    }

    /**
     * 格式化时间戳为默认日期格式
     *
     * @param date 日期对象
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Date date) {
        // A null date gives an empty string, because DateFormatter.format checks for null.
        return DATE_FORMATTER.format(date);
    }

    /**
     * 格式化时间戳为指定格式的日期字符串
     *
     * @param date    日期对象
     * @param pattern 日期时间格式
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Date date, String pattern) {

        DateFormatter formatter = getFormatter(pattern);
        return formatter.format(date);
    }

    /**
     * 获取日期格式器（带缓存）
     */
    public static DateFormatter getFormatter(String pattern) {
        // The HashMap is only read and written under this lock. Each pattern gets a single
        // DateFormatter that all callers share.
        synchronized (FORMATTER_CACHE) {
            DateFormatter formatter = FORMATTER_CACHE.get(pattern);
            if (formatter == null) {
                formatter = new DateFormatter(pattern);
                FORMATTER_CACHE.put(pattern, formatter);
            }
            return formatter;
        }
    }

    /**
     * 将秒数格式化为时分秒格式
     *
     * @param second 秒数
     * @return 格式化后的时分秒字符串（HH:mm:ss）
     */
    public static String formatHms(long second) {
        long hour = second / 3600L;
        long minute = (second - hour * 3600L) / 60L;
        long sec = second - hour * 3600L - minute * 60L;
        DecimalFormat nf = new DecimalFormat("00");
        // Hours are padded to two digits and can grow past them; for example, 360000 seconds gives
        // "100:00:00".
        return nf.format((double) hour) + ":" + nf.format((double) minute) + ":" + nf.format((double) sec);
    }

    /**
     * One number and its localized unit, as produced by splitDuration.
     */
    public static class TimePart {
        public int amount;
        public String unit;
    }

    /**
     * 格式化相对时间，根据时间差返回不同的描述
     *
     * @param currentTime       当前时间戳
     * @param dateTimeSeconds   需要格式化的日期字符串
     * @param todayBeginMillis  今日开始时间戳（毫秒）
     * @return 格式化后的相对时间字符串
     */
    public static String formatRelativeTime(Context context, String dateTimeSeconds, long currentTime, long
            todayBeginMillis) {
        // The string must match yyyy-MM-dd HH:mm:ss strictly. Unparsable input, and any age of 24
        // hours or more, returns the original string.
        Date date = parseDate(dateTimeSeconds, PATTERN_DATETIME_SECONDS);
        if (date != null) {
            long time = currentTime - date.getTime();
            // Anything under 10 minutes old falls here, and so does a date later than currentTime,
            // because the difference is then negative.
            if (time < 10 * 60 * 1000) {
                return context.getString(R.string.right_now);
            } else if (time < 60 * 60 * 1000) {
                // The minute count is truncated, so an age of 25.9 minutes shows 25.
                return String.format(Locale.getDefault(), context.getString(R.string.serveral_minutes_before), time / 1000 / 60);
            } else if (time < 24 * 60 * 60 * 1000) {
                long t = currentTime - todayBeginMillis;

                // t is the time elapsed since today began, and t1 is at least 10 hours. At 08:00,
                // t1 is 10 h: an event 12 h ago shows yesterday, while one 9 h ago shows "9"
                // hours. At 15:00, t1 is 15 h, so only ages over 15 h show yesterday.
                long t1 = Math.max(10 * 60 * 60 * 1000, t);

                if (time > t1 && time < 24 * 60 * 60 * 1000 + t) {
                    return context.getString(R.string.yesterday);
                } else {
                    // The hour count is truncated, the same way as the minutes.
                    return String.format(Locale.getDefault(), context.getString(R.string.serveral_hours_before), time / 1000 / 60 / 60);
                }
            }
        }
        return dateTimeSeconds;
    }
}
