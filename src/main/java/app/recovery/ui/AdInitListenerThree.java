/*
 * Ad SDK initialization callback with an empty body. The controller passed in is not kept, and
 * completion for any status leads to no further step.
 */
package app.recovery.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListenerThree implements OnInitializationCompleteListener {

    public AdInitListenerThree(MainController controller) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
