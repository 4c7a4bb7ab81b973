/*
 * Wraps a plain Dialog to show an end-of-video summary: user nickname, avatar and date, course
 * name, level and duration, and a report of duration, calories and times. A caller constructs it,
 * calls build() to inflate the layout and look up the views, then fills them through setUserInfo,
 * setCourseInfo and setReportInfo. The setters write straight into the views build() found, so
 * they must come after it. show() and dismiss() keep the showing flag in step with the dialog, and
 * build() turns off cancelling so a back press doesn't close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DateUtils;
import app.util.ImageLoader;

import com.sellevan.tv.R;

public class VideoCompleteDialog {

    public final Dialog dialog;
    public final Context context;
    public final Window window;
    /**
     * Tracks only calls made through this class's show() and dismiss(), not the Dialog's own
     * state.
     */
    public boolean showing;

    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView dateText;
    public TextView courseNameText;
    public TextView courseLevelText;
    public TextView courseDurationText;
    public TextView reportDurationText;
    public TextView reportCalText;
    public TextView timesText;
    public VideoCompleteDialog(Context context){
        this.context = context;

        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        window = dialog.getWindow();
    }


    public void show(){
        dialog.show();
        showing = true;
    }

    public void dismiss(){
        dialog.dismiss();
        showing = false;
    }

    public boolean isShowing(){
        return showing;
    }

    /**
     * A null listener is ignored and leaves any earlier key listener in place.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener){
        if (listener != null){
            dialog.setOnKeyListener(listener);
        }
    }
    public VideoCompleteDialog build(){
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_video_complete, null, false);
        ConstraintLayout root = (ConstraintLayout) view.findViewById(R.id.cl_root);
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
        courseLevelText = (TextView) view.findViewById(R.id.tv_course_level);
        courseDurationText = (TextView) view.findViewById(R.id.tv_course_duration);
        reportDurationText = (TextView) view.findViewById(R.id.tv_report_duration);
        reportCalText = (TextView) view.findViewById(R.id.tv_report_cal);
        timesText = view.findViewById(R.id.tv_times);
        dialog.setContentView(view);

        // The root's width and height come from two dimension resources, so the box keeps a fixed
        // size regardless of the window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.value_944),
                context.getResources().getDimensionPixelSize(R.dimen.value_853));
        root.setLayoutParams(params);
        if(window != null){
            window.setGravity(Gravity.CENTER);
        }
        disableCancel();

        return this;
    }

    private void disableCancel() {
        dialog.setCancelable(false);
    }

    public Context getContext(){
        return context;
    }

    public void  setUserInfo( String nickname, String avatarUrl ,String date ){
        // A null nickname shows the no_login string instead.
        nicknameText.setText(nickname == null ? getContext().getString(R.string.no_login) : nickname);
        dateText.setText(date);
        // The avatar size passed to the loader is half the value_115 dimension, using integer
        // division. If it resolves to 115 px, the size is 57.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.value_115) / 2 ;
        ImageLoader.loadAvatar(context, size, avatarImage, avatarUrl);
    }

    public void setCourseInfo(String courseName, String  courseLevel, String courseDuration){
        courseNameText.setText(courseName);
        courseLevelText.setText(courseLevel);
        courseDurationText.setText(courseDuration);
    }

    public void setReportInfo(Integer duration, String calories, String times ){
        // The duration is taken as a count of seconds and formatted by DateUtils.formatSeconds.
        reportDurationText.setText(DateUtils.formatSeconds(duration));
        reportCalText.setText(calories);
        timesText.setText(times);
    }
}
