/*
 * Shows one category of courses as a four-column grid, eight per screen, fetched from the server
 * one page at a time and kept in a growing local list. onResume asks for the first page, and
 * handleCoursesResult converts each result, appends it to the list and shows it. The grid's key
 * listener then either fetches the next server page or slices eight cached courses for the next or
 * previous screen. So currentPage (the screen shown) can lag behind pageState's last fetched page.
 * Focus changes record the focused position that the key logic relies on, and choosing an item
 * opens its details.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageData;
import app.data.PageResult;
import app.data.CourseInfo;
import app.api.ApiRequests;
import app.api.ResultObserver;
import app.util.LogUtils;
import app.util.ToastHelper;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.SpacesItemDecoration;
import com.sellevan.tv.adapters.CoursesRecyclerAdapter;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.databinding.AcCoursesBinding;
import com.sellevan.tv.views.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能：运动课程
 */

public class CoursesActivity extends BaseActivity {
    /**
     * Course category read from the intent extra "type" (default 1) and sent with every page
     * request.
     */
    public int type;

    public AcCoursesBinding binding;
    /**
     * Created by the first showCourses call; it holds only the courses of the screen shown (eight
     * or fewer), not the whole cached list.
     */
    public CoursesRecyclerAdapter adapter;
    public GridLayoutManager layoutManager;

    //当前页状况
    public final PageData pageState = new PageData(0, 8);
    //当前已加载的课程
    public final List<BindingCourse> courses = new ArrayList<>();
    /**
     * Grid index of the focused item within the screen shown, or -1 while no course item has
     * focus; its row is this value divided by 4.
     */
    public int selectedPosition = -1;
    /**
     * 1-based number of the screen being shown; it stays -1 until the first non-empty result
     * arrives.
     */
    public int currentPage = -1;
    /**
     * Key hooks for the grid: returning true swallows the key while a request is loading, and
     * returning false lets the grid move focus as usual.
     */
    public final VerticalRecyclerView.OnKeyDownListener scrollListener = new VerticalRecyclerView.OnKeyDownListener() {
        @Override
        public boolean onDownKey() {
            if(loadingView.getVisibility() == View.VISIBLE){//如果正在请求数据，则拦截按键
                return true;
            }
            //关键逻辑1  判断选中位置是不是属于已加载数据的最后一行，如果是就请求下一页数据
            if(canMoveToRow(selectedPosition)){
                // Reached when pages are still unknown, or when the shown screen is the last
                // fetched one and focus is in its bottom row; otherwise the next screen, if any,
                // is already cached.
                loadCourses();
            }
            //关键逻辑2 判断当前层级与总的层级关系
            //1.如果当前位置为已加载数据的最后一行
            else if(isInLastRow()){
                //2.如果当前显示的层级比pageState中记录的总页数小--》则可以显示下一层数据
                if(pageState.getPages() != null && currentPage < pageState.getPages()){
                    //显示下一层
                    List<BindingCourse> data = new ArrayList<>();
                    int total = courses.size();
                    // currentPage is the 1-based page on screen, and page n starts at index
                    // 8*(n-1), so the next page starts at 8*currentPage. With currentPage 2 the
                    // copy starts at index 16 and takes at most 8 items.
                    int offset = 8 * currentPage;
                    for (int i = offset,j=0; j < 8 && i < total; i++,j++) {
                        data.add(courses.get(i));
                    }
                    // Incremented only after the slice is copied, because the offset is computed
                    // from the old value.
                    currentPage++;
                    // true moves focus to the first child, the top row of the new screen.
                    showCourses(data,true);
                }else{
                    ToastHelper.showHint(getApplicationContext(),R.string.last_page);
                }
            }
            // Even after a screen change the key is not consumed, so the grid still handles it.
            return false;
        }

        @Override
        public boolean onUpKey() {
            if(loadingView.getVisibility() == View.VISIBLE){//如果正在请求数据，则拦截按键
                return true;
            }
            // Only an up press in the top row changes screen; in other rows the grid moves focus
            // itself.
            if(isInFirstRow()){
                if( currentPage > 1){
                    List<BindingCourse> data = new ArrayList<>();
                    int total = courses.size();
                    // Screen n starts at index 8*(n-1), so the previous screen starts at
                    // 8*(currentPage-2). With currentPage 3 the copy takes indexes 8 to 15.
                    int offset = 8 * (currentPage-2);
                    for (int i = offset,j=0; j < 8 && i < total; i++,j++) {
                        data.add(courses.get(i));
                    }
                    currentPage--;
                    LogUtils.logDebug("TvLog","onKeyUp++++++++++curpage="+currentPage);
                    // false moves focus to the last child, the bottom of the earlier screen, next
                    // to where the user came from.
                    showCourses(data,false);
                }else{
                    ToastHelper.showHint(getApplicationContext(),R.string.first_page);
                }
            }
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.ac_courses);
        initViews();
    }

