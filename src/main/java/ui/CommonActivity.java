package ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import locale.LocaleHelper;

/**
 * Base of the app's screens: each shows in the chosen language and names itself; the up arrow
 * leaves the screen unless the screen handles it (the main screen's opens the drawer).
 */
public abstract class CommonActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public abstract String getTag();
}
