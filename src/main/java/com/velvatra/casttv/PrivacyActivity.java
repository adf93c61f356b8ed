/*
 * Shows a static privacy layout with an up button when an action bar exists, and reports its class
 * name as its tag.
 */
package com.velvatra.casttv;

import android.os.Bundle;

import ui.CommonActivity;

/** Shows the privacy policy. */
public class PrivacyActivity extends CommonActivity {
    public static final String TAG = PrivacyActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The action bar can be absent depending on the theme, so it is checked first.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
