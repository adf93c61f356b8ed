/*
 * Screen that lists languages with flags and switches the app's language when one is tapped. A tap
 * shows a spinner, then either applies the language at once if its resources are already installed
 * or asks Play's SplitInstallManager to install that language. The install listener, registered
 * only between onResume and onPause, applies the language once the status is INSTALLED, or hides
 * the spinner and shows a message on FAILED. Applying a language goes through LocaleHelper and
 * then offers a dialog that schedules a relaunch into SplashActivity and ends the process, so the
 * new locale is picked up on startup. The action bar and status bar take their colours from the
 * primary colour in the settings.
 */
package com.velvatra.casttv;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import locale.LocaleHelper;

import com.velvatra.casttv.adapter.LanguageAdapter;
import com.velvatra.casttv.misc.Utils;
import com.velvatra.casttv.setting.SettingsActivity;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import base.BaseActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements LanguageAdapter.OnLanguageClickListener {
    public static final String TAG = "LanguageActivity";
    public RecyclerView languageList;
    public LanguageAdapter adapter;
    public List<String> languageCodes, languageNames;
    /**
     * Passed to LanguageAdapter along with the language name and code arrays read from resources.
     */
    public final int[] flagResources = new int[]{R.drawable.ic_uk_flag, R.drawable.ic_gr_flag
            , R.drawable.ic_fr, R.drawable.ic_ja, R.drawable.ic_korean_flag, R.drawable.ic_indonesia_flag,
            R.drawable.ic_russia_flag, R.drawable.ic_spain_flag, R.drawable.ic_portugal_flag};
    public Drawable background;
    public SplitInstallManager installManager;
    public ProgressBar progressBar;
    public SplitInstallStateUpdatedListener installListener = new SplitInstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(@NonNull SplitInstallSessionState state) {

            // An empty language list means the session installs modules; their names are joined
            // only to fill langCode, and only language sessions lead to applyLanguage.
            boolean langsInstall = !state.languages().isEmpty();
            String langCode = langsInstall ? state.languages().get(0) : String.join(" - ", state.moduleNames());

            // Other statuses, such as downloading or installing, are ignored, so the spinner stays
            // up until INSTALLED or FAILED arrives.
            if (state.status() == SplitInstallSessionStatus.INSTALLED) {

                if (langsInstall) {
                    onLanguageInstalled(LanguageActivity.this, langCode);
                } else Log.d(TAG, "onStateUpdate langsInstall empty.");

            } else if (state.status() == SplitInstallSessionStatus.FAILED) {
                onInstallFailed();
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        applyThemeColor();
        setupViews();
        // Created after setupViews and before onResume, which is the first place that uses it.
        installManager = SplitInstallManagerFactory.create(this);
    }

    @Override
    public void onPause() {
        // Paired with registerListener in onResume, so the listener is active only while the
        // screen is resumed.
        installManager.unregisterListener(installListener);
        super.onPause();
    }

    public static void onLanguageInstalled(LanguageActivity activity, String langCode) {
        activity.applyLanguage(langCode);
    }

    @Override
    public void onResume() {
        installManager.registerListener(installListener);
        super.onResume();
    }

    public final void applyThemeColor() {
        int color = SettingsActivity.getPrimaryColor(this);
        ColorDrawable newColor = new ColorDrawable(color);
        if (getSupportActionBar() != null) {
            // The first call sets a plain colour; later calls cross-fade from the previous colour
            // over 200 ms.
            if (background == null) {
                getSupportActionBar().setBackgroundDrawable(newColor);
            } else {
                TransitionDrawable transitionDrawable =
                        new TransitionDrawable(new Drawable[]{background, newColor});
                getSupportActionBar().setBackgroundDrawable(transitionDrawable);
                transitionDrawable.startTransition(200);
            }
        }
        background = newColor;
        updateStatusBarColor();
    }

    /**
     * Shown by changeLanguage and hidden again by applyLanguage or a failed install, so the calls
     * must stay paired.
     */
    public final void toggleProgress() {
        // VISIBLE becomes GONE, and any other state (GONE or INVISIBLE) becomes VISIBLE.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        } else progressBar.setVisibility(View.VISIBLE);
    }

    /** A failed or refused install hides the spinner again and tells the user. */
    private void onInstallFailed() {
        toggleProgress();
        Toast.makeText(this, "Cannot change the language, please contact to us.", Toast.LENGTH_SHORT).show();
    }

    public final void setupViews() {
        languageNames = Arrays.asList(getResources().getStringArray(R.array.array_language));
        languageCodes = Arrays.asList(getResources().getStringArray(R.array.array_language_code));
        progressBar = findViewById(R.id.progress);
        languageList = findViewById(R.id.rvLanguages);
        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        languageList.setHasFixedSize(true);
        adapter = new LanguageAdapter(this, languageNames, languageCodes, flagResources);
        adapter.setOnLanguageClickListener(this);
        languageList.setAdapter(adapter);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    public final void changeLanguage(String lang) {
        toggleProgress();
        // An already installed language skips the store request, and applyLanguage hides the
        // spinner shown above.
        List<String> installedLang = installManager.getInstalledLanguages();
        if (installedLang.contains(lang)) {
            applyLanguage(lang);
            return;
        }
        // Locale.forLanguageTag turns a code such as "fr" into the Locale that the request needs.
        SplitInstallRequest request = SplitInstallRequest.newBuilder()
                .addLanguage(Locale.forLanguageTag(lang))
                .build();

        // The outcome arrives through installListener, which calls applyLanguage once the status
        // is INSTALLED. A request that the store refuses at once gets no session updates.
        installManager.startInstall(request).addOnFailureListener(e -> onInstallFailed());
    }

    public final void applyLanguage(String langCode) {
        // The locale is set first; the spinner is then hidden and the restart prompt shown, since
        // the change takes full effect only in a new process.
        LocaleHelper.setLocale(this, langCode);
        toggleProgress();
        showRebootDialog();
    }

    @Override
    public void onLanguageClickListener(String lang) {
        this.changeLanguage(lang);
    }

    public void updateStatusBarColor() {// Modify status bar color
        int currentColor = SettingsActivity.getPrimaryColor(this);
        // The status bar colour is derived from the same primary colour as the action bar.
        int color = com.velvatra.casttv.misc.Utils.getStatusBarColor(currentColor);
        this.getWindow().setStatusBarColor(color);
    }
    public final void showRebootDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_message_reboot)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Schedules SplashActivity 100 ms ahead, then ends the process, so the
                        // relaunch starts a fresh process that applies the new locale;
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request
                        // code 123456.
                        Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                getApplicationContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        mgr.setExact(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                        System.exit(0);
                    }
                });
        builder.create().show();
    }
}
