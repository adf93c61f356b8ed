// Stand-in for Play Core's split install request (an app store, absent here): the languages asked for.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplitInstallRequest {
    private final List<Locale> languages;

    private SplitInstallRequest(List<Locale> languages) {
        this.languages = languages;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Locale> getLanguages() {
        return languages;
    }

    /**
     * Takes languages only; the Play Core builder also takes module names through addModule.
     */
    public static class Builder {
        private final List<Locale> languages = new ArrayList<>();

        public Builder addLanguage(Locale locale) {
            languages.add(locale);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(new ArrayList<>(languages));
        }
    }
}
