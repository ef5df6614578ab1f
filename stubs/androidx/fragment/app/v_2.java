// Stand-in for the support library's Fragment: a plain framework Fragment.
package androidx.fragment.app;

public class v_2 extends android.app.Fragment {
}
