/*
 * Runs one trampoline training session over BLE. The startTraining overloads choose which activity
 * to open and may switch the session on. setSessionActive moves devStatus between RUNNING and
 * STOPPED and sends the stop command, while the start command goes out from a delayed handler
 * message. onDeviceMessage turns sensor packets into counts, rates and calories in workoutStats
 * and forwards them as device events, and finishTraining builds a SportsData summary, reports it
 * and updates the top activity. The public timing fields startTime, pauseTime, lastData and
 * lastDataTime are shared by all of these paths, and delayed handler messages drive the idle
 * timeout, firmware query retries and the start command.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bluetooth.packet.SensorDataPacket;
import app.bluetooth.command.NameCommand;
import app.bluetooth.command.SettingCommand;
import app.bluetooth.command.SwitchCommand;
import app.bluetooth.packet.Packet;
import app.bluetooth.packet.SettingPacket;
import app.ble.facade.BleSdk;
import app.data.UserInfo;
import app.dialog.TwoButtonDialog;
import app.listener.PlaybackListener;
import app.sport.data.ReportInfo;
import app.sports.SportsData;
import app.sports.WorkoutRecord;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ToastHelper;

import com.cynora.pbj.bean.DeviceInfo;
import com.sellevan.tv.R;
import com.sellevan.tv.activities.DeviceConnectActivity;
import com.sellevan.tv.activities.LessonPlayActivity;
import com.sellevan.tv.activities.MainActivity;
import com.sellevan.tv.activities.SportsActivity;
import com.sellevan.tv.activities.WebViewActivity;
import com.sellevan.tv.data.BindingCourse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 管理蹦床设备的连接、状态、数据及运动模式。
 */
public class TrampolineController {

