/*
 * Training screen that shows the user's name and avatar, a per-second counter and figures from
 * sensor packets, with background music. initSports sets up BindingSport, enters state 1, starts
 * the one-second tick and starts the music. While resumed, the activity is a listener of the
 * device manager, and each SensorDataPacket goes through refreshSportsData. In state 1, clicking
 * the circle or pressing back asks the training manager to finish. showFinished then stops the
 * music and the ticks and switches to state 3. SportsHandler holds the activity weakly and turns
 * TICK_MESSAGE into tick, which posts the next one.
 */
package com.sellevan.tv.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.bluetooth.packet.Packet;
import app.bluetooth.packet.SensorDataPacket;
import app.core.LoginManager;
import app.data.UserInfo;
import app.listener.ContentListener;
import app.media.BackgroundMusicPlayer;
import app.sports.SportsData;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.LogUtils;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingSport;
import com.sellevan.tv.databinding.AcSportsBinding;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class SportsActivity extends BaseActivity implements ContentListener {

    /**
     * The what value that SportsHandler maps to tick.
     */
    public static final int TICK_MESSAGE = 100;
    public static final int DEFAULT_REQUEST_CODE = 1102;


    public AcSportsBinding sportsBinding;      //fit activity layout databing


    public UserInfo userInfo;                  //current local user info


    public BackgroundMusicPlayer musicPlayer;   //sports background music player

    public BindingSport sportsData;            //fit view sports data

    /**
     * 0 before initSports, 1 while training, 3 after showFinished; only 1 counts as active for
     * clicks, back key and ticks.
     */
    public int currentState = 0;

    /**
     * Final and created with the activity, so scheduling and removeCallbacksAndMessages always act
     * on the same queue.
     */
    public final SportsHandler handler = new SportsHandler(this);


    /**
     * set fit sports state and refresh its views
     *
     * @param state fit show cur state
     */
    private void setState(int state) {
        // Returns early for the same state, so the views are not touched again.
        if (currentState == state) {
            return;
        }
        currentState = state;
        applyStateVisibility(state);
    }

    /**
     * apply fit state image visibility
     *
     * @param state fit show cur state
     */
    private void applyStateVisibility(int state) {
        // Only state 1 shows the animation and hides the person icon; any other value does the
        // reverse.
        boolean isFit = state == 1;
        final int animVisibility = isFit ? View.VISIBLE : View.GONE;
        final int personVisibility = isFit ? View.GONE : View.VISIBLE;
        // The current visibility is compared first, so the animated drawable is loaded through
        // Glide only when the icon turns visible, not on every call.
        if (animVisibility != sportsBinding.animIcon.getVisibility()) {
            LogUtils.logDebug("wbj","sportsAnim++++animVisibility=" + animVisibility);
            sportsBinding.animIcon.setVisibility(animVisibility);
            if (isFit) {
                com.bumptech.glide.Glide.with(sportsBinding.animIcon).load(Integer.valueOf(R.drawable.anim_trampoline)).into(sportsBinding.animIcon);
            }
        }
        if (personVisibility != sportsBinding.personIcon.getVisibility()) {
            sportsBinding.personIcon.setVisibility(personVisibility);
        }
    }


    private void scheduleTick() {
        // Removing the pending tick before posting keeps at most one queued, so calls from both
        // initSports and onResume do not double the rate.
        handler.removeMessages(TICK_MESSAGE);
        Message msg = handler.obtainMessage(TICK_MESSAGE);
        handler.sendMessageDelayed(msg, 1000);
    }

    private void initSports() {
        sportsData = new BindingSport(false);
        // With no logged-in user, the avatar is not loaded and the name falls back to the no_login
        // string.
        userInfo = LoginManager.instance(null).getUserInfo();
        if (userInfo != null) {
            ImageLoader.loadAvatar(this, getResources().getDimensionPixelSize(R.dimen.value_60), sportsBinding.avatarIcon, userInfo.getAvatarUrl());
        }
        sportsData.setName(userInfo == null ? getString(R.string.no_login) : userInfo.getNickName());
        // The shown value starts at "0.0" until refreshSportsData replaces it.
        sportsData.setCoverUrl("0.0");
        sportsBinding.setSport(sportsData);
        sportsBinding.circleView.setOnClickListener((v) -> {
            if (currentState == 1) {
                // finishTraining receives the type value, which tick raises by one each second.
                LoginManager.instance(null).getTrainingManager().finishTraining(sportsData.getType());
            }
        });
        setState(1);
        sportsBinding.circleView.requestFocus();
        scheduleTick();
        musicPlayer = new BackgroundMusicPlayer(this, true);
        if (musicPlayer != null) {
            musicPlayer.play();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined; other actions pass straight through.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && currentState == 1) {
            // Back during training is consumed and finishes the training instead of leaving the
            // screen.
            LoginManager.instance(null).getTrainingManager().finishTraining(sportsData.getType());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void tick() {
        // Raises the counter by one and queues the next tick one second later.
        sportsData.setType(sportsData.getType() + 1);
        scheduleTick();
    }

    ///////////////////////////////////////////////////////////////////////////
    // ContentListener
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onContentReady(Packet packet) {
        if (packet instanceof SensorDataPacket) {
            SensorDataPacket data = (SensorDataPacket) packet;
            refreshSportsData(data.getScale(), data.getFlags());
        }
    }

    @Override
    public void onRetry() {

    }


    ///////////////////////////////////////////////////////////////////////////
    //method to control BindingSport to display fit sports info
    ///////////////////////////////////////////////////////////////////////////

    /**
     * set current Pedometer scale and times
     *
     * @param scale fit Pedometer scale. Ex: 35.6kcal
     * @param times fit Pedometer times. Ex: 35
     */
    public void refreshSportsData(float scale, int times) {
        LogUtils.logDebug("wbj","refreshSportsData+++kcal=" + scale + " times=" + times);
        // Updates only when times is positive and above the shown count, so repeated or older
        // packets with an equal or lower count change nothing.
        if (times > 0 && times > sportsData.getCount()) {
            // Rounds to one decimal, half up, then drops the decimal above 999.9: 35.64 becomes
            // "35.6", and 1234.56 becomes 1234.6 and then "1234".
            BigDecimal bd = BigDecimal.valueOf(scale);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            float kCalValue = bd.floatValue();
            LogUtils.logDebug("wbj","refreshSportsData+++kCalValue=" + kCalValue);
            if (kCalValue > 999.9) {       //omit float if value too large
                sportsData.setCoverUrl(String.valueOf((int) kCalValue));
            } else {
                sportsData.setCoverUrl(String.valueOf(kCalValue));
            }
            sportsData.setCount(times);
        }
    }

    /**
     * show fit sports end data
     *
     * @param data        fit sports data
     * @param coachCommon fit coach comment
     */
    public void showFinished(SportsData data, String coachCommon) {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        // Drops every pending tick, so the counter stops for good.
        handler.removeCallbacksAndMessages(null);
        setState(3);
        sportsBinding.timesValueText.setText(sportsData.getName());
        // The duration is divided by 1000, treating it as milliseconds, before formatting.
        sportsBinding.timesText.setText(DateUtils.formatHms(data.getDuration() / 1000L));
        sportsData.setDescription(coachCommon);
        sportsData.setSelected(true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportsBinding = DataBindingUtil.setContentView(this, R.layout.ac_sports);
        initSports();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep-screen-on is cleared here and set again in onResume, so it holds only while the
        // screen is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removed here and added again in onResume, so packets reach this screen only while it is
        // resumed.
        LoginManager.instance(null).getDeviceManger().removeListener(this);
        // Ticks stop while paused; onResume restarts them only in state 1, so after showFinished
        // they stay stopped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LoginManager.instance(null).getDeviceManger().addListener(this);
        if (currentState == 1) {
            scheduleTick();
        }

        UserInfo current = LoginManager.instance(null).getUserInfo();
        // Refreshes the name when the login changed while away: one side null and the other not,
        // or both present with different ids. The last clause is reached only when both are null
        // or both are present.
        if (userInfo == null && current != null || (userInfo != null && current == null) || (current != null && !current.getId().equals(userInfo.getId()))) {
            userInfo = current;
            sportsData.setName(userInfo == null ? getString(R.string.no_login) : userInfo.getNickName());
        }
    }

    @Override
    public void onDestroy() {
        // Also released in showFinished; nulling the field after release means only the first of
        // the two calls releases the player.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * A {@link Handler} subclass for the periodic fit sports tick
     */
    public static final class SportsHandler extends Handler {


        /**
         * A weak reference lets the activity be collected while ticks are queued; handleMessage
         * then drops the message.
         */
        public final WeakReference<SportsActivity> activityRef;

        public SportsHandler(@NonNull SportsActivity sportsActivity) {
            activityRef = new WeakReference<>(sportsActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            SportsActivity activity = activityRef.get();
            if (msg.what == TICK_MESSAGE) {
                activity.tick();
            }
        }
    }
}
