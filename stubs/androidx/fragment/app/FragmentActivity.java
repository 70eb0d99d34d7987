package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity, which no registry here serves: only the type
 * that the served utilcode names, so that its ActivityUtils runs.
 */
public class FragmentActivity extends Activity {
}
