/*
 * Robolectric tests that the bottom navigation bar's CoordinatorLayout behavior hides the bar on a
 * downward content scroll and shows it on an upward one. The behavior only accepts nested scrolls
 * whose axes are exactly vertical. setUp builds MainActivity and finds the bar, its coordinator
 * parent and the content container, then checks that the attached behavior is a
 * BottomNavigationBehavior. scroll() sends one nested pre-scroll through the coordinator, as a
 * scrolling list would, and then lets a second of looper time pass.
 */
package com.dratara.route.maps.directions.guide.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.*;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.view.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationBehaviorTest {
    private BottomNavigationView navigation;
    private CoordinatorLayout coordinator;
    private View content;

    @Before
    public void setUp() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        navigation = home.findViewById(R.id.navigation);
        coordinator = (CoordinatorLayout) navigation.getParent();
        content = home.findViewById(R.id.container);
        assertTrue(((CoordinatorLayout.LayoutParams) navigation.getLayoutParams()).getBehavior()
                instanceof BottomNavigationBehavior);
    }

    /** A nested pre-scroll from the content, as a scrolling list in the container sends it. */
    private void scroll(int dy) {
        coordinator.onNestedPreScroll(content, 0, dy, new int[2]);
        // Advancing the main looper clock by a second lets any translation animation the behavior
        // started finish before translationY is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scrollingDownHidesAndScrollingUpShows() {
        assertTrue(navigation.getHeight() > 0);
        // The start must be accepted, because CoordinatorLayout only dispatches the following
        // pre-scrolls to behaviors that took the nested scroll.
        assertTrue(coordinator.onStartNestedScroll(content, content, ViewCompat.SCROLL_AXIS_VERTICAL));
        scroll(30);
        // A positive dy moves the bar down by exactly its own height, so a bar of height h ends at
        // translationY h, fully below the screen.
        assertEquals(navigation.getHeight(), navigation.getTranslationY(), 0.01f);
        scroll(-30);
        assertEquals(0f, navigation.getTranslationY(), 0.01f);
    }

    @Test
    public void onlyPurelyVerticalScrollsAreTracked() {
        assertFalse(coordinator.onStartNestedScroll(content, content, ViewCompat.SCROLL_AXIS_HORIZONTAL));
        // The horizontal start was refused, so this 30 px pre-scroll never reaches the behavior
        // and the bar stays at 0.
        scroll(30);
        assertEquals(0f, navigation.getTranslationY(), 0.01f);
        // A mask with both axes is refused too, so the axes must equal vertical rather than merely
        // include it.
        assertFalse(coordinator.onStartNestedScroll(content, content,
                ViewCompat.SCROLL_AXIS_VERTICAL | ViewCompat.SCROLL_AXIS_HORIZONTAL));
    }
}
