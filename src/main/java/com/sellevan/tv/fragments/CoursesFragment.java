/*
 * Shows course lists for the account's device types in a single grid on a TV page, and handles
 * focus, scrolling and D-pad keys for that grid. consumeReturnFlag starts a request chain at the
 * first device type. Each successful response stores its courses and then requests the next type,
 * until the last type is reached. Pending requests are kept per device type so they can be
 * disposed on pause. Only the first response that has courses fills the grid, because showCourses
 * gets the grid only while it is still hidden.
 */
package com.sellevan.tv.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.data.CourseInfo;
import app.data.PageResult;
import app.core.LoginManager;
import app.api.ApiRequests;
import app.api.ResultObserver;
import app.util.LogUtils;

import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.adapters.CoursesRecyclerAdapter;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.databinding.ViewCoursesBinding;
import com.sellevan.tv.views.THeaderCourseGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CoursesFragment extends PageFragment {
  /**
   * Non-empty course lists keyed by device type. showCourses fills this map, and clearCourses and
   * onDestroy empty it.
   */
  public final HashMap<Integer, List<BindingCourse>> coursesByType = new HashMap<>();
  /**
   * One adapter per device type. When an adapter is already present, showCourses reuses it and
   * replaces its items instead of building a new one.
   */
  public final HashMap<Integer, CoursesRecyclerAdapter> adapters = new HashMap<>();
  /**
   * At most one pending request per device type. onSubscribe adds an entry and cancelRequest
   * removes it.
   */
  public final ConcurrentHashMap<Integer, Disposable> requests = new ConcurrentHashMap<>();
  /**
   * Index into deviceTypes of the type being requested. consumeReturnFlag resets it to 0 and each
   * successful response advances it.
   */
  public int currentIndex = 0;
  public int[] deviceTypes;

  @Override
  public boolean isFocused2() {
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    return binding.courseGridView.isEmpty();
  }

  @Override
  public boolean consumeReturnFlag() {
    if (!super.consumeReturnFlag()) {
      return false;
    }
    deviceTypes = LoginManager.instance(null).getDeviceTypeValue();
    if (deviceTypes == null || deviceTypes.length <= 0) {
      return false;
    }
    LogUtils.logDebug("wbj", "CoursesFragment onResume");
    notifyActivityBack();
    currentIndex = 0;
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    scrollToTop(binding.scrollView);
    // Clearing also hides the grid, which showCourses needs before it will fill the grid again.
    if (coursesByType.size() > 0) {
      clearCourses();
    }
    requestCourses(deviceTypes[currentIndex]);
    return true;
  }

  @Override
  public boolean tryRestoreFocus() {
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    LogUtils.logDebug("wbj", "social reGrabFocusFromTab focusItem="
        + (binding.courseGridView.getFocusItem() >= 0 ? binding.courseGridView.getFocusItem() : -1));
    return binding.courseGridView.reGrabFocus();
  }

  @Override
  public void requestContentFocus() {
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    binding.courseGridView.focusRecyclerView();
  }

  @Override
  public boolean scrollToTopIfNeeded() {
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    if (binding.scrollView.getScrollY() > 0) {
      scrollToTop(binding.scrollView);
      binding.scrollView.post(this::requestContentFocus);
      return true;
    } else {
      return false;
    }

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ViewCoursesBinding binding = (ViewCoursesBinding) DataBindingUtil
        .inflate(inflater, R.layout.view_courses, container, false);
    binding.courseGridView.setEventHandler(this);

    this.binding = binding;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    coursesByType.clear();
    adapters.clear();
  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtils.logDebug("wbj", "CoursesFragment onPause");
    cancelAllRequests();
    // When an item was selected or changed, returningFromMoment keeps the loaded courses across
    // the pause. Otherwise they are dropped and fetched again on return.
    if (!returningFromMoment) {
      clearCourses();
    }
  }

  @Override
  public void onItemSelected(Object item) {
    returningFromMoment = true;
  }

  @Override
  public void onItemChanged(Object oldItem, Object newItem) {
    returningFromMoment = true;
  }


  /**
   * Disposes each pending request. cancelRequest removes keys while this loop iterates, and a
   * ConcurrentHashMap key set allows that without throwing.
   */
  private void cancelAllRequests() {
    for (Integer key : requests.keySet()) {
      if (key != null) {
        cancelRequest(key);
      }
    }
    requests.clear();
  }

  private void scrollToTop(@NonNull ScrollView scrollView) {
    // Posts the scroll only when the view is actually scrolled down, so an unscrolled view queues
    // nothing.
    if (scrollView.getScrollY() > 0) {
      scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
    }
  }

  @Override
  public boolean hasContent() {
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    return binding.courseGridView.getVisibility() == View.VISIBLE;
  }

  // Returns the grid only while it is still hidden
  private THeaderCourseGridView getGridView(@NonNull ViewCoursesBinding binding){
      if (binding.courseGridView.getVisibility() == View.GONE )
        return binding.courseGridView;
      else
        return null;
  }

  /**
   * True only when the grid is visible and accepted moving its focus down. Otherwise the caller
   * passes the DOWN key to the base class.
   */
  private boolean canMoveDown(@NonNull ViewCoursesBinding binding) {
    THeaderCourseGridView gridView = null;
    boolean retVal = false;;
    gridView = binding.courseGridView;

    if (gridView.getVisibility() == View.VISIBLE && gridView.moveFocusDown()) {
      retVal = true;
    }
    return retVal;
  }

  @Override
  public boolean handleKeyEvent(@NonNull KeyEvent event) {
    // Key releases and repeats other than ACTION_DOWN go straight to the base class. Only DOWN
    // presses get special handling here.
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      return super.handleKeyEvent(event);
    }
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_DPAD_UP:
        return super.handleKeyEvent(event);
      case KeyEvent.KEYCODE_DPAD_DOWN:
        if (canMoveDown((ViewCoursesBinding) binding)) {
          return true;
        } else {
          return super.handleKeyEvent(event);
        }
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      default:
        return super.handleKeyEvent(event);
    }
  }


  /**
   * Disposes any earlier request for the same type first, so each type has at most one pending
   * request. Nothing is sent while the fragment has no activity.
   */
  private void requestCourses(int deviceType) {

    cancelRequest(deviceType);
    if (getActivity() != null) {
      ApiRequests.getVersionList(1, 5, deviceType,
          new ResultObserver<PageResult<CourseInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
              // The Disposable is stored so cancelRequest and cancelAllRequests can stop this
              // request later.
              requests.put(deviceType, d);
            }

            @Override
            public void onSuccess(PageResult<CourseInfo> result) {
              // The request entry is removed before the result is processed. onRequestDone also
              // notifies the activity when this is the last type.
              onRequestDone(deviceType);
              // A null or empty list skips showCourses, but the chain below still moves on to the
              // next type.
              if (result.getList() != null && result.getList().size() > 0) {
                List<BindingCourse> courses = new ArrayList<>();
                for (CourseInfo courseInfo : result.getList()) {
                  BindingCourse course = new BindingCourse(courseInfo.getCovers(), courseInfo.getName(), courseInfo.getType(),
                      courseInfo.getLevel(), courseInfo.getDuration());
                  course.id = courseInfo.getId();
                  course.setSupport(courseInfo.getSupport());
                  course.setLearnCount(courseInfo.getLearnCount());
                  course.setDesc(courseInfo.getInfo());
                  courses.add(course);
                }
                showCourses(deviceType, courses);
              }
              // 获取下一个课程类型
              if (deviceType != deviceTypes[deviceTypes.length - 1]) {
                currentIndex++;
                requestCourses(deviceTypes[currentIndex]);
              }

            }

            @Override
            public void onError(Throwable e) {
              // Only onSuccess advances the chain, so an error or failure leaves the later device
              // types unrequested.
              onRequestDone(deviceType);
            }

            @Override
            public void onFailure(int code, String msg) {
              onRequestDone(deviceType);
            }

            @Override
            public void onComplete() {
            }
          });
    }

  }

  /**
   * Removes the finished request. notifyActivityPause fires only when the finished type equals the
   * last entry in deviceTypes.
   */
  private void onRequestDone(int deviceType) {
    cancelRequest(deviceType);
    if (deviceType == deviceTypes[deviceTypes.length - 1]) {
    notifyActivityPause();
    }

  }

  /**
   * Disposes the request only if it is still live, but removes the map entry in every case.
   */
  private void cancelRequest(int deviceType) {
    Disposable request = requests.get(deviceType);
    if (request != null && !request.isDisposed()) {
      request.dispose();
    }
    requests.remove(deviceType);
  }

  /**
   * The local deviceTypes holds display names and shadows the field of numeric types. The numeric
   * position found below is used to look up the matching name.
   */
  private void showCourses(int deviceType, @NonNull List<BindingCourse> courses) {
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    String[] deviceTypes = LoginManager.instance(null).getDeviceTypeName();
    coursesByType.remove(deviceType);
    if (courses.size() > 0) {
      coursesByType.put(deviceType, courses);
    }
    // tmpCount stays -1 when deviceType is not in the field array, and that blocks the grid update
    // below.
    int tmpCount = -1;
    THeaderCourseGridView gridView = null;
    for (int i = 0; i < this.deviceTypes.length; i++) {
      if (deviceType == this.deviceTypes[i]) {
        tmpCount = i;
        break;
      }
    }

    gridView = getGridView(binding);

    LogUtils.logDebug("wbj", "loadCoursesData++" + String.valueOf(deviceType) + ":" + String.valueOf(gridView));
    // The grid is filled only when getGridView handed it out, which requires it to be GONE, and
    // when the position has a matching name. Once it is set VISIBLE, later responses leave it
    // untouched.
    if (gridView != null && tmpCount >= 0 && tmpCount < deviceTypes.length) {
      gridView.setTag(deviceType);
      gridView.setVisibility(View.VISIBLE);

      // The title is the device type's name followed by the course string resource.
      String courseString = getResources().getString(R.string.course);
      String strTopic = deviceTypes[tmpCount];
      strTopic += courseString;

      // A reused adapter gets only new items. Its title and adapter are not set again.
      if (adapters.containsKey(deviceType) && adapters.get(deviceType) != null) {
        CoursesRecyclerAdapter adapter = adapters.get(deviceType);
        if (adapter != null) {
          adapter.replaceItems(courses, gridView.getRecyclerView());
        }
      } else {
        // The new adapter reads the list stored just above in coursesByType, which is non-empty
        // because showCourses is only called with courses.
        CoursesRecyclerAdapter adapter = new CoursesRecyclerAdapter(getContext(),
            coursesByType.get(deviceType), R.layout.item_course, 5);
        adapter.setLimit(4);
        adapter.setFocusNavigationEnabled(true);
        adapters.put(deviceType, adapter);
        gridView.setTitle(strTopic);
        gridView.setContentAdapter(adapter);
      }
    }

  }

  /**
   * Empties both maps, clears the grid and hides it, so the next showCourses call can fill the
   * grid again.
   */
  private void clearCourses() {
    coursesByType.clear();
    ViewCoursesBinding binding = (ViewCoursesBinding) this.binding;
    adapters.clear();
    binding.courseGridView.clearContent();
    binding.courseGridView.setVisibility(View.GONE);

  }

}
