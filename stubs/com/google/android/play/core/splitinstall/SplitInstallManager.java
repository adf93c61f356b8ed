// Stand-in for Play Core's split install manager (an app store, absent here). The app "ships" the
// languages of its string array "array_language_code": installing one of those posts PENDING,
// DOWNLOADING, INSTALLING and INSTALLED to the listeners registered at each step (on the main
// thread) and keeps it as installed; any other language gets FAILED. Like the store, it runs one
// session at a time: a request made while one is active fails at once.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplitInstallManager {
    private static final String PREFS = "splitinstall";
    private static final String KEY_LANGUAGES = "languages";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private int sessionId;
    private boolean active;

    SplitInstallManager(Context context) {
        this.context = context;
    }

    public List<String> getInstalledLanguages() {
        return new ArrayList<>(prefs().getStringSet(KEY_LANGUAGES, Collections.emptySet()));
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        if (active) return Tasks.forException(new IllegalStateException("Another install session is active"));
        active = true;
        List<String> languages = new ArrayList<>();
        for (Locale locale : request.getLanguages()) languages.add(locale.toLanguageTag());
        int[] steps = shipped().containsAll(languages)
                ? new int[]{SplitInstallSessionStatus.PENDING, SplitInstallSessionStatus.DOWNLOADING,
                        SplitInstallSessionStatus.INSTALLING, SplitInstallSessionStatus.INSTALLED}
                : new int[]{SplitInstallSessionStatus.PENDING, SplitInstallSessionStatus.FAILED};
        for (int status : steps) {
            handler.post(() -> {
                if (status == SplitInstallSessionStatus.INSTALLED) {
                    Set<String> installed = new HashSet<>(getInstalledLanguages());
                    installed.addAll(languages);
                    prefs().edit().putStringSet(KEY_LANGUAGES, installed).apply();
                }
                if (status == steps[steps.length - 1]) active = false;
                SplitInstallSessionState state = new SplitInstallSessionState(status, languages);
                for (SplitInstallStateUpdatedListener listener : listeners) listener.onStateUpdate(state);
            });
        }
        return Tasks.forResult(++sessionId);
    }

    private Set<String> shipped() {
        int id = context.getResources().getIdentifier("array_language_code", "array", context.getPackageName());
        if (id == 0) return Collections.emptySet();
        Set<String> tags = new HashSet<>();
        for (String code : context.getResources().getStringArray(id)) tags.add(Locale.forLanguageTag(code).toLanguageTag());
        return tags;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
