/*
 * Observable user profile with nickname, avatar, email, duration and age. Each of these five
 * fields has a bindable getter and a setter that notifies observers. The id has no accessor pair.
 */
package com.sellevan.tv.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BindingUser extends BaseObservable {
    /**
     * The explicit null start values match Java's defaults, and the constructor replaces them
     * anyway.
     */
    public String nickname = null;
    public String avatarUrl = null;
    public String email;
    public int duration;
    public int age;
    /**
     * Neither the constructor nor any setter sets it, so it stays null unless the public field is
     * assigned.
     */
    public Integer id;

    /**
     * The parameter order is nickname, avatarUrl, duration, email, age. The two Strings are
     * separated by the int, so email and nickname cannot be swapped silently with one another.
     */
    public BindingUser(String nickname, String avatarUrl, int duration, String email, int age) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.duration = duration;
        this.email = email;
        this.age = age;
    }

    @Bindable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    @Bindable
    public String getNickname() {
        return nickname;
    }

    @Bindable
    public int getAge() {
        return age;
    }

    @Bindable
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // The int must match the generated binding id for the duration property, or views bound to
        // it keep the old value.
        notifyPropertyChanged(13);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(1);
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(3);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(34);
    }

    public void setAge(int age) {
        this.age = age;
        notifyPropertyChanged(54);
    }
}
