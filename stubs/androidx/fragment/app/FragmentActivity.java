package androidx.fragment.app;

import androidx.activity.ComponentActivity;

/** Stand-in for AndroidX's FragmentActivity (an AAR): a ComponentActivity, no fragments hosted. */
public class FragmentActivity extends ComponentActivity {
}
