/*
 * Runs a module's setup in two phases across its dependency tree. start() collects the pending
 * modules depth first, dependencies before dependents. It runs their synchronous phase on the
 * calling thread, then their second phase, followed by this module's onStart(), on a background
 * pool. Two atomic flags record which phases are done and a third records support; any failure
 * disables the module and reports it to onError. Each phase has its own lock, so a dependency
 * shared by several modules runs each phase once until reset() clears the flags.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.alvotia.AlvotiaOptions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class Module {
    private static final String TAG = LogTags.tagFor(Module.class);

    /**
     * One monitor per phase keeps each check-then-set step atomic for this module, while the two
     * phases can run at the same time.
     */
    private final Object initLock;
    private final Object startLock;
    /**
     * started is set by initOnce, initialized by startOnce, and both by markInitialized; isReady
     * needs both.
     */
    private final AtomicBoolean started;
    private final AtomicBoolean initialized;
    /**
     * Starts true; disable() after any failure clears it, removing the module from pending work
     * and from both phases until enable().
     */
    private final AtomicBoolean supported;
    private final List<Module> dependencies;
    private final String name;

    public Module(String name, Module... dependencies) {
        supported = new AtomicBoolean(true);
        initialized = new AtomicBoolean(false);
        started = new AtomicBoolean(false);
        startLock = new Object();
        initLock = new Object();

        this.name = name;
        this.dependencies = Arrays.asList(dependencies);
    }

    public boolean isSupported() {
        // The device check comes first and logs on every call while it fails; the stored flag is
        // only read after it passes.
        if (!DeviceSupport.supportsWifiScan()) {
            AlvotiaLog.warn(
                    String.format(Locale.US,
                            "This device SDK version is below the minimum required version. Minimum: %s, Current %s",
                            14, Build.VERSION.SDK_INT)
            );
            return false;
        }

        return supported.get();
    }

    public boolean checkAndDisable() {
        // Disables and returns true when the module was supported and false otherwise, so a second
        // call returns false.
        if (isSupported()) {
            disable();
            return true;
        }

        return false;
    }

    public void start(final Context context, final AlvotiaOptions options) {
        try {
            // Nothing runs unless the module is pending: not ready, supported and available.
            if (isPending()) {
                onInit();
                // Example: A depends on B and B on C, all pending; start() on A yields C, B, A, so
                // each module's hooks follow its dependencies.
                final LinkedHashSet<Module> barrierModules = collectDependencies();
                for (Module dependency : barrierModules) {
                    // The first phase runs on the calling thread for every collected module, this
                    // one included when pending.
                    dependency.startOnce(context, options);
                }

                // Called after the whole first phase, before the background work is queued.
                onStop();

                TaskChain.builder()
                        .on(ThreadPools.getBackgroundPools())
                        .then(new VoidTask2() {
                            @Override
                            public void doWork() {
                                // initOnce catches its own errors, so a failing module is disabled
                                // and the loop goes on with the rest.
                                for (Module module : barrierModules) {
                                    initDependency(module, context, options);
                                }

                                // Called after the loop whether or not some modules failed in it.
                                onStart();
                            }
                        })
                        .start();
            }
        } catch (Throwable error) {
            // This catch covers only the steps on the calling thread; the queued task runs later
            // on another one.
            disable();
            onError(error);
        }
    }

    /**
     * initWithOptions and onInitWithOptions only forward to start().
     */
    public void initWithOptions(Context context, AlvotiaOptions options) {
        start(context, options);
    }

    public void onInitWithOptions(Context context, AlvotiaOptions options) {
        initWithOptions(context, options);
    }

    private LinkedHashSet<Module> collectDependencies() {
        LinkedHashSet<Module> modules = new LinkedHashSet<>();
        HashSet<Module> visited = new HashSet<>();

        collect(modules, visited);

        return modules;
    }

    private void collect(LinkedHashSet<Module> modules, HashSet<Module> visited) {
        // Marked before recursing, so a cycle or a module reached by two paths is visited once.
        visited.add(this);

        // Modules that are not pending are still traversed, so their pending dependencies are
        // collected.
        for (Module dependency : this.dependencies) {
            if (!visited.contains(dependency)) {
                dependency.collect(modules, visited);
            }
        }

        // Added after the recursion, which puts every dependency ahead of the module in the set's
        // order.
        if (isPending()) {
            modules.add(this);
        }
    }

    public void reset() {
        // Leaves the supported flag as it is, so a later start() runs both phases again for this
        // module.
        initialized.set(false);
        started.set(false);
    }

    public List<Module> getDependencies() {
        return dependencies;
    }

    private void initOnce(Context context, AlvotiaOptions options) {
        synchronized (initLock) {
            try {
                // Guarded by the started flag, so after a successful run later calls do nothing.
                if (isSupported() && !isStarted()) {
                    onInit(context, options);
                    setStarted();
                }
            } catch (Throwable throwable) {
                disable();
                onError(throwable);
            }
        }
    }

    private void startOnce(Context context, AlvotiaOptions options) {
        synchronized (startLock) {
            try {
                // Guarded by the initialized flag, the counterpart of initOnce for the first
                // phase.
                if (isSupported() && !isInitialized()) {
                    onStop(context, options);
                    setInitialized();
                }
            } catch (Throwable throwable) {
                disable();
                onError(throwable);
            }
        }
    }

    private static void initDependency(Module module, Context context, AlvotiaOptions options) {
        module.initOnce(context, options);
    }

    /**
     * Empty hooks for subclasses: start() calls onInit() and onStop() on the calling thread, the
     * context forms once per collected module, and onStart() last on the background thread.
     */
    public void onStart() {}

    public void onInit() {}

    public void onInit(Context context, AlvotiaOptions options) {}

    public void onStop() {}

    public void onStop(Context context, AlvotiaOptions options) {}

    public void onError(Throwable error) {
        AlvotiaLog.errorMessage("Module " + name + " failed to initialize. Error: " + error.getLocalizedMessage());
    }

    public boolean isReady() {
        return initialized.get() && started.get();
    }

    private boolean isInitialized() {
        return initialized.get();
    }

    private void setInitialized() {
        initialized.set(true);
    }

    private boolean isStarted() {
        return started.get();
    }

    private void setStarted() {
        started.set(true);
    }

    private boolean isPending() {
        return !isReady() && isSupported() && isAvailable();
    }

    public boolean isAvailable() {
        return true;
    }

    public void disable() {
        supported.set(false);
    }

    public void enable() {
        supported.set(true);
    }

    /**
     * Sets both phases done without running any hook, so a later start() does nothing.
     */
    public void markInitialized() {
        initialized.set(true);
        started.set(true);
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives Object's default text, not the module name.
        return super.toString();
    }
}
