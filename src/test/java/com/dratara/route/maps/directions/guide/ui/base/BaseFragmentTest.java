/*
 * Robolectric tests of BaseFragment hosted in a BaseActivity subclass. They cover
 * ButterKnife-style view binding, making the fragment's toolbar the support action bar, a single
 * progress dialog, and toasts. ToolbarFragment builds a layout with a Toolbar first and a TextView
 * with id title second, and it assigns the inherited toolbar field after super.onViewCreated. The
 * hand-written ToolbarFragment_ViewBinding fills label from the title id and clears it on unbind.
 * setUp adds the fragment to Host and idles so its view exists before each test.
 */
package com.dratara.route.maps.directions.guide.ui.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.*;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.dratara.route.maps.directions.guide.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    private Host host;
    private ToolbarFragment fragment;

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The no-action-bar theme must be in place before super.onCreate, because AppCompat
            // refuses to take a Toolbar as the support action bar when the window already has one.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            // Set after super.onCreate; the toolbar test expects this title on the fragment's
            // toolbar.
            setTitle("Host title");
        }
    }

    public static class ToolbarFragment extends BaseFragment {
        TextView label;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.addView(new Toolbar(context));
            root.addView(new TextView(context));
            // The binding below finds label through this id.
            root.getChildAt(1).setId(R.id.title);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            toolbar = (Toolbar) ((ViewGroup) view).getChildAt(0);
        }
    }

    /** What ButterKnife finds for ToolbarFragment, written like the app's bindings. */
    public static class ToolbarFragment_ViewBinding implements Unbinder {
        private ToolbarFragment target;

        /**
         * ButterKnife looks up a class named after the target plus _ViewBinding with a (target,
         * View) constructor, so naming and signature must match.
         */
        public ToolbarFragment_ViewBinding(ToolbarFragment target, View source) {
            this.target = target;
            target.label = source.findViewById(R.id.title);
        }

        @Override
        public void unbind() {
            // Clearing label is how the rebind test sees unbinding happen.
            target.label = null;
            target = null;
        }
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new ToolbarFragment();
        host.addFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewsAreBoundAndReboundWhenTheViewIsRecreated() {
        assertSame(fragment.getView().findViewById(R.id.title), fragment.label);
        // Detaching destroys the fragment's view, which the test expects to unbind and null label.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertNull(fragment.label);
        // Attaching creates a new view, and label is bound again to the title view in that new
        // view.
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertSame(fragment.getView().findViewById(R.id.title), fragment.label);
    }

    @Test
    public void toolbarBecomesTheActionBarWithTheActivityTitle() {
        assertNotNull(fragment.actionBar);
        // The host's support action bar is the very object the fragment holds, and it wraps the
        // fragment's toolbar.
        assertSame(host.getSupportActionBar(), fragment.actionBar);
        assertEquals("Host title", fragment.toolbar.getTitle().toString());
    }

    @Test
    public void onlyOneProgressDialogShowsAtATime() {
        fragment.displayProgressDialog(R.string.processing);
        // The second call while the first dialog shows adds no dialog.
        fragment.displayProgressDialog(R.string.processing);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void toastsGoThroughTheActivity() {
        fragment.displayToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        fragment.displayLongToast(R.string.processing);
        // The resource id is resolved to its text before the toast is shown, with the long
        // duration.
        assertEquals("Processing…", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
