// Stand-in for an outside base class, used as the grid's scroll host: the view (d), what a
// running fling holds (b), scroll state reports (c) and the scrolling cache (a), done by the subclass.
package com.google.android.gms.internal.ads;

public abstract class i_2 {
    public Object d;
    public Object b;

    public abstract void c(int state);

    public abstract void a();
}
