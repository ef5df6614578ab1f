// Stand-in for the support library's base activity: a plain Activity.
package e;

import android.app.Activity;

public class k_2 extends Activity {
}
