/*
 * Shows one course's lessons one at a time, with previous and next navigation and a horizontal
 * list of the current lesson's steps. onCreate binds the layout and reads the serialized "course"
 * extra, finishing when it is absent; otherwise it sets up the list and requests the lessons
 * through one of two ApiRequests calls chosen by login state. onLessonsLoaded turns the reply into
 * BindingLessons, picks the first unlearned one (or else the first) and shows it, either as a rest
 * view when its duration is 0 or as its steps. The learn action fills PlaylistManager with each
 * step's URL, reports the lesson as learned when needed and starts training, and the listener
 * callbacks and the Bluetooth enable result start training again with other flags.
 */
package com.sellevan.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.ble.facade.BleSdk;
import app.core.LoginManager;
import app.core.ReportHelper;
import app.data.CourseProgress;
import app.data.PageResult;
import app.dialog.AppDialog;
import app.dialog.DownloadDialog;
import app.dialog.TwoButtonDialog;
import app.listener.DownloadListListener;
import app.listener.PlaybackListener;
import app.media.PlaylistManager;
import app.media.source.DataSource;
import app.util.LogUtils;
import app.util.ToastHelper;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.LessonDetailsRecyclerAdapter;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.data.BindingLesson;
import com.sellevan.tv.databinding.AcLessonDetailsBinding;
import com.sellevan.tv.devdatas.DownloadFileInfo;
import com.sellevan.tv.entities.LessonDetailInfo;
import com.sellevan.tv.views.MyLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 课程详情Activity
 */
public class LessonDetailsActivity extends BaseActivity implements DownloadListListener, PlaybackListener {

    public AcLessonDetailsBinding binding;
    public LessonDetailsRecyclerAdapter adapter;
    /**
     * Built on first use by showDetailsDialog and reused after that.
     */
    public DownloadDialog detailsDialog;
    public BindingCourse course;
    /**
     * null and -1 until onLessonsLoaded; from then on, currentLessonIndex is the position of
     * currentLesson in lessons, and switchLesson keeps the two in step.
     */
    public BindingLesson currentLesson = null;
    public int currentLessonIndex = -1;

    /**
     * Request code of the Bluetooth enable prompt, matched in onActivityResult.
     */
    public final static int REQUEST_BLUETOOTH_ENABLE = 1000;

    /**
     * Filled only by onLessonsLoaded, in reply order; all navigation indexes into it.
     */
    public final List<BindingLesson> lessons = new ArrayList<>();

    private void updateNavigation(int index) {
        // Example: with 5 lessons, index 0 hides secondImage and shows firstImage, and index 4
        // does the reverse; with a single lesson both are hidden.
        int p = index > 0 ? View.VISIBLE : View.GONE;
        int n = index >= lessons.size() - 1 ? View.GONE : View.VISIBLE;
        if (binding.secondImage.getVisibility() != p) binding.secondImage.setVisibility(p);
        if (binding.firstImage.getVisibility() != n) binding.firstImage.setVisibility(n);
    }

    private void switchLesson(int next) {
        // next is -1 or 1 from the navigation buttons; the target is clamped into 0 to size-1, so
        // pressing previous on the first lesson keeps index 0 and shows the same lesson again.
        int nextLessonIndex = currentLessonIndex + next;
        if (nextLessonIndex < 0) {
            nextLessonIndex = 0;
        } else if (nextLessonIndex >= lessons.size()) {
            nextLessonIndex = lessons.size() - 1;
        }
        LogUtils.logDebug("wbj", "switchLesson++++nextLessonIndex=" + nextLessonIndex + " curLessonIndex=" + currentLessonIndex);
        currentLessonIndex = nextLessonIndex;
        updateNavigation(nextLessonIndex);
        currentLesson = lessons.get(nextLessonIndex);
        showLesson();
    }