    /** 设备状态常量 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevStatus {
        /**
         * Only startTraining sets IDLE, only pauseTraining sets PAUSED, and only setSessionActive
         * and resumeTraining set RUNNING; setSessionActive also sets STOPPED.
         */
        int IDLE = 0;
        int RUNNING = 1;
        int PAUSED = 2;
        int STOPPED = 3;
    }

    /**
     * Source-retained, so these are plain int values; while the mode is UNSET, onDataMessage drops
     * every data packet.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportMode {
        int UNSET = -1;
        int NORMAL = 0;
        int GAME = 1;
        int FREE = 2;
    }

    /**
     * The `what` codes handled by the handler callback below.
     */
    public static final int MSG_IDLE_TIMEOUT = 100;
    public static final int MSG_FIRMWARE_QUERY = 101;
    public static final int MSG_REALTIME_START = 102;

    // 计时状态
    public long startTime = 0;
    /**
     * The unit of pauseTime depends on the last call: pauseTraining stores a millisecond
     * timestamp, and resumeTraining replaces it with the paused span in seconds.
     */
    public long pauseTime = 0;
    public int devStatus = DevStatus.IDLE;     // 设备状态
    /**
     * Holds the session's totals; setSessionActive resets it on every status change, so
     * finishTraining reads it before calling stopTraining(false).
     */
    public final WorkoutRecord workoutStats = new WorkoutRecord();
    public int sportMode = SportMode.UNSET;         // 当前运动模式

    // 数据缓存
    public SensorDataPacket lastData;  //记录上一次有效的数据对象
    /**
     * Set on zero V2c readings and when the device accepts the start command; onDataMessage
     * measures each counted interval from this time.
     */
    public long lastDataTime;

    /**
     * Removing any pending copy first keeps at most one start message queued.
     */
    private void scheduleRealtimeStart() {
        handler.removeMessages(MSG_REALTIME_START);
        handler.sendEmptyMessageDelayed(MSG_REALTIME_START, 1000);
    }

    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that
     * constructs the controller; returning false also lets the Handler's own handleMessage run.
     */
    public final Handler handler = new Handler(message -> {
        switch (message.what) {
            case MSG_FIRMWARE_QUERY:
                if (message.obj instanceof Boolean) {
                    queryFirmware((Boolean) message.obj);
                }
                break;
            case MSG_IDLE_TIMEOUT:
                LogUtils.logDebug("wbj","MSG_IDLE_TIMEOUT++++++");
                // A negative argument makes finishTraining measure time from startTime and skip
                // the report for LessonPlayActivity.
                if (isRunning()) {
                    finishTraining(-1);
                    ToastHelper.showHint(LoginManager.instance(null).getAppContext(), R.string.timeout_2minutes);
                }
                break;
            case MSG_REALTIME_START:
                LogUtils.logDebug("wbj","MSG_REALTIME_START++++++" + lastData + ";" + devStatus);
                // Sends the start command only while the session is RUNNING or PAUSED and no
                // packet has arrived since lastData was last cleared.
                if (lastData == null && devStatus != DevStatus.STOPPED && devStatus != DevStatus.IDLE) {
                    sendStartStopCmd(true);
                }
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * A link always runs as a GAME session with no course.
     */
    public void openLink(Context context, @NonNull String url, boolean needStartCmd, boolean buyStatus, PlaybackListener listener) {
        startTraining(context, null, SportMode.GAME, url, needStartCmd, buyStatus, listener);
    }

    public boolean isPaused(){
        return devStatus == DevStatus.STOPPED;
    }

    /**
     * With on true, the start is stamped here, because setSessionActive returns early if the
     * status is already RUNNING. With on false, a span still open from pauseTraining is saved
     * before the session ends. Setting sportMode to UNSET makes onDataMessage ignore later
     * packets.
     */
    public void stopTraining(boolean on){
        if (on){
            startTime = System.currentTimeMillis();
            pauseTime = 0;
            LogUtils.logVerbose("wbj", "startTime " + startTime);
        }else {
            startTime = 0;
            // pauseTime counts only above this threshold, so a zero or the seconds value left by
            // resumeTraining is not taken as a timestamp.
            if (devStatus == DevStatus.PAUSED && pauseTime > 1609430400000L) {
                // For example, a pause that began 90,000 ms ago stores 90.
                workoutStats.setLastUpdate((System.currentTimeMillis() - pauseTime) / 1000);
            }
            sportMode = SportMode.UNSET;
            LogUtils.logVerbose("wbj", "1 startTime " + startTime);
        }
        setSessionActive(on);
    }

    /**
     * Does nothing when the status is unchanged, so repeated calls neither reset the workout nor
     * send commands twice. Each change clears every pending handler message, including a queued
     * firmware query.
     */
    public void setSessionActive(boolean on) {
        int newStatus = on ? DevStatus.RUNNING : DevStatus.STOPPED;
        if(devStatus == newStatus) {
            return;
        }
        devStatus = newStatus;
        resetWorkout();
        handler.removeCallbacksAndMessages(null);
        if (on) {
            startTime = System.currentTimeMillis();
            LogUtils.logVerbose("wbj", "3 startTime " + startTime);
            pauseTime = 0;
            // The start command is sent only from this message, one second later, and only if no
            // packet has arrived by then.
            scheduleRealtimeStart();
            workoutStats.setStartTime(System.currentTimeMillis());
            handler.removeMessages(MSG_IDLE_TIMEOUT);
            // Only FREE sessions get the 120-second idle timer; onDataMessage re-arms it on each
            // dispatched packet.
            if(sportMode == SportMode.FREE)
                handler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 120000);
        } else {
            sendStartStopCmd(false);
            pauseTime = 0;
            startTime = 0;
            LogUtils.logVerbose("wbj", "4 startTime " + startTime);
            // Clearing lastData makes the next packet start a fresh count at zero.
            lastData = null;
            lastDataTime = 0;
        }
    }

    /** 开始课程 */
    public void startTraining(Context context, BindingCourse course, boolean needStartCmd, boolean buyStatus, PlaybackListener listener) {
        startTraining(context, course, SportMode.NORMAL, null, needStartCmd, buyStatus, listener);
    }

    /** 开始自由运动 */
    public void startTraining(Context context, boolean needStartCmd, boolean buyStatus, PlaybackListener listener) {
        startTraining(context, null, SportMode.FREE, null, needStartCmd, buyStatus, listener);
    }

    /**
     * On a successful start, lastDataTime is stamped so that the next interval is measured from
     * the device's acceptance.
     */
    public void sendStartStopCmd(boolean b) {
        BleSdk.getInstance().sendCommand(
                14,
                new SwitchCommand(b),
                (success, cmd) -> {
                    LogUtils.logDebug("wbj","sendStartStopCmdToDev++++" + success + ";" +cmd);
                    if (b && success) {
                        lastDataTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * When a listener is given, the method stops early if BLE is unavailable, showing the dialog,
     * or if a course needs feature 1 and the device lacks it. Without a listener both checks are
     * skipped. The first branch opens the play, web or sports screen directly; the second opens
     * the lesson, or the connect screen with the mode, device type, URL and course.
     */
    public void startTraining(Context context, @Nullable BindingCourse course, int mode, @Nullable String url,
                             boolean needStartCmd, boolean buyStatus, PlaybackListener listener) {
        if(listener != null){
            if (!BleSdk.getInstance().isAvailable()) {
                showBleDialog(context, listener);
                return;
            }
            if(course != null && !LoginManager.instance(null).getDeviceManger().supportsFeature(1)){
                listener.onPauseIndex(0);
                return;
            }
        }

        Activity activity = LoginManager.instance(null).getTopActivity();

        // Resetting to IDLE lets a later stopTraining(true) register as a change to RUNNING.
        devStatus = DevStatus.IDLE;

        sportMode = mode;
        // For example, with feature 1 supported, no course and buyStatus true, the condition fails
        // and the connect screen opens.
        if (LoginManager.instance(null).getDeviceManger().supportsFeature(1) && (course != null || !buyStatus)) {
            Intent intent = new Intent();
            if (course != null) {
                intent.setClass(activity, LessonPlayActivity.class);
                intent.putExtra("course", course);
            } else {
                if (mode == SportMode.GAME) {
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("url", url);
                } else {
                    intent.setClass(activity, SportsActivity.class);
                }
            }
            activity.startActivity(intent);
            // stopTraining(true) moves the status from IDLE to RUNNING, so setSessionActive runs
            // in full and schedules the start.
            if (needStartCmd) {
                boolean on = true;
                stopTraining(on);
            }
        } else {
            Intent intent = new Intent();
            if (course != null && !buyStatus) {
                intent.setClass(activity, LessonPlayActivity.class);
                intent.putExtra("course", course);
                // Only the start is stamped here; devStatus stays IDLE and no command is sent.
                if (needStartCmd) {
                    startTime = System.currentTimeMillis();
                    pauseTime = 0;
                }
            } else {
                intent.setClass(activity, DeviceConnectActivity.class);
                intent.putExtra("sport_mode", mode);
                intent.putExtra("dev_type", 1);
                if (mode == SportMode.GAME) {
                    intent.putExtra("gameUrl", url);
                }
                intent.putExtra("course", course);
            }
            activity.startActivity(intent);
            // MainActivity stays in the back stack; any other top activity is replaced by the new
            // screen.
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /** 获取设备信息 */
    public void requestDeviceInfo(String prevMac, boolean show) {
        // The command is sent only when the active device's MAC equals prevMac, and its result is
        // not checked.
        if (!isDeviceConnected(prevMac, show)) {
            return;
        }
        BleSdk.getInstance().sendCommand(
                20,
                new SettingCommand(),
                (success, cmd) -> {
                });
    }

    /**
     * Each failed send with repeat set posts another query 100 ms later. Retries go on until a
     * send succeeds, no last device is known, or setSessionActive clears the handler's messages.
     */
    public void queryFirmware(boolean repeat) {
        BleSdk.getInstance().sendCommand(
                13,
                new NameCommand(),
                (success, cmd) -> {
                    if (success) {
                        LogUtils.logVerbose("ZY", "getfirmware send success");
                    } else {
                        LogUtils.logVerbose("ZY", "getfirmware send failed " + cmd);
                        if (repeat && LoginManager.instance(null).getDeviceManger().getLastDevice() != null) {
                            postFirmwareQuery(true);
                        }
                    }
                });

    }

    /**
     * No command is sent. While PAUSED, onDataMessage only refreshes lastDataTime on zero
     * readings.
     */
    public void pauseTraining() {
        devStatus = DevStatus.PAUSED;
        pauseTime = System.currentTimeMillis();
    }

    /**
     * For example, resuming 30,000 ms after pauseTraining leaves pauseTime at 30. startTime is not
     * moved, so an elapsed time computed from it still includes the pause.
     */
    public void resumeTraining() {
        devStatus = DevStatus.RUNNING;
        if (pauseTime > 1609430400000L) {
            pauseTime = (System.currentTimeMillis() - pauseTime) / 1000;
        } else {
            pauseTime = 0;
        }
    }

    /**
     * A positive inputSeconds sets the duration directly, for example 300 gives 300,000 ms; zero
     * or negative measures from startTime. A negative value marks an automatic stop: it is ignored
     * when the status is already STOPPED, and a LessonPlayActivity gets no report or dialog.
     */
    public void finishTraining(int inputSeconds) {
        LogUtils.logDebug("wbj","stopTrampoline devStatus=" + devStatus + " seconds=" + inputSeconds);
        if(isPaused() && inputSeconds < 0)
            return;
        handler.removeMessages(MSG_REALTIME_START);
        Activity activity = LoginManager.instance(null).getTopActivity();
        SportsData sportsData = new SportsData();
        // The count comes from getMode, which onDataMessage sets to the jump counter outside GAME
        // mode.
        sportsData.setTimes(workoutStats.getMode());
        BigDecimal bigDecimal = BigDecimal.valueOf(workoutStats.getDistance());
        // Rounded half up to one decimal, so 1.26 becomes 1.3.
        float cal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        LogUtils.logDebug("wbj","stopTrampoline getCalorie=" + cal);
        sportsData.setCalories(cal);

        // The date is taken before startTime is replaced below and before stopTraining(false) zeroes
        // it, so it keeps the session start, or the epoch when no start was recorded.
        Date date = new Date(startTime);

        // With no recorded start, the elapsed time is close to zero, so reportRecord drops the
        // session unless inputSeconds gave a duration.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (inputSeconds > 0) {
            workoutStats.setElapsed(inputSeconds * 1000);
        } else {
            workoutStats.setElapsed(System.currentTimeMillis() - startTime);
        }
        sportsData.setDuration(workoutStats.getElapsed());
        LogUtils.logVerbose("wbj", "stopTrampoline getTimes=" + sportsData.getTimes() + " getCount=" + workoutStats.getMode());
        // This runs after sportsData has been filled, because stopTraining(false) resets workoutStats
        // and zeroes startTime.
        stopTraining(false);
        // Only these three screens get a report; on any other top activity the session just stops.
        if (activity instanceof LessonPlayActivity || activity instanceof SportsActivity || activity instanceof WebViewActivity) {
            if(inputSeconds < 0 && activity instanceof LessonPlayActivity)
                return;
            reportRecord(sportsData, date);
            if(activity instanceof LessonPlayActivity){
                ((LessonPlayActivity)activity).showInfoDialog();
            } else if((activity instanceof SportsActivity)){
                LogUtils.logDebug("wbj","SportsActivity stopTrampoline+++==");
                ((SportsActivity)activity).showFinished(sportsData, DateUtils.formatDate(date, "yyyy/MM/dd HH:mm"));
            }
        }
    }

    /**
     * activeRecord controls whether a toast is shown, and show picks its text. The session is
     * finished only when a SportsActivity is on top.
     */
    public void onDeviceDisconnected(boolean show, boolean activeRecord) {
        Activity activity = LoginManager.instance(null).getTopActivity();
        if (activeRecord) {
                ToastHelper.showHint(activity, show ? R.string.dev_disconnected_hint : R.string.dev_conn_exception);
        }

        if (!(activity instanceof SportsActivity))
            return;
        finishTraining(-1);
    }

    /**
     * A session is dropped if it has no jumps, no last device, no user, or a duration under 60 s.
     * Calories are sent ×1000 and duration in whole seconds, so 1.3 and 95,000 ms become 1300 and
     * 95.
     */
    private void reportRecord(SportsData sportsData, Date date) {
        if (sportsData == null || sportsData.getTimes() == 0) {
            return;
        }

        DeviceInfo connDevInfo = LoginManager.instance(null).getDeviceManger().getLastDevice();
        if (connDevInfo == null || LoginManager.instance(null).getUserInfo() == null || sportsData.getDuration() < 60 * 1000 || sportsData.getTimes() <= 0) {
            LogUtils.logVerbose("wbj", "device not connected or no sports data or too short ,ignore");
            return;
        }
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setType(connDevInfo.getSignal());
        reportInfo.setCalorie((int) (sportsData.getCalories() * 1000));
        reportInfo.setDuration((int) (sportsData.getDuration() / 1000));
        reportInfo.setMac(connDevInfo.getMac());
        reportInfo.setStartTime(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        reportInfo.setNumber(sportsData.getTimes());
        LogUtils.logVerbose("wbj", "reportRecord++++++" + reportInfo.getNumber());

        ReportHelper.reportSumData(LoginManager.instance(null).getAppContext(), reportInfo);
    }

    public boolean isRunning() {
        return devStatus == DevStatus.RUNNING;
    }

    /** 处理蹦床上报的状态与数据消息 */
    public void onDeviceMessage(Packet packet) {
        // Packets with any other code, or of an unexpected class, are ignored.
        switch (packet.getCode()) {
            case 65535:
                if (packet instanceof SensorDataPacket) {
                    onDataMessage((SensorDataPacket) packet);
                }
                break;
            case 34:
                if (packet instanceof SettingPacket) {
                    onBatteryMessage((SettingPacket) packet);
                }
                break;
        }
    }

    /** 更新电量事件 */
    private void onBatteryMessage(SettingPacket packet) {
        LoginManager.instance(null).getDeviceManger().dispatchEvent(DeviceManager.DeviceEvent.TRAMPOLINE_BATTERY, packet);
    }

    /** 更新数据事件 */
    private void onDataMessage(SensorDataPacket packet) {
        // A jump is counted when V2c goes from non-zero to zero. The first packet after a reset
        // only sets the baseline, with a count of zero. Zero readings stamp lastDataTime, and
        // non-zero readings only update the stored V2 values, so outside GAME mode a packet is
        // dispatched only when a jump is counted. In GAME mode every packet is dispatched,
        // including bounces shorter than 50 ms, which are not counted.
        if (sportMode == SportMode.UNSET) {
            return;
        }
        if (devStatus == DevStatus.PAUSED) {
            // Stamping zero readings while paused keeps the pause out of the first interval after
            // resuming.
            if (packet.getV2c() == 0)
                lastDataTime = System.currentTimeMillis();
            return;
        }
        if (lastData != null) {
            if (packet.getV2c() == 0 && lastData.getV2c() != 0) {
                long duration = System.currentTimeMillis() - lastDataTime;
                if (duration < 50 && sportMode != SportMode.GAME) { //抖动
                    return;
                }
                if(duration >= 50){
                    packet.setFlags(lastData.getFlags() + 1);
                    lastData = packet;
                    // A per-minute rate: an interval of 600 ms gives 100.
                    packet.setFrameCount((int) (60 * 1000 / duration));
                    lastData.setUptime(System.currentTimeMillis() - startTime);
                    float scale = calcCalorie(duration);
                    workoutStats.addDistance(scale);
                    lastData.setScale(workoutStats.getDistance());
                }
            } else {
                if (packet.getV2c() == 0) {
                    lastDataTime = System.currentTimeMillis();
                }
                lastData.setV2c(packet.getV2c());
                lastData.setV2b(packet.getV2b());
                lastData.setV2a(packet.getV2a());
                if(sportMode != SportMode.GAME)
                    return;
            }
        }else{
            lastData = packet;
            packet.setFlags(0);
            long uptime = System.currentTimeMillis() - startTime;
            lastData.setUptime(uptime);
            // flags was just set to 0, so this rate is 0.
            int frames = (int) (packet.getFlags() * 60 / uptime);
            lastData.setFrameCount(frames);
            workoutStats.addDistance(0.0f);
            lastData.setScale(workoutStats.getDistance());
        }
        if(sportMode != SportMode.GAME) {
            workoutStats.setMode(lastData.getFlags());
            workoutStats.setElapsed(lastData.getUptime());
        }
        // The outgoing packet carries the running totals even when lastData is a different object.
        packet.setScale(lastData.getScale());
        packet.setFlags(lastData.getFlags());
        packet.setUptime(lastData.getUptime());
        LoginManager.instance(null).getDeviceManger().dispatchEvent(
                DeviceManager.DeviceEvent.TRAMPOLINE_DATA_INFO, packet);

        if(handler.hasMessages(MSG_IDLE_TIMEOUT)) {
            handler.removeMessages(MSG_IDLE_TIMEOUT);
        }
        // The value 2 is SportMode.FREE, so the idle timer restarts only for a running FREE
        // session.
        if(isRunning() && sportMode == 2)
            handler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 120000);
    }

    /**
     * Minutes times a MET of 2.8 times weight/60. Weight is stored in tenths of a kilogram, so 700
     * means 70 kg, and a missing or zero weight counts as 60 kg. For example, 600 ms at 60 kg
     * gives 0.01 × 2.8 × 1 = 0.028.
     */
    private float calcCalorie(long duration){

        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
        float weight = 60;  //用户体重 kg
        if(userInfo != null && userInfo.getWeight() != 0)
            weight = userInfo.getWeight() / 10.0f;

        float actMET = 2.8f;//运动代谢当量, 默认 2.8

        return (duration / 1000.0f) / 60.0f * actMET * (weight / 60.0f);
    }

    /**
     * Replaces any queued query; repeat is boxed into obj, and the handler checks it with
     * instanceof.
     */
    public void postFirmwareQuery(boolean repeat) {
        handler.removeMessages(MSG_FIRMWARE_QUERY);
        Message message = Message.obtain();
        message.what = MSG_FIRMWARE_QUERY;
        message.obj = repeat;
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Returns true only when the active device's MAC equals prevMac, so a null prevMac always
     * fails. When show is set, both failure cases show the same toast.
     */
    public boolean isDeviceConnected(String prevMac, boolean show) {
        DeviceInfo active = LoginManager.instance(null).getDeviceManger().getActiveDevice();
        if (active != null) {
            LogUtils.logVerbose("wbj", "connected mac " + active.getMac() + ";prevMac" + prevMac);
            if (active.getMac() != null && active.getMac().equals(prevMac)) {
                return true;
            }
            if (show)
                ToastHelper.showHint(LoginManager.instance(null).getAppContext(), R.string.device_not_connected);
            return false;
        }
        if (show) {
            ToastHelper.showHint(LoginManager.instance(null).getAppContext(), R.string.device_not_connected);
        }
        return false;
    }

    private void showBleDialog(Context context, PlaybackListener cb) {
        // With no context, no dialog is shown and startTraining still returns.
        if (context == null) {
            return;
        }

        // The listener becomes the dialog's callback, and the dialog cannot be dismissed by
        // touching outside it.
        TwoButtonDialog dialog = new TwoButtonDialog(context, context.getString(R.string.ble_open_hint),
                context.getString(R.string.confirm_yes), context.getString(R.string.cancel_no));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(cb);
        dialog.setPosition(0);
        dialog.show();
    }

    /**
     * Called only from setSessionActive, once per status change.
     */
    private void resetWorkout() {
        workoutStats.reset();
    }
}
