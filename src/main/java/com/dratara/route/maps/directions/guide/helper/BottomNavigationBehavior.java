/*
 * Hides a BottomNavigationView by sliding it down while content scrolls down, and slides it back
 * when content scrolls up. CoordinatorLayout first asks onStartNestedScroll whether to follow a
 * nested scroll, and only then passes each pre-scroll delta to onNestedPreScroll, which picks the
 * direction and starts the matching animation.
 */
package com.dratara.route.maps.directions.guide.helper;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BottomNavigationBehavior extends  CoordinatorLayout.Behavior<BottomNavigationView>{

    public BottomNavigationBehavior()
    {
        super();

    }
    public BottomNavigationBehavior(Context context, AttributeSet attributeSet)
    {
        super(context,attributeSet);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child,
                                   View dependency) {
        // Any FrameLayout sibling counts as a dependency, so the coordinator lays this bar out
        // after that view.
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Only the sign of dy matters: zero leaves the bar alone, and consumed is never written,
        // so the whole scroll still reaches its target.
        if(dy < 0)
        {
            //Scroll Up
            showBottomNavigationView(child);
        }    else if(dy > 0)
        {
            // Scroll Down
            hideBottomNavigationView(child);
        }

    }


    private void hideBottomNavigationView(BottomNavigationView view)
    {
        // Translating by the bar's own height moves it fully below its resting place; before
        // layout the height is 0 and the bar does not move.
        view.animate().translationY(view.getHeight());

    }

    private  void showBottomNavigationView(BottomNavigationView view)
    {
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        // This is exact equality, so a scroll flagged on both axes returns false and gets no later
        // callbacks.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }


}
