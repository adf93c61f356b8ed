/*
 * Runs AboutActivity under Robolectric and checks what it shows and which intents its actions
 * start. The first rate click starts nothing, because no handler resolves. resolvable then
 * registers handlers so the later clicks succeed. Each getNextStartedActivity call takes the next
 * recorded intent, which ties the assertions to the order of clicks. Other tests check that the up
 * arrow finishes the screen and that a language set through LocaleHelper reaches the activity's
 * configuration.
 */
package com.velvatra.casttv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.velvatra.casttv.misc.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Locale;

import locale.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void opensWithVersionAndEachActionStartsItsIntent() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        ShadowActivity shadow = shadowOf(activity);

        // nothing handles an intent: it is dropped
        activity.findViewById(R.id.action_rate).performClick();
        assertNull(shadow.getNextStartedActivity());

        // Registering the view intent on the share URI and the chooser lets rate, share and
        // feedback all find a handler.
        resolvable(activity, new Intent(Intent.ACTION_VIEW, Utils.getAppShareUri())); // a browser, no store app
        resolvable(activity, new Intent(Intent.ACTION_CHOOSER));
        activity.findViewById(R.id.action_rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        // Rate starts the view intent directly, not wrapped in a chooser.
        assertEquals(Utils.getAppShareUri(), rate.getData());

        activity.findViewById(R.id.action_share).performClick();
        // Share and feedback are wrapped in choosers, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Utils.getAppShareUri().toString()));

        activity.findViewById(R.id.action_feedback).performClick();
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The address is compared with the data's scheme-specific part, the text after the scheme.
        assertEquals(activity.getString(R.string.email_support), mail.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.action_policy).performClick();
        Intent policy = shadow.getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // The started policy intent is reused to build PrivacyActivity, whose text must be the
        // privacy_policy string.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get();
        assertEquals(privacy.getString(R.string.privacy_policy),
                ((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString());
    }

    @Test
    public void upArrowLeavesTheScreen() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArrayList<View> up = new ArrayList<>();
        // The up button is found by its content description, the AppCompat up string.
        activity.getWindow().getDecorView().findViewsWithText(up,
                activity.getString(androidx.appcompat.R.string.abc_action_bar_up_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensShowTheChosenLanguage() {
        Locale before = Locale.getDefault();
        try {
            // The language is set before the activity is built, so its configuration starts in
            // French.
            LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "fr");
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // The default Locale is restored so that a changed default does not leak into other
            // tests.
            Locale.setDefault(before);
        }
    }

    private static void resolvable(AboutActivity activity, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.handler";
        info.activityInfo.name = "org.example.handler.Main";
        // Adds a resolve entry so the shadow package manager reports a handler for exactly this
        // intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
