/*
 * Tests the settings screen, reached through SessionTest.openSettings after a login. It covers
 * sending feedback and going home from its success screen, opening and closing about us, and
 * clearing the cache only after the dialog is confirmed. It also checks where the success screen's
 * back press leads for each succeedfrom value. Each check either idles the main looper or calls
 * settle, so the clicks' effects are visible when asserted.
 */
package com.peldevik.thumb;

import static com.peldevik.thumb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldevik.thumb.activity.AboutUsActivity;
import com.peldevik.thumb.activity.FeedBackActivity;
import com.peldevik.thumb.activity.MainActivity;
import com.peldevik.thumb.activity.SettingActivity;
import com.peldevik.thumb.activity.SucceedActivity;
import com.peldevik.thumb.fragment.FeedbackSucceedFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends BackendTest {

    /**
     * Whether the given tab button of MainActivity is checked; tests use it to tell which tab is
     * shown.
     */
    private static boolean checked(MainActivity main, int tab) {
        return ((RadioButton) main.findViewById(tab)).isChecked();
    }

    @Test
    public void feedbackIsSentAndItsSuccessScreenGoesHome() throws Exception {
        MainActivity[] main = new MainActivity[1];
        SettingActivity settings = SessionTest.openSettings(server, main);
        settings.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        feedback.findViewById(R.id.submit).performClick();
        // The empty submit is refused at once with a toast, so this assert needs no settle.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.submit).performClick();
        // Waits for the feedback request and its callback, which finishes the feedback screen and
        // starts the success screen.
        settle();
        assertTrue(feedback.isFinishing());
        SucceedActivity succeed = follow(feedback, SucceedActivity.class);
        assertTrue(succeed.getSupportFragmentManager().findFragmentByTag("FEEDBACK") instanceof FeedbackSucceedFragment);
        succeed.onBackPressed();
        // Runs what the back press posted to the main looper before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(succeed, MainActivity.class);
        assertTrue(checked(main[0], R.id.rb_mine));
    }

    @Test
    public void aboutUsOpensFromSettings() throws Exception {
        SettingActivity settings = SessionTest.openSettings(server, new MainActivity[1]);
        settings.findViewById(R.id.rl_aboutus).performClick();
        AboutUsActivity about = follow(settings, AboutUsActivity.class);
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesItOnlyWhenConfirmed() throws Exception {
        // The file is written before the settings screen opens, so its size label is computed with
        // it present: 3 * 1024 * 1024 = 3,145,728 bytes, divided by 1024 twice gives 3.0, shown as
        // 3.0MB.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "img").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "img/a.jpg"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = SessionTest.openSettings(server, new MainActivity[1]);
        TextView size = settings.findViewById(R.id.tv_cache);
        assertEquals("3.0MB", size.getText().toString());
        settings.findViewById(R.id.rl_clean).performClick();
        // The negative button dismisses without clearing: the label and the file stay.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3.0MB", size.getText().toString());
        assertTrue(new File(cache, "img/a.jpg").exists());
        settings.findViewById(R.id.rl_clean).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0.0Byte", size.getText().toString());
        // Confirming empties the cache directory completely, including the img subdirectory
        // itself, and the label drops to 0.0Byte.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void theSuccessScreensBackGoesWhereItsOriginSays() throws Exception {
        MainActivity main = follow(logIn(server, "13800000001"), MainActivity.class);
        for (String from : new String[] {"outofcash", "projectissue", "support"}) {
            // The square tab is shown first each time, so a back press that goes home shows up as
            // the first tab, rb_muzhi, becoming checked.
            showTab(main, R.id.rb_square);
            // The success screen is opened directly with the extra, not through a payment or
            // feedback flow.
            SucceedActivity succeed = open(SucceedActivity.class, new Intent().putExtra("succeedfrom", from)).get();
            succeed.onBackPressed();
            settle();
            // outofcash only finishes and starts nothing, leaving the square tab; projectissue and
            // support start MainActivity, and main shows its first tab.
            if (from.equals("outofcash")) {
                assertTrue(succeed.isFinishing());
                assertNull(shadowOf(succeed).getNextStartedActivity());
                assertTrue(checked(main, R.id.rb_square));
            } else {
                nextStarted(succeed, MainActivity.class);
                assertTrue(checked(main, R.id.rb_muzhi));
            }
        }
    }
}
