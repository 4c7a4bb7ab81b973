/*
 * Shows one event's details screen: onCreate binds the layout, loadFromIntent reads the event id,
 * fetchEvent loads the event, and setEvent binds its texts, times, status and banner images.
 * Requests run one after another through the shared disposable field: each step calls
 * cancelRequest first, and each success starts the next one. The chain is fetchEvent, then
 * checkSignStatus for a logged-in user, then fetchMyRank and/or fetchRankList. The action button
 * calls joinEvent, and cancelJoin marks the event unsigned; both then refresh the sign button and
 * the ranking. rankList collects ranking rows before they are passed to the adapter.
 */
package com.sellevan.tv.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.ActivityInfo;
import app.data.CoverInfo;
import app.data.DetailImageInfo;
import app.data.PageResult;
import app.data.UserInfo;
import app.sport.data.RankingInfo;
import app.core.LoginManager;
import app.api.ApiRequests;
import app.api.ResultObserver;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.RankRecyclerAdapter;
import com.sellevan.tv.data.BindingRank;
import com.sellevan.tv.databinding.AcEventDetailsBinding;
import com.sellevan.tv.views.MyLinearLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventDetailsActivity extends BaseActivity {
    public AcEventDetailsBinding binding;
    /**
     * Null until fetchEvent succeeds and setEvent stores it; every method below that reads it
     * relies on that order.
     */
    public ActivityInfo event = null;
    /**
     * Logged-in user, read once in loadFromIntent and null when nobody is logged in; when it is
     * null the my-rank panel stays unfilled and bindTopData can show the no-login button text.
     */
    public UserInfo userInfo;
    public RankRecyclerAdapter rankAdapter;
    /**
     * Collects ranking rows across fetchRankList calls, which only append, so callers clear it
     * before refetching or rows would repeat.
     */
    public final List<BindingRank> rankList = new ArrayList<>();

    /**
     * Drops the user's signup through getCityName. A failure wraps the server message in the
     * err_cancel_join format string.
     */
    private void cancelJoin() {
        cancelRequest();
        ApiRequests.getCityName(getApplicationContext(), event.getId(), new ResultObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onFailure(int code, String msg) {
                onFail(code, String.format(Locale.getDefault(), getString(R.string.err_cancel_join), msg));
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onSuccess(String msg) {
                // The finished subscription is cleared before any follow-up ranking request
                // replaces it.
                cancelRequest();
                ToastHelper.showHint(getApplicationContext(), R.string.success_cancel_join);
                event.setSigned(false);
                updateSignButton();
                // Refetches only when a ranking was already shown, and clears the list first
                // because fetchRankList appends to it.
                if (rankList.size() > 0) {
                    rankList.clear();
                    fetchRankList();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Does anything only while the signed state is unknown (null); once it, joinEvent or
     * cancelJoin sets a value, later calls do nothing.
     */
    private void checkSignStatus() {
        if (event.isSigned() == null) {
            cancelRequest();
            ApiRequests.checkFavorite(getApplicationContext(), event.getId(), new ResultObserver<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onFailure(int code, String msg) {
                    onFail(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    onError2(e);
                }

                @Override
                public void onSuccess(Boolean result) {
                    event.setSigned(result);
                    updateSignButton();
                    // Picks the next request. Status 0 (shown as not begun) fetches no ranking and
                    // ends loading here. A signed user gets fetchMyRank, which fetches the list
                    // afterwards, and anyone else gets fetchRankList directly.
                    if (event.getStatus() == 0)
                        hideLoading();
                    else
                        if (result)
                            fetchMyRank();
                        else
                            fetchRankList();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Loads the user's own ranking through getItemStock and then fetches the full list.
     */
    private void fetchMyRank() {
        cancelRequest();
        ApiRequests.getItemStock(getApplicationContext(), event.getId(), new ResultObserver<RankingInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onFailure(int code, String msg) {
                onFail(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onSuccess(RankingInfo myRankInfo) {
                // The my-rank panel is filled only for a logged-in user with a returned rank; in
                // every case the full list is fetched next.
                if (userInfo != null && myRankInfo != null)
                    loadMyRankView(myRankInfo);
                fetchRankList();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests page 1 with 10 rows from listByThreeIds. Each RankingInfo becomes a display row
     * appended to rankList, and the whole list then goes to setRankList.
     */
    private void fetchRankList() {
        cancelRequest();
        ApiRequests.listByThreeIds(getApplicationContext(), event.getId(), 1, 10, new ResultObserver<PageResult<RankingInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable2) {
                disposable = disposable2;
            }

            @Override
            public void onFailure(int code, String msg) {
                onFail(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onSuccess(PageResult<RankingInfo> pageResult) {
                // Loading ends on any success. A null or empty page leaves the list area in its
                // current state, which is the no-data state from initRankView on a first load.
                hideLoading();
                if (pageResult != null && pageResult.getList() != null && pageResult.getList().size() > 0) {
                    for (RankingInfo info : pageResult.getList()) {
                        String value;
                        String unit = null;
                        Integer sortValue = info.getValue();
                        // Sort 1 is a plain count. Sort 2 is divided by 1000 and rounded to one
                        // decimal, so 12345 shows as "12.3". Otherwise the value
                        // is divided by 60 into minutes, so 125 shows as 2.
                        switch (info.getSort()) {
                            case 1:
                                value = String.valueOf(sortValue);
                                unit = getString(R.string.times);
                                break;
                            case 2:
                                value = String.valueOf(BigDecimal.valueOf(sortValue / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                                unit = getString(R.string.kcal);
                                break;
                            default:
                                // Integer division drops the remainder, so 119 also gives 1.
                                value = String.valueOf(sortValue / 60);
                                unit = getString(R.string.minute);
                                break;
                        }
                        BindingRank rank = new BindingRank(false, info.getRank(), info.getNickName(), value, unit, info.getAvatarUrl());
                        rankList.add(rank);
                    }
                    setRankList(rankList);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sets up a vertical ranking list that doesn't take focus itself and doesn't nested-scroll. It
     * starts in the no-data state until setRankList receives rows.
     */
    private void initRankView() {
        LinearLayoutManager linearlayout = new MyLinearLayoutManager(this);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rankList.setLayoutManager(linearlayout);
        SpacesItemDecoration decoration = new SpacesItemDecoration(0, 0);
        binding.rankList.addItemDecoration(decoration);
        binding.rankList.setHasFixedSize(false);
        binding.rankList.setNestedScrollingEnabled(false);
        binding.rankList.setFocusable(false);
        setRankVisibility(true);
    }

    private void loadFromIntent() {
        // -1 is the default when the extra is absent, so a missing or negative id closes the
        // screen before any request is made.
        int eventId = getIntent().getIntExtra("eventId", -1);
        if (eventId < 0)
            finish();
        else {
            loadingView = binding.loadingView;
            userInfo = LoginManager.instance(null).getUserInfo();
            initRankView();
            // The banner starts hidden; bindRulesAndImages shows it only if it finds at least one
            // image URL.
            setBannerVisibility(true);
            fetchEvent(eventId);
        }
    }

    /**
     * Signs the user up through getCategoryName. On success it marks the event signed, refreshes
     * the button, clears rankList and refetches the user's own rank and then the list, so the new
     * entry appears.
     */
    private void joinEvent() {
        cancelRequest();
        ApiRequests.getCategoryName(getApplicationContext(), event.getId(), new ResultObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure wraps the server message in the err_join format string.
                onFail(code, String.format(Locale.getDefault(), getString(R.string.err_join), msg));
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onSuccess(String msg) {
                cancelRequest();
                ToastHelper.showHint(getApplicationContext(), R.string.success_join);
                event.setSigned(true);
                updateSignButton();
                rankList.clear();
                fetchMyRank();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Rules text falls back to the none string when it is null or empty. Banner URLs come from the
     * cover images first, then from the detail images; empty URLs are skipped and collection stops
     * at 30 in total. For example, 25 covers and 10 details give all 25 covers plus the first 5
     * details.
     */
    private void bindRulesAndImages() {
        String rule = event.getRules();
        if (rule == null || rule.length() <= 0)
            rule = getString(R.string.none);
        binding.eventDescText.setText(rule);
        List<String> imageUrls = new ArrayList<>();
        int sum = 0;
        if (event.getCoverImages() != null) {
            for (CoverInfo info : event.getCoverImages()) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    imageUrls.add(info.getUrl());
                    if (++sum >= 30) {
                        break;
                    }
                }
            }
        }
        // The sum check skips the detail images entirely when the covers already reached 30.
        if (event.getDetailImages() != null && sum < 30)
            for (DetailImageInfo info : event.getDetailImages()) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    imageUrls.add(info.getUrl());
                    if (++sum >= 30)
                        break;
                }
            }
        if (imageUrls.size() > 0) {
            setBannerVisibility(false);
            binding.banner.setBannerInfos(imageUrls);
        }
    }

    private void bindEvent() {
        bindTopData();
        bindRulesAndImages();
    }

    /**
     * Formats all four times as MM.dd HH:mm and joins each start/end pair with event_time_concat.
     * It then sets the status badge and the count, and gives the action button its click handler.
     */
    private void bindTopData() {
        binding.eventNameText.setText(event.getName());
        String signStartTime = DateUtils.formatDate(event.getSignStartTime(), "MM.dd HH:mm");
        String signEndTime = DateUtils.formatDate(event.getSignEndTime(), "MM.dd HH:mm");
        String startTime = DateUtils.formatDate(event.getStartTime(), "MM.dd HH:mm");
        String endTime = DateUtils.formatDate(event.getEndTime(), "MM.dd HH:mm");
        String eventTime = String.format(Locale.getDefault(), getString(R.string.event_time_concat), startTime, endTime);
        String signTime = String.format(Locale.getDefault(), getString(R.string.event_time_concat), signStartTime, signEndTime);
        binding.signTimeValueText.setText(signTime);
        binding.eventTimeValueText.setText(eventTime);
        // Statuses 0 and 1 each have their own label and colours; every other value, 2 included,
        // uses the ended style.
        switch (event.getStatus()) {
            case 0:
                binding.statusText.setText(R.string.state_have_not_begun);
                binding.statusText.setTextColor(getResources().getColor(R.color.color_dark_gray));
                binding.statusText.setBackgroundResource(R.drawable.bg_dark_yellow_r23_stroke);
                break;
            case 1:
                binding.statusText.setText(R.string.state_continuing);
                binding.statusText.setTextColor(getResources().getColor(R.color.color_focus));
                binding.statusText.setBackgroundResource(R.drawable.bg_green_r23_stroke);
                break;
            default:
                binding.statusText.setText(R.string.state_ended);
                binding.statusText.setTextColor(getResources().getColor(R.color.color_dark_yellow));
                binding.statusText.setBackgroundResource(R.drawable.bg_dark_gray_r23_stroke);
                break;
        }
        binding.amountText.setText(String.valueOf(event.getAmount()));
        LogUtils.logDebug("dev", "loadTopData++++userInfo="+userInfo);
        // Applies only to a logged-out user whose button is still hidden: it shows a disabled
        // no_login button. For logged-in users, updateSignButton sets the button's text and
        // visibility after checkSignStatus.
        if (binding.actionText.getVisibility() != View.VISIBLE && userInfo == null) {
            binding.actionText.setEnabled(false);
            binding.actionText.setText(R.string.no_login);
            binding.actionText.setVisibility(View.VISIBLE);
        }
        // The handler always calls joinEvent; the button's enabled state decides whether a click
        // can reach it.
        binding.actionText.setOnClickListener(view -> joinEvent());
    }

    /**
     * Chooses the button state in priority order: already signed, status 2, before sign start, at
     * or after sign end, then places left. Only the last case, where maxUsers is greater than
     * amount, enables the button. For example, maxUsers 50 and amount 50 gives sign_max, disabled.
     */
    private void updateSignButton() {
        boolean enabled;
        int stringID;
        // A null signed state counts as not signed.
        boolean isFavorite = event.isSigned() != null && event.isSigned().booleanValue() == true;
        long signStartTime = event.getSignStartTime().getTime();
        long signEndTime = event.getSignEndTime().getTime();
        long now = System.currentTimeMillis();
        if (isFavorite) {
            stringID = R.string.has_signed;
            enabled = false;
        } else if (event.getStatus() == 2) {
            stringID = R.string.event_end;
            enabled = false;
        } else if (now < signStartTime) {
            stringID = R.string.sign_not_start;
            enabled = false;
        } else if (now >= signEndTime) {
            stringID = R.string.sign_end;
            enabled = false;
        } else if (event.getMaxUsers() > event.getAmount()) {
            stringID = R.string.sign_instant;
            enabled = true;
        } else {
            stringID = R.string.sign_max;
            enabled = false;
        }
        binding.actionText.setEnabled(enabled);
        binding.actionText.setText(stringID);
        if (binding.actionText.getVisibility() != View.VISIBLE)
            binding.actionText.setVisibility(View.VISIBLE);
        // Focus moves to the button only when it is enabled, so key navigation starts on the join
        // action.
        if (!binding.actionText.isFocused() && binding.actionText.isEnabled())
            binding.actionText.requestFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_event_details);
        binding.setHandler(this);
        loadFromIntent();
    }

    /**
     * Auto-scroll runs only when the banner is visible, meaning images were found; onStop stops it
     * under the same check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (binding.banner.getVisibility() == View.VISIBLE)
            binding.banner.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binding.banner.getVisibility() == View.VISIBLE)
            binding.banner.stopAutoScroll();
    }

    /**
     * true shows the no-data text and image and hides the list, and false does the reverse. Views
     * are set only when their visibility differs, and the image follows the text's state.
     */
    private void setRankVisibility(boolean bNodataVisibility) {
        int show = bNodataVisibility ? View.GONE : View.VISIBLE;
        int left = bNodataVisibility ? View.VISIBLE : View.GONE;
        if (show != binding.rankList.getVisibility())
            binding.rankList.setVisibility(show);
        if (left != binding.noDataText.getVisibility()) {
            binding.noDataText.setVisibility(left);
            binding.noDataImage.setVisibility(left);
        }
    }

    /**
     * Reveals the my-rank title and divider, then shows either the user's rank row or the
     * no-my-rank text. The row's texts, avatar and layout are set only when the row's visibility
     * changes. A later call with the row already visible therefore leaves its contents as they
     * were.
     */
    private void loadMyRankView(RankingInfo info) {
        LogUtils.logDebug("dev", "loadMyRankView++++info="+info);
        binding.myRankTitleText.setVisibility(View.VISIBLE);
        binding.myRankDivider.setVisibility(View.VISIBLE);
        boolean bSigned = event.isSigned() && info != null;
        int noMyRankState = bSigned ? View.GONE : View.VISIBLE;
        int myRankState = bSigned ? View.VISIBLE : View.GONE;
        if (noMyRankState != binding.noMyRankText.getVisibility())
            binding.noMyRankText.setVisibility(noMyRankState);
        if (myRankState != binding.myRankValueText.getVisibility()) {
            binding.myRankValueText.setVisibility(myRankState);
            binding.avatarImage.setVisibility(myRankState);
            binding.nicknameText.setVisibility(myRankState);
            binding.sortValueText.setVisibility(myRankState);
            binding.sortUnitText.setVisibility(myRankState);
            if (bSigned) {
                Integer sortValue = info.getValue();
                String value;
                String unit = null;
                switch (info.getSort()) {
                    case 1:
                        value = String.valueOf(sortValue);
                        unit = getString(R.string.times);
                        break;
                    case 2:
                        value = String.valueOf(BigDecimal.valueOf(sortValue / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                        unit = getString(R.string.kcal);
                        break;
                    default:
                        value = String.valueOf(sortValue / 60);
                        unit = getString(R.string.minute);
                        break;
                }
                binding.myRankValueText.setText(String.valueOf(info.getRank()));
                // The avatar loads at the value_45 dimension, and only when the user has a
                // non-empty avatar URL; the nickname is set only when it is non-empty.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl()))
                    ImageLoader.loadAvatar(EventDetailsActivity.this, getResources().getDimensionPixelSize(R.dimen.value_45), binding.avatarImage, userInfo.getAvatarUrl());
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName()))
                    binding.nicknameText.setText(userInfo.getNickName());
                binding.sortValueText.setText(value);
                binding.sortUnitText.setText(unit);
                // Moves the ranking title below the my-rank divider: the root layout's constraints
                // are cloned, the title's top is connected to the divider's bottom, and the result
                // is applied back.
                ConstraintSet set = new ConstraintSet();
                set.clone(binding.rootLayout);
                int top = binding.myRankDivider.getId();
                set.connect(binding.rankTitleText.getId(), ConstraintSet.TOP, top, ConstraintSet.BOTTOM);
                set.applyTo(binding.rootLayout);
            }
        }
    }

    /**
     * true hides the banner and false shows it.
     */
    private void setBannerVisibility(boolean notOK) {
        int state = notOK ? View.GONE : View.VISIBLE;
        if (state != binding.banner.getVisibility())
            binding.banner.setVisibility(state);
    }

    /**
     * Creates the adapter for the first non-empty list and reuses it afterwards through
     * replaceItems. A null or empty list switches to the no-data state.
     */
    private void setRankList(List<BindingRank> list) {
        if (list != null && list.size() > 0) {
            setRankVisibility(false);
            if (rankAdapter == null) {
                rankAdapter = new RankRecyclerAdapter(EventDetailsActivity.this, list, R.layout.item_rank, 41);
                rankAdapter.setFocusListener(EventDetailsActivity.this);
                binding.rankList.setAdapter(rankAdapter);
            } else {
                rankAdapter.replaceItems(list, binding.rankList);
            }
        } else {
            setRankVisibility(true);
        }
    }

    /**
     * Shows loading, then loads the event through getOrderDetail. On failure, onFail or onError2
     * receives it and the request chain stops there.
     */
    private void fetchEvent(Integer eventId) {
        cancelRequest();
        showLoading();
        ApiRequests.getOrderDetail(eventId, new ResultObserver<ActivityInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onFail(errorCode, msg);
            }

            @Override
            public void onSuccess(ActivityInfo result) {
                setEvent(result);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Stores and binds the event. The sign state is checked only when LoginManager reports a user
     * at this moment, read again rather than taken from the userInfo field; otherwise loading ends
     * here.
     */
    private void setEvent(ActivityInfo event) {
        cancelRequest();
        this.event = event;
        bindEvent();
        if (LoginManager.instance(null).getUserInfo() != null)
            checkSignStatus();
        else
            hideLoading();
    }
}
