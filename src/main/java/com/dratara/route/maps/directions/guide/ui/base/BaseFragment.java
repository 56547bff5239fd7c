/*
 * Base fragment that binds views with ButterKnife, installs a subclass-provided toolbar as the
 * host's action bar, and routes the home button to back navigation. Toasts and network errors go
 * through the hosting BaseActivity, while each fragment owns its own progress dialog. The host
 * must be a BaseActivity, since several methods cast getActivity to it.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dratara.route.maps.directions.guide.utils.DialogFactory;

public class BaseFragment extends Fragment implements ErrorMvpView {


    protected Unbinder unbinder;
    protected Toolbar toolbar;
    @Nullable
    protected ActionBar actionBar;
    ProgressDialog progressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens once per view; onDestroyView unbinds and nulls the unbinder so a
        // recreated view is bound again.
        if (unbinder == null && view != null) {
            unbinder = ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        BaseActivity activity = (BaseActivity) getActivity();

        // Subclasses must assign toolbar before this runs, for example through a ButterKnife
        // binding in onViewCreated, or no action bar is set.
        if (toolbar != null) {

            activity.setSupportActionBar(toolbar);

            actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                // The toolbar shows the host activity's title, not a fragment title.
                actionBar.setTitle(activity.getTitle());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like the back button, and returning true stops further handling of
            // the item.
            getActivity().onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void networkError(Throwable e) {
        // Errors are passed up so the activity's handling applies to every fragment.
        getBaseActivity().networkError(e);
    }

    @Override
    public void displayToast(String text) {
        getBaseActivity().showToast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void displayToast(@StringRes int resId) {
        getBaseActivity().showToast(resId, Toast.LENGTH_SHORT);

    }

    @Override
    public void displayLongToast(String text) {
        getBaseActivity().showToast(text, Toast.LENGTH_LONG);

    }

    @Override
    public void displayLongToast(@StringRes int resId) {
        getBaseActivity().showToast(resId, Toast.LENGTH_LONG);

    }

    @Override
    public void displayProgressDialog(String message) {
        // This dialog is separate from the activity's, so a fragment and its host can each show
        // one at the same time.
        if (progressDialog == null) {

            progressDialog = DialogFactory.createProgressDialog(getContext(), message);
            progressDialog.show();
        }
    }

    @Override
    public void displayProgressDialog(@StringRes int stringResId) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(getContext(), stringResId);
            progressDialog.show();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
