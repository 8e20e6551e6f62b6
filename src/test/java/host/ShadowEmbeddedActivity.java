package host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Host shadow (not the app): an Activity embedded by LocalActivityManager answers getParent() from the real mParent. */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        // For an activity embedded by LocalActivityManager this parent is null, so the real
        // mParent field answers instead.
        Activity parent = super.getParent();
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
    }
}
