/*
 * Bundles several small callback implementations with static helpers for finding a NavController
 * from a View and for getting a class loader from a shared background thread. The class-loader
 * path runs getLoader, then loadClassLoader, then createLoaderThread. getLoader caches its result
 * in cachedClassLoader, loadClassLoader keeps the thread in loaderThread, and createLoaderThread
 * finds or starts a thread named "GmsDynamite" in a group named "dynamiteLoader" under the main
 * thread's group. All three are static synchronized on the class, so concurrent first calls do not
 * race to create the thread.
 */
package dynamite.loader;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.collection.SparseArrayCompat;

import util.Checks;

import com.google.android.gms.internal.ads.gr0;
import com.google.android.gms.internal.ads.h70;
import com.google.android.gms.internal.ads.ow0;
import com.google.android.gms.internal.ads.rl0;
import com.google.android.gms.internal.ads.sk2;
import com.google.android.gms.internal.ads.ue0;
import com.google.android.gms.internal.measurement.ea;

import navigation.ControllerLookup;
import navigation.NavController;
import navigation.ParentLookup;

import interop.StatusInfo;

import sequences.ItemSequence;
import sequences.MappedSequence;
import sequences.NonNullIterator;
import sequences.NonNullSequence;
import sequences.SequenceBuilders;

import callbacks.Receiver;

import java.util.List;

import metrics.FlagRegistry;
import metrics.Lookup;
import metrics.ValueSupplier;

import sparse.SparseArrayWrapper;

public final class DynamiteLoader implements h70,
        gr0,
        rl0,
        ow0,
        Lookup, ValueSupplier{
    /**
     * Six separate stateless instances: none has fields of its own, so they behave alike and
     * differ only in identity.
     */
    public static final DynamiteLoader instance1 = new DynamiteLoader();
    public static final DynamiteLoader instance2 = new DynamiteLoader();
    public static final DynamiteLoader instance3 = new DynamiteLoader();
    public static final DynamiteLoader instance4 = new DynamiteLoader();
    public static final DynamiteLoader instance5 = new DynamiteLoader();
    public static final DynamiteLoader instance6 = new DynamiteLoader();
    /**
     * Set by loadClassLoader the first time createLoaderThread returns a thread, then reused by
     * later calls.
     */
    public static volatile Thread loaderThread;

    public static volatile ClassLoader cachedClassLoader;

    @Override
    public String a(String key, String defaultValue) {
        return null;
    }

    @Override
    public void c(Object o, com.google.android.gms.internal.ads.a_2 extra) {
        sk2 value = (sk2) o;

    }

    @Override
    public void d(Object viewModel) {
        ((Receiver) viewModel).onEvent();
    }

    @Override
    public Object e(ue0 inputField) {
        return inputField.g();
    }

    @Override
    public StatusInfo zza_3() {
        return null;
    }

    public static final NavController findNavController(View view) {
        // Maps each element of the sequence seeded with view through ControllerLookup, drops nulls
        // and takes the first. The first element that has a controller wins, and if none has one,
        // the exception below is thrown.
        ItemSequence parents = SequenceBuilders.generate(view, ParentLookup.INSTANCE);
        ControllerLookup lookup = ControllerLookup.INSTANCE;
        MappedSequence controllers = new MappedSequence<>(parents, lookup);
        NonNullSequence nonNull = new NonNullSequence<>(controllers);
        NonNullIterator iterator = new NonNullIterator(nonNull);
        NavController controller = (NavController) (!iterator.hasNext() ? null : iterator.next());
        if (controller == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return controller;
    }

    public static final SparseArrayWrapper toNavigatorHost(SparseArrayCompat compat) {
        // A null receiver raises IllegalArgumentException, passed through
        // Checks.sanitizeStackTrace first, rather than a NullPointerException.
        if (compat == null) {
            IllegalArgumentException error = new IllegalArgumentException(Checks.parameterNullMessage("receiver$0"));
            Checks.sanitizeStackTrace(Checks.class.getName(), error);
            throw error;
        } else {
            return new SparseArrayWrapper(compat);
        }
    }

    @Override
    public Object zza_2() {
        List flags = FlagRegistry.flags;
        return ea.s.zza_2().w();
    }

    public static synchronized ClassLoader loadClassLoader() {
        // The thread is created on first use. If createLoaderThread gives null (no main thread
        // group, or a SecurityException before any thread was found), null is returned and the
        // next call tries again.
        if (loaderThread == null) {
            loaderThread = createLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }

        // Reads the context class loader while holding the thread's monitor. A SecurityException
        // is logged and reported as null.
        synchronized (loaderThread) {
            try {
                return loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                String message = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", message.length() != 0 ? "Failed to get thread context classloader ".concat(message) : new String("Failed to get thread context classloader "));
                return null;
            }
        }
    }

    public static synchronized Thread createLoaderThread() {
        // New groups are created under the main looper thread's group, not under the caller's
        // group.
        ThreadGroup thread = Looper.getMainLooper().getThread().getThreadGroup();
        if (thread == null) {
            return null;
        } else {
            Thread loader = null;
            // Enumerate threadgroups
            synchronized (Void.class) {
                ThreadGroup loaderGroup = null;
                try {
                    // enumerate also walks nested subgroups, so an existing dynamiteLoader group
                    // anywhere below is reused instead of adding another.
                    int groupCount = thread.activeGroupCount();
                    ThreadGroup[] groups = new ThreadGroup[groupCount];
                    thread.enumerate(groups);
                    int index = 0;

                    while (index < groupCount) {
                        ThreadGroup group = groups[index];
                        if ("dynamiteLoader".equals(group.getName())) {
                            loaderGroup = group;
                            break;
                        }
                        index++;
                    }

                    if (loaderGroup == null) {
                        loaderGroup = new ThreadGroup(thread, "dynamiteLoader");
                    }

                    // Looks for a GmsDynamite thread already in the group, so a repeat call does
                    // not start a second one there.
                    int threadCount = loaderGroup.activeCount();
                    Thread[] threads = new Thread[threadCount];
                    loaderGroup.enumerate(threads);
                    index = 0;

                    while (index < threadCount) {
                        Thread candidate = threads[index];
                        if ("GmsDynamite".equals(candidate.getName())) {
                            loader = candidate;
                            break;
                        }
                        index++;
                    }

                    // No running loader thread was found, so start a new one
                    if (loader == null) {
                        loader = new LoaderThread(loaderGroup);
                        // The context class loader is set to null before start. loadClassLoader
                        // later returns whatever context class loader this thread holds at that
                        // moment.
                        loader.setContextClassLoader(null);
                        loader.start();
                    }
                } catch (SecurityException e) {
                    String message = String.valueOf(e.getMessage());
                    Log.w("DynamiteLoaderV2CL", message.length() != 0 ? "Failed to enumerate thread/threadgroup ".concat(message) : new String("Failed to enumerate thread/threadgroup "));
                }
            }
            return loader;
        }
    }

    public static synchronized ClassLoader getLoader() {
        ClassLoader result;
        // Only non-null results are reused. While loadClassLoader returns null, every call repeats
        // the lookup.
        if (cachedClassLoader != null) {
            result = cachedClassLoader;
        } else {
            cachedClassLoader = loadClassLoader();
            result = cachedClassLoader;
        }

        ClassLoader loader = result;
        return loader;
    }
}
