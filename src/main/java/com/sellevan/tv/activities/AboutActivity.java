/*
 * Shows an about screen with the app version and four focusable text items; selecting one opens
 * WebViewActivity on a bundled HTML page from the app's assets. The data-bound layout is handed
 * this activity as its event handler, and focus toggles each text view between white and the focus
 * color.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sellevan.tv.R;
import com.sellevan.tv.SportsApplication;
import com.sellevan.tv.databinding.AcAboutBinding;

public class AboutActivity extends BaseActivity {
    public AcAboutBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_about);
        // Hands this activity to the layout as its event handler, which is how the selection and
        // focus overrides below receive view events.
        binding.setEventHandler(this);
        showAppVersion();
    }

    /**
     * 显示app版本
     */
    private void showAppVersion() {
        // The cast throws ClassCastException unless the application object is a SportsApplication.
        SportsApplication application = (SportsApplication) getApplication();
        binding.versionView.setText(application.getVersionName());
    }

    @Override
    public void onItemSelected(Object item) {
        if (!(item instanceof View)) {
            return;
        }
        int id = ((View) item).getId();
        Intent intent = new Intent(this, WebViewActivity.class);
        if (id == R.id.tv_privacy_policy) {
            intent.putExtra("url", "file:///android_asset/privacy/privacy_policy.html");
        } else if (id == R.id.tv_disclaimer_prenatal) {
            intent.putExtra("url", "file:///android_asset/privacy/disclaimer_prenatal.html");
        } else if (id == R.id.tv_train_risk) {
            intent.putExtra("url", "file:///android_asset/privacy/train_risk.html");
        } else if (id == R.id.tv_lesson_notice) {
            intent.putExtra("url", "file:///android_asset/privacy/lesson_notice.html");
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!(view instanceof TextView)) {
            return;
        }
        // The focused item turns white and an unfocused one goes back to the focus color.
        if (hasFocus) {
            ((TextView) view).setTextColor(getResources().getColor(android.R.color.white));
        } else {
            ((TextView) view).setTextColor(getResources().getColor(R.color.color_focus));
        }
    }
}
