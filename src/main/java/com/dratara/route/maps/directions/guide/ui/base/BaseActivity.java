/*
 * Base activity that sets up the screen from getLayoutId, keeps an id across recreation and gives
 * subclasses shared helpers: fragment swaps into R.id.container, toasts, and one progress dialog
 * at a time. onSaveInstanceState and onResume flip a flag that postOnResume reads, so work that
 * must not run after the state is saved waits for the next resume. The ErrorMvpView methods map
 * onto showToast and the single progressDialog field, which cancelProgressDialog clears.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.helper.LocaleHelper;
import com.dratara.route.maps.directions.guide.utils.DialogFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity implements ErrorMvpView {

    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    /**
     * Shared by every instance in the process; getAndIncrement hands out 0, 1, 2 and so on to
     * activities created fresh, never reusing a number within the process.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * Holds the dialog currently shown, or null; the display methods check it so at most one
     * dialog exists, and only cancelProgressDialog resets it.
     */
    ProgressDialog progressDialog;
    /**
     * Only one deferred task is kept, so a second postOnResume before the resume replaces the
     * first.
     */
    private Runnable mRunOnResume;
    private long mActivityId;
    private boolean mIsAfterOnSavedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity reads back the id it saved, so the same screen keeps one id across
        // rotation; only a fresh start takes a new number from the counter.
        mActivityId = savedInstanceState != null ? savedInstanceState.getLong(KEY_ACTIVITY_ID)
                : NEXT_ID.getAndIncrement();

        mIsAfterOnSavedState = false;

        // Subclasses pick the layout by overriding getLayoutId, and the fragment helpers need that
        // layout to contain R.id.container.
        setContentView(getLayoutId());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach with "en" before the framework
        // keeps it, so resources for this activity come from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_ACTIVITY_ID, mActivityId);
        // From here until the next resume, postOnResume defers work instead of running it.
        mIsAfterOnSavedState = true;
    }

    @Override
    protected void onDestroy() {
        // The log runs only for a real finish, not when the activity is torn down to be recreated
        // for a configuration change.
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", mActivityId);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed again, so postOnResume runs work at once until the state is saved again.
        mIsAfterOnSavedState = false;
        // Running the task and then clearing the field makes each deferred task run once.
        if (mRunOnResume != null) {
            mRunOnResume.run();
            mRunOnResume = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs the runnable right away, or keeps it for the next resume if the instance
     * state has already been saved.
     *
     * @param runnable The code to run.
     */
    public void postOnResume(@Nullable Runnable runnable) {
        // Fragment commits after the state is saved throw IllegalStateException, so while the flag
        // is set the task is stored instead; a null argument then clears any stored task.
        if (mIsAfterOnSavedState) {
            mRunOnResume = runnable;
        } else if (runnable != null) {
            runnable.run();
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack, 0, 0, 0, 0);
    }
    public void replaceFragment(Fragment fragment, boolean addToBackStack, int enterAnim, int exitAnim)
    {
        replaceFragment(fragment,addToBackStack,enterAnim,exitAnim,0,0);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        //set right animation for slide
        if (enterAnim != 0 && exitAnim != 0) {
            // Reached only when enter and exit are both non-zero; pop animations are added only if
            // both of those are non-zero too, so (a, b, 0, c) falls back to the two-argument form
            // with just a and b.
            if (popEnterAnim != 0 && popExitAnim != 0) {
                ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
            } else {
                ft.setCustomAnimations(enterAnim, exitAnim);
            }
        }

        // The fragment's class name serves as both tag and back-stack name, so two fragments of
        // one class share a tag; the shorter overloads pass zeros and so use no custom animation.
        ft.replace(R.id.container, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Unlike replaceFragment, the animations are set unconditionally; a zero value means no
        // animation for that step.
        ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    public void addFragment(Fragment fragment) {
        // Adds with no animation and no back-stack entry.
        addFragment(fragment, false);
    }

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    /**
     * Empty here; subclasses that override must call super, and BaseFragment forwards its errors
     * to this method.
     */
    @CallSuper
    @Override
    public void networkError(Throwable e) {

    }

    @Override
    public void displayToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void displayToast(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    @Override
    public void displayLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    @Override
    public void displayLongToast(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public void showToast(CharSequence text, @Duration int duration) {
        Toast.makeText(this, text, duration).show();
    }

    public void showToast(@StringRes int resId, @Duration int duration) {
        Toast.makeText(this, resId, duration).show();
    }

    @Override
    public void displayProgressDialog(String message) {
        // While a dialog is shown, further calls do nothing, even with a different message.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(this, message);
            progressDialog.show();
        }
    }

    @Override
    public void displayProgressDialog(@StringRes int stringResId) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(this, stringResId);
            progressDialog.show();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next display call build a new dialog.
            progressDialog = null;
        }
    }

    /**
     * Source-only constraint that lets lint check showToast gets LENGTH_SHORT or LENGTH_LONG.
     */
    @IntDef(value = {
            Toast.LENGTH_SHORT,
            Toast.LENGTH_LONG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }
}
