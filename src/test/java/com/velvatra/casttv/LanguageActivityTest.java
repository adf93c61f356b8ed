/*
 * Exercises LanguageActivity's list of nine languages and its flow of installing a language split
 * through SplitInstallManager before applying it. Install status updates arrive as main-looper
 * tasks, so each test idles before checking the outcome. A success stores the language with
 * LocaleHelper, sets the default Locale and shows a reboot dialog; a failure only toasts. The
 * @After hook restores the default Locale, which applying a language changes for the whole JVM.
 */
package com.velvatra.casttv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import locale.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static View row(LanguageActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row with no bound view, and this
        // helper then throws.
        return activity.languageList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks every sign of an applied language: stored, made the default Locale, progress hidden
     * and the reboot dialog showing.
     */
    private static void assertAppliedWithDialog(LanguageActivity activity, String lang) {
        assertEquals(lang, LocaleHelper.getLanguage(activity));
        assertEquals(lang, Locale.getDefault().toLanguageTag());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_message_reboot), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void listsNineLanguagesAndInstallsANewOneBeforeApplyingIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(9, activity.languageList.getAdapter().getItemCount());
        // Position 2 is French.
        assertEquals("Français", ((TextView) row(activity, 2).findViewById(R.id.name)).getText().toString());

        row(activity, 2).performClick();
        // A language not yet installed shows progress and applies nothing until the install
        // completes.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(LocaleHelper.getLanguage(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        idle(); // the store's status updates end in INSTALLED
        assertAppliedWithDialog(activity, "fr");
        assertTrue(activity.installManager.getInstalledLanguages().contains("fr"));
    }

    @Test
    public void anInstalledLanguageIsAppliedAtOnce() {
        // Installing Japanese beforehand makes it already present, so a tap on row 3 applies it
        // without an install.
        SplitInstallManagerFactory.create(RuntimeEnvironment.getApplication())
                .startInstall(SplitInstallRequest.newBuilder().addLanguage(Locale.JAPANESE).build());
        idle();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        row(activity, 3).performClick();
        assertAppliedWithDialog(activity, "ja"); // without waiting for the store
    }

    @Test
    public void aFailedInstallToastsAndAppliesNothing() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Called directly with a language the install cannot provide; the failure toasts and
        // applies nothing.
        activity.onLanguageClickListener("it"); // not shipped with the app
        idle();
        assertEquals("Cannot change the language, please contact to us.", ShadowToast.getTextOfLatestToast());
        assertNull(LocaleHelper.getLanguage(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aSecondTapWhileInstallingIsRefusedAtOnce() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        row(activity, 2).performClick();
        // A second tap during an install is refused with a toast, while the first install still
        // completes.
        row(activity, 4).performClick(); // the store runs one session at a time
        idle();
        assertAppliedWithDialog(activity, "fr");
        assertEquals("Cannot change the language, please contact to us.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUpdateIsActedOnWhilePaused() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity activity = controller.get();
        row(activity, 4).performClick();
        controller.pause();
        idle();
        // Updates that arrived while paused are not acted on after resume, so nothing is applied.
        controller.resume();
        idle();
        assertNull(LocaleHelper.getLanguage(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
