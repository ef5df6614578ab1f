/*
 * Wraps the platform's default thread factory so that every thread it makes is named
 * ScionFrontendApi and keeps the default's other settings.
 */
package app.auth;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FrontendThreadFactory implements ThreadFactory {
    public final Object defaultFactory = Executors.defaultThreadFactory();

    public FrontendThreadFactory(int unused) {}

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = ((ThreadFactory) defaultFactory).newThread(runnable);
        newThread.setName("ScionFrontendApi");
        return newThread;
    }
}
