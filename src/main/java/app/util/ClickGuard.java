package app.util;

public class ClickGuard {

    /**
     * One record is shared by all callers and ids, so only the most recent accepted click is
     * remembered.
     */
    public static long lastClickTime = 0L;
    public static int lastClickKey = -1;  // 存储上一次点击的按钮 ID，-1 表示没有记录
    public static final long MIN_INTERVAL_MS = 1000L;

    /**
     * 1.不区分按钮时使用以下方法：
     * <p><pre><code>
     * ClickGuard.isFastDoubleClick();
     * </code></pre>
     * 2.当多个按钮使用同样的时间间隔，使用以下方法
     * <p><pre><code>
     * ClickGuard.isFastDoubleClick(int flagId);
     * </code></pre>
     * 3.当间隔频率不一致且按钮 id 也不一致时，使用此方法
     * <p><pre><code>
     * ClickGuard.isFastDoubleClick(int flagId, long intervalTime);
     * </code></pre>
     *
     * @return true:连续点击；false:非连续点击
     * 默认间隔时间为 MIN_INTERVAL_MS
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, MIN_INTERVAL_MS);
    }

    /**
     * 可区分点击事件 id
     *
     * @param flagId 点击事件 Id
     * @return true:连续点击；false:非连续点击
     * 默认间隔时间为 MIN_INTERVAL_MS
     */
    public static boolean isFastDoubleClick(int flagId) {
        return isFastDoubleClick(flagId, MIN_INTERVAL_MS);
    }

    /**
     * 可区分点击事件 id，并自定义间隔时间
     *
     * @param flagId       点击事件 Id
     * @param intervalTime 点击间隔时间，单位 ms
     * @return true:连续点击；false:非连续点击
     */
    public static boolean isFastDoubleClick(int flagId, long intervalTime) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTimeMillis = lastClickTime;
        long intervalTimeMillis = currentTimeMillis - lastTimeMillis;

        // A click counts as a repeat only for the same id inside the interval, and never on the
        // very first call. A rejected click does not update the time, so the interval is measured
        // from the last accepted click. With clicks at 0, 600 and 1100 ms, only 600 is rejected. A
        // different id replaces the record, so alternating ids is never reported.
        if (lastClickKey == flagId && lastTimeMillis > 0L && intervalTimeMillis < intervalTime) {
            LogUtils.logVerbose("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        } else {
            lastClickTime = currentTimeMillis;
            lastClickKey = flagId;
            return false;
        }
    }
}
