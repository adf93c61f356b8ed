// Stand-in for Play Core's split install session state (an app store, absent here). The stand-in
// installs languages only, so moduleNames is empty.
package com.google.android.play.core.splitinstall;

import java.util.Collections;
import java.util.List;

public class SplitInstallSessionState {
    private final int status;
    private final List<String> languages;

    SplitInstallSessionState(int status, List<String> languages) {
        this.status = status;
        this.languages = languages;
    }

    public int status() {
        return status;
    }

    public List<String> languages() {
        return languages;
    }

    public List<String> moduleNames() {
        return Collections.emptyList();
    }
}
