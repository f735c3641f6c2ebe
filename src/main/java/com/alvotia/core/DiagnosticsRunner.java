/*
 * Built from a Context, a table formatter and a requirement source; once started, a background
 * task fetches LevelConfig entries and logs them as a titled table whenever they differ from the
 * last fetch. start and stop are guarded by one AtomicBoolean, so repeated calls do nothing, and
 * the check stops the runner itself once every counted requirement is enabled. The requirements
 * list is the state that the fetch, the table and the completeness check share.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Executes periodic diagnostics to surface the health status of the SDK.
 * <p>
 * The runner periodically evaluates {@link LevelConfig} entries and logs them as a diagnostic
 * table. Once all requirements are satisfied, it stops itself.
 */
public class DiagnosticsRunner implements Lifecycle {
    /**
     * Assigned by start and cancelled by stop; it is the handle through which stop ends the
     * background work.
     */
    private TaskChain scheduledTask;
    public AtomicBoolean running;
    /**
     * Starts empty and is replaced, never edited, by each fetch that differs; List.equals compares
     * the lists, so LevelConfig equality decides whether a table is logged.
     */
    public List<LevelConfig> requirements;

    public static long INTERVAL_MS = TimeUnit.SECONDS.toMillis(30);

    private final ItemProvider requirementsSource;
    private final RequirementsTable tableFormatter;

    public static class Builder {
        private Context context;
        private RequirementsTable formatter;
        private ItemProvider requirementSource;

        public static ItemProvider getRequirementSource(Builder b) {
            return b.requirementSource;
        }

        public static Context getContext(Builder b) {
            return b.context;
        }

        public static RequirementsTable getFormatter(Builder b) {
            return b.formatter;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFormatter(RequirementsTable formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder setRequirementSource(ItemProvider requirementSource) {
            this.requirementSource = requirementSource;
            return this;
        }

        /**
         * Finalizes the builder and constructs the {@link DiagnosticsRunner}.
         *
         * @return fully configured {@link DiagnosticsRunner}
         */
        public DiagnosticsRunner build() {
            return new DiagnosticsRunner(this);
        }
    }

    private DiagnosticsRunner(Builder builder) {
        // The builder's Context goes into the shared AppContext holder, which buildTable later
        // reads for both the formatter and the title resource.
        AppContext.setAppContext(Builder.getContext(builder));
        this.tableFormatter = Builder.getFormatter(builder);
        this.requirementsSource = Builder.getRequirementSource(builder);
        this.running = new AtomicBoolean(false);
        this.requirements = new ArrayList<>();
    }

    private String buildTable(List<LevelConfig> requirements) {
        final String[][] tableData = tableFormatter.buildTable(AppContext.getAppContext(), requirements);
        // The formatter's rows become the printable table under a title taken from string
        // resources.
        return TableFormatter.formatTable(AppContext.getAppContext().getResources().getString(R.string.alvotia_diagnostic_table_title), tableData);
    }

    /**
     * Performs a single diagnostics iteration by refreshing requirement snapshots.
     */
    public static void runChecks(final DiagnosticsRunner instance) {
        instance.refreshRequirements();
    }

    private void logTable() {
        final String table = buildTable(requirements);

        if (table != null) {
            AlvotiaLog.info(table);
        }
    }

    /**
     * Starts at true and ANDs in each entry whose level is not 6, so an empty list, or one with
     * only level-6 entries, counts as complete; levels 1, 2 and 6 with states true, true, false
     * give true.
     */
    private boolean allRequirementsMet() {
        boolean enabled = true;
        for (LevelConfig requirement : requirements) {
            // Requirements of level 6 are not counted
            if (requirement.getLevel() != 6) {
                enabled = enabled && requirement.isEnabled();
            }
        }

        return enabled;
    }

    /**
     * Fetches current requirement states, logs differences, and stops the runner when all
     * requirements are satisfied.
     */
    private void refreshRequirements() {
        try {
            List<LevelConfig> currentRequirements = requirementsSource.getItems();

            // The first fetch is compared against the initial empty list, so a non-empty result
            // always logs once, and an unchanged result logs nothing.
            if (!requirements.equals(currentRequirements)) {
                requirements = currentRequirements;

                logTable();
            }

            if (allRequirementsMet()) {
                stop();
                AlvotiaLog.info("All Alvotia requirements satisfied. Stopping diagnostics.");
            }
        } catch (Throwable t) {
            // Any failure, whether from the source or the formatter, is only logged as a warning;
            // running and the task are left as they were.
            AlvotiaLog.warnWithError("Failed to verify requirements", t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        // Only the call that flips running from true to false cancels the task, so a second stop,
        // or a stop before start, does nothing.
        if (running.compareAndSet(true, false)) {
            scheduledTask.cancel();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        if (running.compareAndSet(false, true)) {
            // The check runs on the background pools, with INTERVAL_MS passed as the chain's
            // timeout.
            scheduledTask = TaskChain.builder()
                    .withExecutor(ThreadPools.getBackgroundPools())
                    .run(new Runnable() {
                        @Override
                        public void run() {
                            DiagnosticsRunner.runChecks(DiagnosticsRunner.this);
                        }
                    })
                    .withTimeout(INTERVAL_MS)
                    .buildAndStart();
        }
    }

}
