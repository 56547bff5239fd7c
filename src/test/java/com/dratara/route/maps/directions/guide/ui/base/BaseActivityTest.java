/*
 * Robolectric tests of BaseActivity's fragment helpers, its single progress dialog, its deferred
 * on-resume actions and its activity id. Probe fragments record each custom animation they are
 * asked to run, so a test can see which of the enter, exit, pop-enter and pop-exit resources the
 * helpers passed on. A Timber tree is planted in setUp and uprooted in tearDown. It keeps only log
 * messages starting with "Clearing", and the id test parses the number after "id=" in them.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.*;
import android.support.v4.app.*;
import android.view.*;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dratara.route.maps.directions.guide.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Four distinct framework animations, so each recorded "in" or "out" entry shows which of the
     * enter, exit, pop-enter or pop-exit slots was used.
     */
    private static final int IN = android.R.anim.fade_in, OUT = android.R.anim.fade_out,
            POP_IN = android.R.anim.slide_in_left, POP_OUT = android.R.anim.slide_out_right;
    private final List<String> logs = new ArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // All other log output is dropped, so logs only ever holds the "Clearing" lines that
            // the activity id test counts and parses.
            if (message.startsWith("Clearing")) logs.add(message);
        }
    };
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;
    private FragmentManager fm;

    public static class Probe extends Fragment {
        final List<String> anims = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            // A nextAnim of 0 means no custom animation was given, so only real ones are recorded;
            // returning null leaves running the animation to the fragment manager.
            if (nextAnim != 0) anims.add((enter ? "in " : "out ") + nextAnim);
            return null;
        }
    }

    /**
     * A subclass only for its distinct class name, so tag and back-stack name checks can tell it
     * from Probe.
     */
    public static class OtherProbe extends Probe {
    }

    @Before
    public void setUp() {
        Timber.plant(tree);
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        Timber.uproot(tree);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replaceSwapsTheFragmentAndBackRestoresItWithPopAnimations() {
        Probe a = new Probe();
        OtherProbe b = new OtherProbe();
        activity.replaceFragment(a, false);
        idle();
        // Replacing with false adds no back-stack entry.
        assertEquals(0, fm.getBackStackEntryCount());
        activity.replaceFragment(b, true, IN, OUT, POP_IN, POP_OUT);
        idle();
        // The tests expect the tag and the back-stack entry name to be the fragment's class name.
        assertSame(b, fm.findFragmentByTag(OtherProbe.class.getName()));
        assertFalse(a.isAdded());
        assertEquals(OtherProbe.class.getName(), fm.getBackStackEntryAt(0).getName());
        // The forward replace uses only the first two animations: a gets the exit one and b the
        // enter one.
        assertEquals(asList("out " + OUT), a.anims);
        assertEquals(asList("in " + IN), b.anims);

        // Popping reverses b's transaction with the pop slots, so a re-enters with POP_IN and b
        // leaves with POP_OUT, appended after their earlier entries.
        fm.popBackStackImmediate();
        idle();
        assertSame(a, fm.findFragmentById(R.id.container));
        assertEquals(asList("out " + OUT, "in " + POP_IN), a.anims);
        assertEquals(asList("in " + IN, "out " + POP_OUT), b.anims);
    }

    @Test
    public void addStacksOnTopAndBackRemovesOnlyTheAddedOne() {
        Probe a = new Probe();
        OtherProbe b = new OtherProbe();
        activity.addFragment(a);
        activity.addFragment(b, true);
        idle();
        assertTrue(a.isAdded() && b.isAdded());
        // Only b's transaction is reversed, so a stays added.
        fm.popBackStackImmediate();
        assertTrue(a.isAdded());
        assertFalse(b.isAdded());

        Probe c = new Probe();
        // No back-stack entry, and since nothing is replaced only c's enter animation runs; a,
        // already underneath, is given none.
        activity.addFragment(c, false, IN, OUT, POP_IN, POP_OUT);
        idle();
        assertTrue(c.isAdded());
        assertEquals(0, fm.getBackStackEntryCount());
        assertEquals(asList("in " + IN), c.anims);
        assertTrue(a.anims.isEmpty());
    }

    @Test
    public void onlyOneProgressDialogShowsAtATime() {
        activity.displayProgressDialog("Loading");
        // A second call while the first dialog is showing opens no new one, and the first message,
        // "Loading", is kept.
        activity.displayProgressDialog("Again");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(first).getMessage().toString());
        activity.cancelProgressDialog();
        assertFalse(first.isShowing());
        // After a cancel, the next display creates a new dialog instance instead of reusing the
        // dismissed one.
        activity.displayProgressDialog(R.string.processing);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postOnResumeRunsNowOrAfterTheNextResume() {
        List<String> ran = new ArrayList<>();
        activity.postOnResume(() -> ran.add("now"));
        assertEquals(asList("now"), ran);
        // State is saved before stop, so postOnResume now queues its action instead of running it.
        controller.pause().saveInstanceState(new Bundle()).stop();
        activity.postOnResume(() -> ran.add("dropped"));
        activity.postOnResume(() -> ran.add("kept"));
        // Nothing posted while stopped runs early. The test expects only the last posted action,
        // "kept", to survive; "dropped" is replaced by it.
        assertEquals(1, ran.size());
        controller.restart().resume();
        // A second pause and resume runs nothing more, so the queued action runs exactly once.
        controller.pause().resume();
        assertEquals(asList("now", "kept"), ran);
        // While resumed, a posted action runs at once.
        activity.postOnResume(() -> ran.add("resumed"));
        assertEquals(asList("now", "kept", "resumed"), ran);
    }

    @Test
    public void activityIdSurvivesRecreationAndEachFreshStartDrawsTheNext() {
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // Recreation keeps the id, so nothing is logged as cleared.
        controller.recreate();
        assertTrue(logs.isEmpty());
        second.pause().stop().destroy();
        controller.pause().stop().destroy();
        assertEquals(2, logs.size());
        // second was built after controller and is destroyed first. Its id is one higher, e.g.
        // second id=6 is logged first and controller id=5 second, and 6 - 1 = 5.
        assertEquals(idIn(logs.get(0)) - 1, idIn(logs.get(1)));
    }

    private static long idIn(String log) {
        // Takes every character after the first "id=" to the end; parseLong fails if anything
        // follows the number.
        return Long.parseLong(log.substring(log.indexOf("id=") + 3));
    }
}