    private void requestLessons() {
        // Any running request is cancelled before loading is shown; onLessonsLoaded hides loading
        // on success.
        cancelRequest();
        showLoading();
        // Logged out uses getCouponList with only the course id, logged in uses getBannerList with
        // the application context too; both end in the same handlers.
        if (LoginManager.instance(null).getUserInfo() == null) {
            ApiRequests.getCouponList(course.id, new ResultObserver<PageResult<CourseProgress>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept in the inherited disposable field as the handle of the running request.
                    disposable = d;
                }

                @Override
                public void onSuccess(PageResult<CourseProgress> courseProgressPageResult) {
                    onLessonsLoaded(courseProgressPageResult);
                }

                @Override
                public void onError(Throwable e) {
                    onError2(e);
                }

                @Override
                public void onFailure(int code, String message) {
                    onFail(code, message);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ApiRequests.getBannerList(getApplicationContext(), course.id,
                    new ResultObserver<PageResult<CourseProgress>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onSuccess(PageResult<CourseProgress> progressPageResult) {
                    onLessonsLoaded(progressPageResult);
                }

                @Override
                public void onError(Throwable e) {
                    onError2(e);
                }

                @Override
                public void onFailure(int code, String message) {
                    onFail(code, message);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.contentRecycler.setLayoutManager(layoutManager);

        int space = getResources().getDimensionPixelSize(R.dimen.value_18);
        // Horizontal list: the second spacing value is 0, unlike the events grid, which passes the
        // same space twice.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(space, 0);
        binding.contentRecycler.addItemDecoration(itemDecoration);
        binding.contentRecycler.setHasFixedSize(false);
        binding.contentRecycler.setNestedScrollingEnabled(false);
        binding.contentRecycler.setFocusable(false);

        // Lessons are requested only after the list is configured.
        requestLessons();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing course extra ends the activity before any request; loadingView is assigned
        // before setupRecyclerView, whose request shows loading.
        if (null == (course = (BindingCourse) intent.getSerializableExtra("course"))) {
            finish();
        } else {
            loadingView = binding.loadingView;
            setupRecyclerView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_lesson_details);
        binding.setHandler(this);
        readIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The details dialog is reset and any current AppDialog dismissed so none outlives the
        // activity.
        if (detailsDialog != null) detailsDialog.reset();
        AppDialog.dismissCurrent();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.cl_step_root) {
            TextView textView = v.findViewById(R.id.tv_step_name);
            // A focused step's name scrolls as a marquee; it falls back to an end ellipsis when
            // focus leaves.
            if (hasFocus) {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setSelected(true);
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSelected(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemSelected(Object v) {
        if (!(v instanceof View)) return;
        int id = ((View) v).getId();
        if (id == R.id.iv_previous) {
            switchLesson(-1);
        } else if (id == R.id.iv_next) {
            switchLesson(1);
        } else if (id == R.id.tv_learn) {
            // every step of the lesson needs a video url
            boolean videoNotExist = true;
            // A null or empty step list also counts as missing, and a single step without a
            // resource or URL is enough to stop.
            if (currentLesson != null && currentLesson.getLessonDetailInfos() != null
                    && currentLesson.getLessonDetailInfos().size() != 0) {
                List<LessonDetailInfo> details = currentLesson.getLessonDetailInfos();
                videoNotExist = false;
                for (LessonDetailInfo detail : details) {
                    if (detail.getResource() == null || TextUtils.isEmpty(detail.getResource().getUrl())) {
                        videoNotExist = true;
                        break;
                    }
                }
            }
            if(videoNotExist){
                ToastHelper.showHint(getApplicationContext(), R.string.video_not_exist);
                return;
            }

            // startLearning builds the playlist from every step's URL, which the check above
            // guarantees.
            startLearning();
        }
    }

    @Override
    public void onDownloadFilesReady(ArrayList<DownloadFileInfo> downloadList) {
        LogUtils.logVerbose("wbj", "downloadList " + downloadList);
        // Each downloaded file becomes a playlist source from its step's URL, name and duration
        // plus the lesson duration, added to the sources already present; then the same report and
        // training start as in startLearning follow.
        for (DownloadFileInfo item : downloadList) {
            PlaylistManager.getInstance().addSource(
                    new DataSource(item.getLessonDetailInfo().getResource().getUrl(),
                            item.getLessonDetailInfo().getName(),
                            item.getLessonDetailInfo().getDuration(), currentLesson.getDuration()));
        }
        if (!currentLesson.isLearned())
            ReportHelper.reportLearned(getApplicationContext(), course.id, currentLesson.getLesson());
        LoginManager.instance(null).getTrainingManager()
                .startTraining(this, course, true, false, this);
    }

    private void showLesson() {
        String lesson = String.format(Locale.getDefault(), getString(R.string.lesson_num),
                currentLesson.getLesson());
        // A duration of 0 marks a rest lesson: only its number is shown, in the rest layout, and
        // it is reported as learned as soon as it is shown unless it already is.
        if (currentLesson.getDuration() == 0) {
            binding.lessonNoRestText.setText(lesson);
            setContentVisible(true);
            if (!currentLesson.isLearned())
                ReportHelper.reportLearned(getApplicationContext(), course.id,
                        currentLesson.getLesson());
        } else {
            binding.lessonNoText.setText(lesson);
            binding.durationText.setText(formatDuration(currentLesson.getDuration()));
            setContentVisible(false);
            // Focus moves to thirdText, the learn button, so it can be pressed at once.
            binding.thirdText.requestFocus();

            showLessonDetails(currentLesson.getLessonDetailInfos());
        }
    }

    private void showLessonDetails(@NonNull List<LessonDetailInfo> lessonDetailInfos) {
        // The adapter is created once; each later lesson replaces its items.
        if (adapter == null) {
            // 49 is the item's data binding variable id
            adapter = new LessonDetailsRecyclerAdapter(this, lessonDetailInfos, R.layout.item_video, 49);
            adapter.setFocusListener(this);
            binding.contentRecycler.setAdapter(adapter);
        } else {
            adapter.replaceItems(lessonDetailInfos, binding.contentRecycler);
        }
    }

    private String formatDuration(@NonNull Integer seconds) {
        // Example: 125 seconds gives "02:05"; minutes are not capped, so 3725 seconds gives
        // "62:05".
        int min = seconds / 60;
        int sec = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    /**
     * true shows the rest image, rest text and rest lesson number and hides the step list, lesson
     * number, duration and learn button; false does the reverse.
     */
    private void setContentVisible(boolean sNoRest) {
        int rltOneVisibility = sNoRest ? View.GONE : View.VISIBLE;
        int llNoRestVisibility = sNoRest ? View.VISIBLE : View.GONE;
        if (binding.contentRecycler.getVisibility() != rltOneVisibility)
            binding.contentRecycler.setVisibility(rltOneVisibility);
        if (binding.restImage.getVisibility() != llNoRestVisibility) {
            binding.restImage.setVisibility(llNoRestVisibility);
            binding.restText.setVisibility(llNoRestVisibility);
        }
        // Only the learn button's visibility is compared, and the lesson number and duration are
        // always set with it. Likewise, the rest text follows the rest image.
        if (binding.thirdText.getVisibility() != rltOneVisibility) {
            binding.lessonNoText.setVisibility(rltOneVisibility);
            binding.durationText.setVisibility(rltOneVisibility);
            binding.thirdText.setVisibility(rltOneVisibility);
        }
        if (binding.lessonNoRestText.getVisibility() != llNoRestVisibility)
            binding.lessonNoRestText.setVisibility(llNoRestVisibility);
    }

    @Override
    public void onPlayIndex(int index) {
        // Index 0 shows the Bluetooth-disabled hint first; index 0 and 1 both start training with
        // the fourth flag false and a null listener, and other indexes do nothing.
        if (index == 0) {
            ToastHelper.showHint(getApplicationContext(), R.string.ble_disable);
            LoginManager.instance(null).getTrainingManager()
                    .startTraining(this, course, true, false, null);
        } else if (index == 1) {
            LoginManager.instance(null).getTrainingManager()
                    .startTraining(this, course, true, false, null);
        }
    }

    @Override
    public void onPauseIndex(int index) {
        // Index 0 opens the search dialog when BleSdk reports it available, or else asks the
        // system to turn Bluetooth on and continues in onActivityResult; index 1 starts training
        // with the fourth flag true.
        if (index == 0) {
            if (BleSdk.getInstance().isAvailable()) {
                showBleSearchDialog();
            } else {
                // This string is the value of BluetoothAdapter.ACTION_REQUEST_ENABLE; the answer
                // comes back under REQUEST_BLUETOOTH_ENABLE.
                Intent intentOpenBle = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivityForResult(intentOpenBle, REQUEST_BLUETOOTH_ENABLE);
            }
        } else if (index == 1) {
            LoginManager.instance(null).getTrainingManager()
                    .startTraining(this, course, true, true, null);
        }
    }

    @Override
    public void onRemoveIndex(int index) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth turned on starts training with the fourth flag true; a refusal shows the hint
        // and starts with it false.
        if (requestCode == REQUEST_BLUETOOTH_ENABLE) {
            if (resultCode == Activity.RESULT_OK) {
                LoginManager.instance(null).getTrainingManager()
                        .startTraining(this, course, true, true, null);
            } else {
                ToastHelper.showHint(getApplicationContext(), R.string.ble_disable);
                LoginManager.instance(null).getTrainingManager()
                        .startTraining(this, course, true, false, null);
            }
        }
    }

    private void showBleSearchDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(this, getString(R.string.ble_search_hint),
                getString(R.string.confirm_yes), getString(R.string.cancel_no));
        dialog.setPosition(1);
        // The activity itself receives the dialog's callback.
        dialog.setCallback(this);
        dialog.show();
    }

    private void showDetailsDialog() {
        // The dialog is built once and later only refilled with the current lesson; the back key
        // resets it and the press is consumed instead of passed on.
        if (detailsDialog == null) {
            detailsDialog = new DownloadDialog(this, currentLesson.getLesson(),
                    currentLesson.getLessonDetailInfos()).build();
            detailsDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    detailsDialog.reset();
                    return true;
                }
                return false;
            });
            detailsDialog.setListener(this);
        } else {
            detailsDialog.setLessons(currentLesson.getLesson(), currentLesson.getLessonDetailInfos());
        }
        detailsDialog.show();
    }

    private void startLearning() {
        // The shared playlist is cleared first so it holds only this lesson's steps, in list
        // order.
        PlaylistManager.getInstance().getSources().clear();
        for (LessonDetailInfo item : currentLesson.getLessonDetailInfos()) {
            PlaylistManager.getInstance().addSource(new DataSource(item.getResource().getUrl(),
                    item.getName(), item.getDuration(), currentLesson.getDuration()));
        }
        LogUtils.logDebug("wbj", "isLearned++++++++++" + currentLesson.isLearned());
        // A lesson is reported as learned only once, when it is not yet marked learned.
        if (!currentLesson.isLearned())
            ReportHelper.reportLearned(getApplicationContext(), course.id,
                    currentLesson.getLesson());
        // Unlike the restarts in the playback callbacks and onActivityResult, which pass null,
        // this call and onDownloadFilesReady pass the activity as the last argument.
        LoginManager.instance(null).getTrainingManager()
                .startTraining(this, course, true, false, this);
    }

    public static void handleLessonsResult(LessonDetailsActivity activity, PageResult data) {
        // Static entry point that forwards a raw PageResult to onLessonsLoaded, with its element
        // type unchecked.
        activity.onLessonsLoaded(data);
    }

    private void onLessonsLoaded(PageResult<CourseProgress> data) {
        // Loading is hidden before the list is checked, so an empty reply does not leave the
        // loading view up.
        hideLoading();
        if (data.getList() != null && data.getList().size() > 0) {
            for (CourseProgress item : data.getList()) {
                BindingLesson lesson = new BindingLesson(item.getLesson(), item.getDuration(),
                        item.isLearned(), item.getLessons());
                LogUtils.logDebug("wbj", "onHttpSuccess++++++++"+lesson.getLesson()+";"+lesson.isLearned());
                lessons.add(lesson);
                // The first unlearned lesson becomes current, but only while none is set; for
                // example learned flags [true, false, false] select index 1, and when all are
                // learned index 0 is used.
                if (!lesson.isLearned() && currentLesson == null)
                    currentLesson = lesson;
            }
            if (currentLesson == null) {
                currentLesson = lessons.get(0);
                currentLessonIndex = 0;
            } else {
                currentLessonIndex = lessons.indexOf(currentLesson);
            }
            updateNavigation(currentLessonIndex);
            showLesson();
        } else {
            // An empty or null list hides the top view and shows the no-data image and text instead.
            binding.topView.setVisibility(View.GONE);
            binding.noDataImage.setVisibility(View.VISIBLE);
            binding.noDataText.setVisibility(View.VISIBLE);
        }
    }
}
