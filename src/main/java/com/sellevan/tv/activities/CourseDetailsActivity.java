/*
 * Shows one course's details and a horizontal row of courses of the same type, picked at random
 * from a random page of the server's list. The starting course comes from the intent extra
 * "course"; loadCourseInfo fetches its counts, renders them, then chains into loadCourseList,
 * which fills recommendList. Choosing a recommended card copies it into the same bound
 * BindingCourse and repeats that chain, so the screen updates in place instead of opening a new
 * activity. Both requests share the base class's disposable, so each step cancels the previous one
 * first.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiRequests;
import app.api.ResultObserver;
import app.data.CourseInfo;
import app.data.CoverInfo;
import app.data.PageResult;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.LogUtils;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.CoursesRecyclerAdapter;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.databinding.AcCourseDetailsBinding;
import com.sellevan.tv.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CourseDetailsActivity extends BaseActivity {
    public AcCourseDetailsBinding binding;
    /**
     * Number of 10-item pages to pick from; seeded from the intent's "size" extra and later
     * corrected from the server's total.
     */
    public int pageCount = 0;
    public final Random random = new Random();
    /**
     * Scratch pool for shuffleIndices, while selectedIndices receives the drawn order.
     */
    public final List<Integer> remainingIndices = new ArrayList<>();
    public final List<Integer> selectedIndices = new ArrayList<>();

    public CoursesRecyclerAdapter adapter;
    /**
     * The single bound course object; new selections are copied into it rather than replacing the
     * reference, so the binding set in setCourse keeps pointing at it.
     */
    public BindingCourse course;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_course_details);
        binding.setEventHandler(this);
        initViews();
    }

    private void initViews() {
        loadingView = binding.loadingView;
        // With course still null, this reads the intent extra, and it must run before setupList,
        // which ends in loadCourseInfo reading course.id.
        setCourse(null);
        setupList();
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recommendList.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.value_12);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(space, 0);
        binding.recommendList.addItemDecoration(itemDecoration);
        binding.recommendList.setHasFixedSize(false);
        binding.recommendList.setNestedScrollingEnabled(false);
        binding.recommendList.setFocusable(false);
        binding.linkView.requestFocus();
        int size = getIntent().getIntExtra("size", 1);
        // Integer division: a size of 25 gives 2 pages, and any size up to 10, including the
        // default 1, gives 1 page.
        if (size > 10) {
            pageCount = size / 10;
        } else {
            pageCount = 1;
        }
        LogUtils.logDebug("course", "pages++++++" + pageCount);
        loadCourseInfo();
    }

    /**
     * 加载课程详情
     */
    private void loadCourseInfo() {
        showLoading();
        // Drops any request still running for an earlier course before the new one is subscribed.
        cancelRequest();
        ApiRequests.getItemDetail(course.id, new ResultObserver<CourseInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(CourseInfo courseInfo) {
                LogUtils.logDebug("course", "getCourseInfo+++++++" + courseInfo.toString());
                // Only the learn and fav counts come from this response; the other fields stay as
                // copied from the intent or the selected card.
                course.setLearnCount(courseInfo.getLearnCount());
                course.setFavCount(courseInfo.getFavCount());
                renderCourseInfo();
                // Recommendations load only after the details succeed; loadCourseList cancels
                // first, which disposes this subscription.
                loadCourseList();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onFail(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 展示课程详情
     */
    private void renderCourseInfo() {
        List<CoverInfo> coverInfo = course.getCoverInfo();
        String url = null;
        // Only the first cover is shown; with no covers the loader receives a null url.
        if (coverInfo != null && coverInfo.size() > 0) {
            url = coverInfo.get(0).getUrl();
        }
        ImageLoader.loadThumb(this, getResources().getDimensionPixelSize(R.dimen.value_10), binding.coverView, url);
        int level = course.getLevel();
        String difficultyType;
        // Any level other than 1 or 2, including 0, is shown as advanced.
        if (level == 1) {
            difficultyType = getResources().getString(R.string.level_junior);
        } else if (level == 2) {
            difficultyType = getResources().getString(R.string.level_intermediate);
        } else {
            difficultyType = getResources().getString(R.string.level_advanced);
        }
        binding.difficultyTypeView.setText(difficultyType);
        showDuration();
        showLearnCount();
        binding.linkView.requestFocus();
    }

    /**
     * 加载推荐课程
     */
    private void loadCourseList() {
        cancelRequest();
        int pageIndex = randomPage();
        if (pageIndex > pageCount) {
            return;
        }
        LogUtils.logDebug("course", "getCourseLst++++" + pageIndex);
        // Asks for 10 items of the current course's type from the chosen page, with pages numbered
        // from 1 here.
        ApiRequests.getVersionList(pageIndex, 10, course.getType(), new ResultObserver<PageResult<CourseInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(PageResult<CourseInfo> pageResult) {
                onCourseListLoaded(pageResult);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onFail(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                onError2(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Yields a page from 1 to pageCount inclusive: for pageCount 3, nextInt(3) gives 0 to 2, so
     * pages 1 to 3.
     */
    private int randomPage() {
        if (pageCount > 1) {
            return random.nextInt(pageCount) + 1;
        } else {
            return 1;
        }
    }

    /**
     * 显示时长
     */
    private void showDuration() {
        // Concatenates each amount with its unit, then colours only the digits of each amount; for
        // example parts 1 "h" and 30 "min" give "1h30min", with spans over 0–1 and 2–4.
        List<DateUtils.TimePart> parts = DateUtils.splitDuration(this, course.getDuration());
        StringBuilder duration = new StringBuilder();
        for (DateUtils.TimePart part : parts) {
            duration.append(part.amount).append(part.unit);
        }
        SpannableString spannableString = new SpannableString(duration.toString());
        int start = 0;
        for (DateUtils.TimePart part : parts) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_focus)), start, start + ("" + part.amount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Advances past the whole amount-plus-unit pair so the next span starts at the next
            // number, which keeps this loop in step with the append loop above.
            start += (part.amount + part.unit).length();
        }
        binding.durationValueView.setText(spannableString);
    }

    /**
     * 显示观看人数
     */
    private void showLearnCount() {
        String learnNum = String.format(getString(R.string.learned_num), course.getLearnCount());
        SpannableString spannableStringLearn = new SpannableString(learnNum);
        // Everything except the last character is coloured; a string of one character or less is
        // never set, so the previous text stays.
        int learnIndex = learnNum.length() - 1;
        if (learnIndex >= 1) {
            spannableStringLearn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_focus)), 0, learnIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.personsValueView.setText(spannableStringLearn);
        }
    }

    @Override
    public void onItemSelected(Object item) {
        if (!(item instanceof View)) {
            return;
        }
        int id = ((View) item).getId();
        // Only the learn button opens a screen, passing the current course, including any fields
        // copied from a chosen card.
        if (id == R.id.tv_learn) {
            Intent intent = new Intent(this, LessonDetailsActivity.class);
            intent.putExtra("course", course);
            startActivity(intent);
        }
    }

    @Override
    public void onItemChanged(Object owner, Object item) {
        if (!(owner instanceof View)) {
            return;
        }
        int id = ((View) owner).getId();
        // A recommended card was chosen, so the screen reloads in place with that course.
        if (id == R.id.cl_course_root) {
            setCourse((BindingCourse) item);
            loadCourseInfo();
        }
    }

    private void setCourse(@Nullable BindingCourse course) {
        // The first call, from initViews with a null argument, reads the intent extra and binds
        // it; later calls copy the fields into the same object.
        if (this.course == null) {
            this.course = (BindingCourse) getIntent().getSerializableExtra("course");
            binding.setCourse(this.course);
        } else {
            // Copies field by field so the object bound to the layout stays the same instance.
            if (course != null) {
                this.course.id = course.getId();
                this.course.setCourseName(course.getCourseName());
                this.course.setCoverInfo(course.getCoverInfo());
                this.course.setDuration(course.getDuration());
                this.course.setDesc(course.getDesc());
                this.course.setFavCount(course.getFavCount());
                this.course.setType(course.getType());
                this.course.setLearnCount(course.getLearnCount());
                this.course.setLevel(course.getLevel());
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Only recommendation cards react: the title scrolls as a marquee while focused and is
        // ellipsized at the end otherwise, and setSelected(true) is what makes a TextView marquee
        // run.
        if (view.getId() != R.id.cl_course_root) {
            return;
        }
        TextView courseNameView = view.findViewById(R.id.tv_course_name);
        if (focus) {
            courseNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            courseNameView.setSelected(true);
        } else {
            courseNameView.setEllipsize(TextUtils.TruncateAt.END);
            courseNameView.setSelected(false);
        }
    }

    private void onCourseListLoaded(PageResult<CourseInfo> pageResult) {
        hideLoading();
        // pageCount is updated only for totals above 10: a total of 47 gives 4 pages, while 10 or
        // less leaves pageCount unchanged.
        if (pageResult.getTotal() > 10) {
            if (pageCount != pageResult.getTotal() / 10) {
                pageCount = pageResult.getTotal() / 10;
            }
        }
        if (pageResult.getList() != null && pageResult.getList().size() > 0) {
            List<BindingCourse> items = new ArrayList<>();
            LogUtils.logDebug("course", "onHttpSuccess++++" + pageResult.getList().size());

            // Draws a random order of the first min(5, list size) positions; a list of 3 yields
            // some ordering of 0, 1 and 2.
            shuffleIndices(Math.min(5, pageResult.getList().size()));
            int index = -1;
            // Finds where the displayed course sits in the page, or leaves -1 if it is absent, so
            // it is not recommended to itself.
            for (CourseInfo item : pageResult.getList()) {
                if (item.getId().equals(course.id)) {
                    index = pageResult.getList().indexOf(item);
                    break;
                }
            }
            // Skipping the displayed course can leave four of the five picks; the adapter is
            // configured with setLimit(4).
            for (int selectedIndex : selectedIndices) {
                if (selectedIndex == index) {
                    continue;
                }
                CourseInfo CourseInfo = pageResult.getList().get(selectedIndex);
                BindingCourse BindingCourse = new BindingCourse(CourseInfo.getCovers(), CourseInfo.getName(), CourseInfo.getType(), CourseInfo.getLevel(), CourseInfo.getDuration());
                BindingCourse.id = CourseInfo.getId();
                BindingCourse.setSupport(CourseInfo.getSupport());
                BindingCourse.setLearnCount(CourseInfo.getLearnCount());
                BindingCourse.setDesc(CourseInfo.getInfo());
                items.add(BindingCourse);
            }
            // An empty or missing list skips this call, leaving the previous recommendations on
            // screen.
            showCourseList(items);
        }
    }

    /**
     * Each step removes a random remaining index, so selectedIndices ends as a duplicate-free
     * ordering of 0 to count-1, and a count of 0 leaves both lists empty.
     */
    public void shuffleIndices(int count) {
        remainingIndices.clear();
        selectedIndices.clear();
        for (int i = 0; i < count; i++) {
            remainingIndices.add(i);
        }
        for (int i = 0; i < count; i++) {
            // The pool shrinks by one each pass but holds count-i items, so it is never empty when
            // nextInt is called.
            int randomIndex = random.nextInt(remainingIndices.size());
            selectedIndices.add(remainingIndices.get(randomIndex));
            remainingIndices.remove(randomIndex);
        }
    }

    /**
     * 显示推荐列表
     */
    private void showCourseList(List<BindingCourse> data) {
        if (binding.recommendList.getVisibility() != View.VISIBLE) {
            binding.recommendList.setVisibility(View.VISIBLE);
        }
        // The adapter is created on the first result only; later results go through replaceItems
        // with the RecyclerView.
        if (adapter == null) {
            adapter = new CoursesRecyclerAdapter(this, data, R.layout.item_course, 5);
            adapter.setLimit(4);
            adapter.setSpanCount(4);
            adapter.setFocusListener(this);
            binding.recommendList.setAdapter(adapter);
        } else {
            adapter.replaceItems(data, binding.recommendList);
        }
    }
}
