/*
 * Observable player state for bound controls. Numeric position and duration in seconds are turned
 * into display strings by formatTime, and the views bind to those strings. Some setters skip work
 * when the value is unchanged, which avoids redundant refreshes during frequent player updates.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingPlayerState extends BaseObservable {
    public String positionText;
    public String durationText;
    public boolean playing;
    public int bufferProgress;
    public int volume;
    /**
     * Starts at 0. The other ints also default to 0, so a fresh object treats position and
     * duration as already 0.
     */
    public int bufferedPosition = 0;
    public int position;
    public int duration;

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getPositionText() {
        return positionText;
    }

    public void setVolume(int volume) {
        // Returns early for an unchanged volume, so repeated identical reports cause no refresh.
        if (this.volume != volume) {
            this.volume = volume;
            notifyPropertyChanged(35);
        }
    }

    public void setBufferedPosition(int bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        notifyPropertyChanged(39);
    }

    @Bindable
    public int getVolume() {
        return volume;
    }

    @Bindable
    public int getBufferedPosition() {
        return bufferedPosition;
    }

    @Bindable
    public int getBufferProgress() {
        return bufferProgress;
    }

    @Bindable
    public boolean isPlaying() {
        return playing;
    }

    // Seconds as mm:ss, or h:mm:ss from one hour on
    private String formatTime(int second) {
        String time = "";
        int hour = 0;
        // Integer division splits the total into minutes and seconds. For 3725 this gives 62
        // minutes and 5 seconds.
        int minuteInt = second / 60;
        int secondInt = second - minuteInt * 60;
        String minute = "";
        String hourStr = "";

        // Once there are 60 or more minutes, hours are split off. 62 minutes becomes 1 hour and 2
        // minutes, so 3725 gives "1:02:05", and 75 gives "01:15".
        if (minuteInt >= 60) {
            hour = minuteInt / 60;
            hourStr = "" + hour;

            minuteInt = minuteInt - hour * 60;
        }

        minute = "" + minuteInt;
        String sec = "" + secondInt;

        // Minutes and seconds are zero-padded to two digits, but the hour is not.
        if (minuteInt < 10) {
            minute = "0" + minute;
        }

        if (secondInt < 10) {
            sec = "0" + sec;
        }

        if (hour > 0) {
            time = hourStr + ":" + minute + ":" + sec;
        } else {
            time = minute + ":" + sec;
        }
        return time;
    }

    public void setDuration(int duration) {
        // Because duration starts at 0, calling setDuration(0) on a fresh object changes nothing
        // and leaves durationText null.
        if (this.duration != duration) {
            this.duration = duration;
            setDurationText(formatTime(duration));
        }
    }

    public void setBufferProgress(int bufferProgress) {
        this.bufferProgress = bufferProgress;

        // Only positive values notify. Setting 0 or less updates the field, but bound views keep
        // showing the previous buffer.
        if (bufferProgress > 0) {
            notifyPropertyChanged(55);
        }
    }

    public int getPosition() {
        return position;
    }

    @Bindable
    public String getDurationText() {
        return durationText;
    }

    public void setPosition(int position) {
        // The position == 0 exception forces text formatting on a reset. Without it, the first
        // setPosition(0) would leave positionText null, because the field already holds 0.
        if (this.position != position || position == 0) {
            this.position = position;
            setPositionText(formatTime(position));
        }
    }

    public int getDuration() {
        return duration;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
        notifyPropertyChanged(28);
    }

    public void setPositionText(String positionText) {
        this.positionText = positionText;
        notifyPropertyChanged(27);
    }
}