    private void initViews(){
        loadingView = binding.loadingView;
        //课程列表
        initRecycler();
    }

    private void initRecycler(){
        // Four columns; every row calculation in this class divides a position by 4.
        layoutManager = new GridLayoutManager(this,4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.coursesList.setLayoutManager(layoutManager);
        int spaceH = this.getResources().getDimensionPixelSize(R.dimen.value_12);
        int spaceV =  this.getResources().getDimensionPixelSize(R.dimen.value_18);
        SpacesItemDecoration decoration=new SpacesItemDecoration(spaceH,spaceV);
        binding.coursesList.addItemDecoration(decoration);
        binding.coursesList.setHasFixedSize(false);
        binding.coursesList.setNestedScrollingEnabled(false);
        binding.coursesList.setFocusable(false);
        binding.coursesList.setVisibility(View.VISIBLE);

        binding.coursesList.setOnKeyDownListener(scrollListener);

        // Category and title come from the launching intent; without a title the layout's own text
        // stays.
        type = getIntent().getIntExtra("type",1);
        String typeName = getIntent().getStringExtra("title");
        if (typeName != null) {
            binding.courseTypeView.setText(typeName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first page is asked for here; later pages load from the key handling. A first
        // request cancelled by onPause leaves curPage at 0, so it is asked for again.
        if (pageState.getCurPage() == 0) {
            loadCourses();
        }
    }

    /**
     * Requests page curPage+1 with the fixed page size of 8 and shows the loading view until
     * handleCoursesResult hides it.
     */
    private void loadCourses(){
        cancelRequest();
        int cur = pageState.getCurPage();
        int curPage = cur + 1;
        int sizeOfPage = pageState.getPageSize();
        // A request is skipped only when the page count is known, positive and already passed.
        // With 3 pages and curPage 3 the next page would be 4, so nothing is fetched. While the
        // count is unknown the request always goes out.
        if(!(pageState.getPages() != null && pageState.getPages() > 0 && curPage > pageState.getPages())) {
            showLoading();
            ApiRequests.getVersionList(
                    curPage, sizeOfPage, type,
                    new ResultObserver<PageResult<CourseInfo>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is kept in the inherited disposable field.
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(PageResult<CourseInfo> response) {
                            handleCoursesResult(response);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            onError2(throwable);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onFail(code, msg);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }
            );
        }
    }

    /**
     * 判断是否需要请求下一页数据：分页信息未知，或者还有下一页且选中位置处于已加载数据的最后一行
     */
    private boolean canMoveToRow(int position){
        // Example: the screen holds 8 items and selectedPosition 5 gives row 1, which equals
        // (8-1)/4 = 1, the last row. With 3 pages, 1 fetched and currentPage 1 this is true, so
        // page 2 is requested. With currentPage below the fetched page it is false, and the cached
        // screen is used instead.
        int row = position / 4;
        //分页属于最后一页
        return (pageState.getPages() == null || pageState.getPages() <= 0)
                || (pageState.getCurPage() < pageState.getPages()
                && currentPage >= pageState.getCurPage()
                && row == (adapter.getSize() - 1)/4);
    }

    private boolean isInFirstRow(){
        int row = selectedPosition /4;
        return row == 0;
    }

    private boolean isInLastRow(){
        int row = selectedPosition /4;
        // The last row is the row of the last item on screen: with 6 items it is (6-1)/4 = 1, so
        // positions 4 and 5 count.
        return row == (adapter.getSize() - 1)/4;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // Only views tagged with an Integer, their grid position, are handled.
        if(!(v.getTag() instanceof Integer)){
            return;
        }
        switch (id){
            case R.id.cl_course_root:
                TextView nameView = v.findViewById(R.id.tv_course_name);
                if(hasFocus){
                    selectedPosition = (int) v.getTag();
                    RecyclerView recyclerView = binding.coursesList;
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int last = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Scrolls only when the focused item is not fully visible, such as a
                    // half-shown bottom row.
                    if (selectedPosition > last || selectedPosition < first) {
                        recyclerView.scrollToPosition(selectedPosition);
                    }
                    // Marquee scrolls the full name only while the view is selected, so both calls
                    // are needed.
                    nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    nameView.setSelected(true);
                }else{
                    selectedPosition = -1;
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    nameView.setSelected(false);
                }
                break;
        }
    }

    private void handleCoursesResult(PageResult<CourseInfo> result) {
        hideLoading();
        // Page count and total are taken only from the first response, while size is still null;
        // later responses keep them.
        if(pageState.getSize() == null){
            pageState.setPages(result.getPages());
            pageState.setSize(result.getTotal());
        }
        //每次加载完数据后都修改当前页
        pageState.setCurPage(result.getPageNum());
        // An empty or null list leaves currentPage and the screen unchanged, although curPage has
        // already moved to the returned page.
        if(result.getList() != null && result.getList().size() > 0){
            List<BindingCourse> data = new ArrayList<>();
            for (CourseInfo info:result.getList()) {
                BindingCourse course = new BindingCourse(
                        info.getCovers(), info.getName(),
                        info.getType(), info.getLevel(),
                        info.getDuration()
                );
                course.id = info.getId();
                course.setSupport(info.getSupport());
                course.setLearnCount(info.getLearnCount());
                course.setDesc(info.getInfo());
                data.add(course);
            }
            // Pages are appended in order, so index 8*(n-1) holds the first course of page n,
            // provided each page has 8 courses; the key listener's slicing depends on this.
            courses.addAll(data);
            //指加载完数据后当前真正处于的层级，后面按键依赖该层级
            currentPage = pageState.getCurPage();
            showCourses(data, true);
        }
    }

    private void showCourses(@NonNull List<BindingCourse> courses, boolean focus){
        if(courses.size() <= 0){
            return;
        }
        // Label shows the screen number and the page count, using 0 while the count is unknown.
        binding.pageInfoView.setText(String.format(Locale.getDefault(),getString(R.string.page_info),
                currentPage,(pageState.getPages() != null ? pageState.getPages() : 0)
        ));
        if(adapter == null){
            adapter = new CoursesRecyclerAdapter(this, courses, R.layout.item_course, 5);
            adapter.setSpanCount(4);
            adapter.setFocusListener(this);
            binding.coursesList.setAdapter(adapter);
            //首次加载完后，焦点放到列表上
            binding.coursesList.post(() -> binding.coursesList.requestFocus());
        }else{
            adapter.replaceItems(courses,binding.coursesList);
            binding.coursesList.post(() -> {
                // Indexes count attached children, so child 0 is the first item on screen and the
                // last index is the last one.
                View focusView = binding.coursesList.getChildAt(focus ? 0 : binding.coursesList.getChildCount() - 1);
                if (focusView != null){
                    focusView.requestFocus();
                }
            });
        }
    }

    @Override
    public void onItemChanged(Object item, Object data) {
        if(!(item instanceof View)){
            return;
        }
        int id = ((View)item).getId();
        switch (id){
            case R.id.cl_course_root:
                //跳转到课程详情
                Intent i =new Intent(CoursesActivity.this,
                        CourseDetailsActivity.class);
                // Total course count of the category, or 0 when no response has set it.
                int s = pageState.getSize() == null ? 0 : pageState.getSize();
                i.putExtra("size", s);
                i.putExtra("course", (BindingCourse) data);
                startActivity(i);
                break;
        }
    }


}
