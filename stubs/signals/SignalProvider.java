// Stand-in for the ad SDK's view signal source: the size of a view.
package signals;

import android.view.View;

public class SignalProvider {
    public final View view;

    public SignalProvider(View view) {
        this.view = view;
    }

    public String getViewSignals() {
        return view.getWidth() + "x" + view.getHeight();
    }
}
