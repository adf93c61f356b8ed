/*
 * Shows the About screen: it tints the action and status bars with the user's primary color, shows
 * the installed version, and routes taps on the rate, share, feedback, sponsor and privacy rows.
 * onCreate inflates the layout, then runs applyActionBarColor and then setupViews. Launches made
 * through this activity's startActivity are dropped when Utils.isIntentAvailable rejects the
 * intent.
 */
package com.velvatra.casttv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import com.velvatra.casttv.misc.Analytics;
import com.velvatra.casttv.misc.Utils;
import com.velvatra.casttv.setting.SettingsActivity;

import ui.CommonActivity;

public class AboutActivity extends CommonActivity implements View.OnClickListener {
    public static final String TAG = AboutActivity.class.getSimpleName();
    public Drawable background;

    /**
     * The first call has no previous drawable, so the color is set directly. Later calls
     * cross-fade from the last color to the new one over 200 ms. The new ColorDrawable is kept in
     * background so the next call fades from it, and the status bar is then retinted to match.
     */
    public final void applyActionBarColor() {
        int color =  SettingsActivity.getPrimaryColor(this);
        ColorDrawable cd = new ColorDrawable(color);

        if (background == null)
            getSupportActionBar().setBackgroundDrawable(cd);
        else {
            TransitionDrawable td = new TransitionDrawable(
                    new Drawable[] { background, cd });
            getSupportActionBar().setBackgroundDrawable(td);
            td.startTransition(200);
        }

        background = cd;
        applyStatusBarColor();
    }

    /**
     * Returns the installed versionName, or the fixed default when the package lookup throws.
     * versionName itself can be null, which setupViews treats as empty.
     */
    public final String getAppVersion() {
        PackageManager packageManager = getPackageManager();
        String version = "1.1.0";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    @SuppressLint("SetTextI18n")
    public final void setupViews() {
        TextView tvRate = findViewById(R.id.action_rate);
        TextView tvShare = findViewById(R.id.action_share);
        TextView tvFeedback = findViewById(R.id.action_feedback);
        TextView tvSponsor = findViewById(R.id.action_sponsor);
        TextView tvPolicy = findViewById(R.id.action_policy);
        TextView version = findViewById(R.id.version);

        // TextUtils.isEmpty also covers a null version. INVISIBLE hides the label but keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(getAppVersion())) {
            version.setText(getString(R.string.app_version) + getAppVersion());
        } else {
            version.setVisibility(View.INVISIBLE);
        }

        tvRate.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvSponsor.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);

        // The sponsor row still gets the listener, but GONE removes it from the layout, so it
        // cannot be tapped.
        tvSponsor.setVisibility(View.GONE);
    }

    /**
     * Uses the app's default primary color, not the user's setting as applyStatusBarColor does.
     */
    public void setDefaultStatusBarColor() {
        final int tintColor = Utils.getStatusBarColor(SettingsActivity.getDefaultPrimaryColor());
            getWindow().setStatusBarColor(tintColor);
    }

    public void applyStatusBarColor() {
        final int tintColor = Utils.getStatusBarColor(SettingsActivity.getPrimaryColor(this));
            getWindow().setStatusBarColor(tintColor);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Rate, share and sponsor log an analytics event; feedback and privacy do not.
        switch (v.getId()) {
            case R.id.action_rate:
                Utils.openAppStore(this);
                Analytics.logEvent("app_rate");
                break;
            case R.id.action_share:
                // The message is the localized share text, a space and the app's share link, sent
                // as plain text through a chooser.
                String message = getResources().getString(R.string.share_app_msg) + " " +
                        Utils.getAppShareUri().toString();
                new ShareCompat.IntentBuilder(this)
                        .setChooserTitle(getResources().getString(R.string.share_app_title))
                        .setText(message)
                        .setType("text/plain")
                        .startChooser();

                Analytics.logEvent("app_share");
                break;
            case R.id.action_feedback:
                Utils.openFeedback(this, getResources().getString(R.string.email_support),
                        getResources().getString(R.string.feedback_title),
                        getResources().getString(R.string.feedback_subject));
                break;
            case R.id.action_sponsor:
                Analytics.logEvent("app_sponsor");
                break;
            case R.id.action_policy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The action bar can be absent, so the up arrow is only enabled when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        applyActionBarColor();
        setupViews();
    }

    @Override
    public void startActivity(Intent intent) {
        // Intents that Utils.isIntentAvailable rejects are silently ignored instead of being
        // started.
        if (Utils.isIntentAvailable(this, intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
