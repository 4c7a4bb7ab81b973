package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 封装了SimpleDateFormat，实现线程安全的格式化操作。
 * <p>
 * SimpleDateFormat不是线程安全的，此类通过synchronized方法确保线程安全，
 * 适用于在多线程环境中共享日期格式化器。
 * </p>
 */
public class DateFormatter {

    // 实际的格式化对象
    public final SimpleDateFormat formatter;

    /**
     * 构造方法，使用默认的 "yyyy-MM-dd" 格式，并关闭了宽容解析模式
     */
    public DateFormatter() {
        // 初始化SimpleDateFormat，指定默认的日期格式为 "yyyy-MM-dd"
        this.formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // 设置为严格模式，避免无效的日期解析
        this.formatter.setLenient(false);
    }

    /**
     * 构造方法，允许传入自定义的日期格式
     *
     * @param pattern 日期格式模式
     */
    public DateFormatter(String pattern) {
        // 初始化SimpleDateFormat，使用自定义的日期格式模式，并使用当前Locale
        this.formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        // 设置为严格模式，避免无效的日期解析
        this.formatter.setLenient(false);
    }

    /**
     * 格式化一个Date对象，并返回格式化后的字符串
     *
     * @param date 要格式化的Date对象
     * @return 格式化后的日期字符串
     */
    public synchronized String format(Date date) {
        // 防止空指针异常
        if (date == null) {
            // A null date returns "" instead of throwing.
            return "";
        }
        // The method is synchronized, so one SimpleDateFormat can be shared between threads; calls
        // on the same instance run one at a time.
        return formatter.format(date);
    }

    /**
     * 解析一个日期字符串并返回Date对象
     *
     * @param dateStr 需要解析的日期字符串
     * @return 解析后的Date对象
     * @throws ParseException 如果解析失败则抛出异常
     */
    public synchronized Date parse(String dateStr) throws ParseException {
        // Parsing is not lenient, so out-of-range fields throw ParseException. Text after a
        // matching prefix is ignored.
        return formatter.parse(dateStr);
    }
}
