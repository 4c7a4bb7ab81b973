/*
 * Concrete binding for view_my that turns a BindingUser into texts and visibilities and forwards
 * view events to a FocusListener. Setters and field-change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later snapshots those bits, reads only the user properties
 * whose bits are set, and writes only the views they affect. The user is observed in local slot 0,
 * so its property changes arrive through onFieldChange and onChangeUser. Clicks and focus changes
 * reach handleClick and handleFocusChange via listener objects tagged with source ids, which then
 * call the current handler.
 */
package com.sellevan.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listener.FocusListener;
import app.ui.listener.PositionClickListener;
import app.ui.listener.PositionFocusListener;

import com.sellevan.tv.data.BindingUser;

public class ViewMyBindingImpl extends ViewMyBinding implements PositionClickListener.ClickCallback, PositionFocusListener.FocusCallback  {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Lists views found by resource id rather than by binding tag, each mapped to the slot the
    // constructor reads. For example, iv_avatar goes to slot 17, which becomes avatarImage.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.sellevan.tv.R.id.iv_avatar, 17);
    sViewsWithIds.put(com.sellevan.tv.R.id.v_user, 18);
    sViewsWithIds.put(com.sellevan.tv.R.id.tv_events, 19);
    sViewsWithIds.put(com.sellevan.tv.R.id.iv_settings, 20);
    sViewsWithIds.put(com.sellevan.tv.R.id.tv_settings, 21);
    sViewsWithIds.put(com.sellevan.tv.R.id.iv_events, 22);
    sViewsWithIds.put(com.sellevan.tv.R.id.iv_courses, 23);
    sViewsWithIds.put(com.sellevan.tv.R.id.tv_courses, 24);
    sViewsWithIds.put(com.sellevan.tv.R.id.iv_records, 25);
    sViewsWithIds.put(com.sellevan.tv.R.id.tv_records, 26);
  }
  // dirty bits: 0x1 user, 0x2 handler, 0x4 nickname, 0x8 duration, 0x10 age, 0x20 email, 0x40 rebind all
  public long mDirtyFlags = -1L;
  // listeners
  @Nullable
  public final android.view.View.OnClickListener recordsRowClickListener;
  @Nullable
  public final android.view.View.OnFocusChangeListener userSectionFocusListener;
  @Nullable
  public final android.view.View.OnClickListener eventsRowClickListener;
  @Nullable
  public final android.view.View.OnClickListener loginTextClickListener;
  @Nullable
  public final android.view.View.OnClickListener coursesRowClickListener;
  @Nullable
  public final android.view.View.OnFocusChangeListener loginTextFocusListener;
  @Nullable
  public final android.view.View.OnFocusChangeListener recordsRowFocusListener;
  @Nullable
  public final android.view.View.OnFocusChangeListener coursesRowFocusListener;
  @Nullable
  public final android.view.View.OnClickListener userSectionClickListener;

  /**
   * mapBindings walks the inflated hierarchy once and fills a 27-slot array, indices 0 to 26.
   */
  public ViewMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  public ViewMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count because only the user is observed. Each cast takes a slot
    // in the base constructor's parameter order; for example, slot 12 becomes loginText and slot 1
    // becomes noLoginText.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[18]
        );
    // Clears the lookup tags the layout put on the bound views, now that the views have been
    // found.
    this.rootLayout.setTag(null);
    this.durationLabel.setTag(null);
    this.caloriesLabel.setTag(null);
    this.caloriesValue.setTag(null);
    this.hoursLabel.setTag(null);
    this.minutesLabel.setTag(null);
    this.defaultCalorieText.setTag(null);
    this.loginText.setTag(null);
    this.loginHint.setTag(null);
    this.noLoginText.setTag(null);
    this.coursesCountText.setTag(null);
    this.durationUnitText.setTag(null);
    this.durationValue.setTag(null);
    this.userSection.setTag(null);
    this.coursesRow.setTag(null);
    this.eventsRow.setTag(null);
    this.recordsRow.setTag(null);
    // Stores this binding on the root view so that bind can later return the same instance for it.
    setRootTag(root);
    // listeners
    recordsRowClickListener = new PositionClickListener(this, 8);
    userSectionFocusListener = new PositionFocusListener(this, 4);
    eventsRowClickListener = new PositionClickListener(this, 5);
    loginTextClickListener = new PositionClickListener(this, 1);
    coursesRowClickListener = new PositionClickListener(this, 6);
    loginTextFocusListener = new PositionFocusListener(this, 2);
    recordsRowFocusListener = new PositionFocusListener(this, 9);
    coursesRowFocusListener = new PositionFocusListener(this, 7);
    userSectionClickListener = new PositionClickListener(this, 3);
    // Requests a first pass that fills every view and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all pending bits with 0x40. Every view-writing mask in executeBindings includes
        // 0x40, so all texts, visibilities and listeners are rewritten.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setUser(@Nullable BindingUser user) {
    // Moves observation in slot 0 from the previous user to this one. Property changes on the new
    // user then reach onFieldChange, and the old user no longer triggers rebinds.
    updateRegistration(0, user);
    this.mUser = user;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 2 is the id that setVariable maps to the user.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable FocusListener handler) {
    // No registration is needed here. Bit 0x2 appears in no mask that writes views, and the
    // listeners read mHandler only when an event fires.
    this.mHandler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Routes by id: 2 is the user and 20 the handler. Any other id returns false, and a value of
    // the wrong type fails the cast.
    boolean variableSet = true;
    if (2 == variableId) {
      setUser((BindingUser) variable);
    }
    else if (20 == variableId) {
      setHandler((FocusListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the user registered in setUser, is watched, so other slots report no change.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeUser((BindingUser) object, fieldId);
  }

  @Override
  public void executeBindings() {
    // Takes the pending bits and clears them under the lock. A change arriving mid-pass therefore
    // sets fresh bits and requests another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the user once so the whole pass works on a single reference. A null user yields the
    // logged-out texts and zero values.
    BindingUser user = mUser;
    String nickname = null;
    boolean noNickname = false;
    String loginButtonText = null;
    int userInfoVisibility = 0;
    int loginHintVisibility = 0;
    String email = null;
    boolean noEmail = false;
    int duration = 0;
    boolean overHour = false;
    String durationUnit = null;
    String ageText = null;

    // 0x7d is every input bit except 0x2, so a change to the handler alone skips all user reads.
    if ((dirtyFlags & 0x7dL) != 0) {

        if ((dirtyFlags & 0x45L) != 0) {
                if (user != null) {
                    // read user.nickname
                    nickname = user.getNickname();
                }
                // A null nickname counts as logged out: loginText shows instant_login, the info
                // views are hidden with GONE, and loginHint becomes visible. Otherwise loginText
                // shows switch_account and the info views are shown.
                noNickname = nickname == null;
                if (noNickname) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                loginButtonText = loginText.getResources().getString(noNickname ? com.sellevan.tv.R.string.instant_login : com.sellevan.tv.R.string.switch_account);
                userInfoVisibility = noNickname ? View.GONE : View.VISIBLE;
                loginHintVisibility = noNickname ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x61L) != 0) {
                if (user != null) {
                    // read user.email
                    email = user.getEmail();
                }
                // A null email makes defaultCalorieText show default_zero_calorie instead of the
                // email.
                noEmail = email == null;
                if (noEmail) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }

        if ((dirtyFlags & 0x49L) != 0) {
                if (user != null) {
                    // read user.duration
                    duration = user.getDuration();
                }
                // Sets 0x100 at 3600 or more and 0x80 below it; these bits steer the math below.
                // For example, 5400 selects the hour string and 3599 the minute string.
                overHour = duration >= 3600;
                if (overHour) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
                durationUnit = durationUnitText.getResources().getString(overHour ? com.sellevan.tv.R.string.hour : com.sellevan.tv.R.string.minute);
        }

        // With a null user the age text is "0".
        if ((dirtyFlags & 0x51L) != 0) {
                // read String.valueOf(user.age)
                ageText = String.valueOf(user != null ? user.getAge() : 0);
        }
    }
    String calorieText = null;
    if ((dirtyFlags & 0x61L) != 0) {
        calorieText = noEmail ? defaultCalorieText.getResources().getString(com.sellevan.tv.R.string.default_zero_calorie) : email;
    }
    int minutes = 0;
    int hours = 0;
    // Runs only when the duration block ran this pass, since that block sets 0x80 or 0x100.
    // Integer division truncates: 5400 gives 90 minutes and 1 hour, so "1" is shown, while 3599
    // gives 59 minutes.
    if ((dirtyFlags & 0x180L) != 0) {
        minutes = duration / 60;
        if ((dirtyFlags & 0x100L) != 0) {
            hours = minutes / 60;
        }
    }
    String userName = null;
    if ((dirtyFlags & 0x45L) != 0) {
        // A null nickname shows the no_login string; otherwise the nickname itself is shown.
        userName = noNickname ? noLoginText.getResources().getString(com.sellevan.tv.R.string.no_login) : nickname;
    }
    String durationText = null;
    if ((dirtyFlags & 0x49L) != 0) {
        durationText = String.valueOf(overHour ? hours : minutes);
    }
    // batch finished
    if ((dirtyFlags & 0x45L) != 0) {
        // All these visibilities share the one null-nickname test, so they switch together.
        durationLabel.setVisibility(userInfoVisibility);
        caloriesLabel.setVisibility(userInfoVisibility);
        caloriesValue.setVisibility(userInfoVisibility);
        hoursLabel.setVisibility(userInfoVisibility);
        minutesLabel.setVisibility(userInfoVisibility);
        defaultCalorieText.setVisibility(userInfoVisibility);
        TextViewBindingAdapter.setText(loginText, loginButtonText);
        loginHint.setVisibility(loginHintVisibility);
        TextViewBindingAdapter.setText(noLoginText, userName);
        coursesCountText.setVisibility(userInfoVisibility);
        durationUnitText.setVisibility(userInfoVisibility);
        durationValue.setVisibility(userInfoVisibility);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        TextViewBindingAdapter.setText(caloriesValue, ageText);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        TextViewBindingAdapter.setText(defaultCalorieText, calorieText);
    }
    // Listeners are attached only on a full rebind. Because they read mHandler when fired, a later
    // setHandler takes effect without reattaching them. eventsRow gets a click listener only.
    if ((dirtyFlags & 0x40L) != 0) {
        this.loginText.setOnClickListener(loginTextClickListener);
        this.loginText.setOnFocusChangeListener(loginTextFocusListener);
        this.userSection.setOnClickListener(userSectionClickListener);
        this.userSection.setOnFocusChangeListener(userSectionFocusListener);
        this.coursesRow.setOnClickListener(coursesRowClickListener);
        this.coursesRow.setOnFocusChangeListener(coursesRowFocusListener);
        this.eventsRow.setOnClickListener(eventsRowClickListener);
        this.recordsRow.setOnClickListener(recordsRowClickListener);
        this.recordsRow.setOnFocusChangeListener(recordsRowFocusListener);
    }
    if ((dirtyFlags & 0x49L) != 0) {
        TextViewBindingAdapter.setText(durationUnitText, durationUnit);
        TextViewBindingAdapter.setText(durationValue, durationText);
    }
  }

  /**
   * Marks the bindings that depend on the changed user field as dirty.
   */
  private boolean onChangeUser(BindingUser user, int fieldId) {
    // Field 0 marks the whole user dirty. Fields 34, 13, 54 and 3 set 0x4, 0x8, 0x10 and 0x20,
    // which feed the nickname, duration, age and email masks. Any other field returns false and
    // asks for no rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case 34: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case 13: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case 54: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      case 3: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

    @Override
    public final void handleClick(int sourceId , View view) {
        // Click sources 1, 3, 5, 6 and 8 all pass the clicked view to onItemSelected; while no
        // handler is set, the click is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onItemSelected(view);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onItemSelected(view);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onItemSelected(view);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onItemSelected(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onItemSelected(view);
                }
                break;
            }
        }
    }

    @Override
    public final void handleFocusChange(int sourceId , View view, boolean hasFocus) {
        // Focus sources 2, 4, 7 and 9 all pass the view and its new focus state to onFocusChange;
        // while no handler is set, nothing happens.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onFocusChange(view, hasFocus);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onFocusChange(view, hasFocus);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onFocusChange(view, hasFocus);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                FocusListener handler = mHandler;
                if (handler != null) {
                    handler.onFocusChange(view, hasFocus);
                }
                break;
            }
        }
    }
}
