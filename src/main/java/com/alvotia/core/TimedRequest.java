package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Applies timeouts to generic operations.
 *
 * A request completes only once; use copy() to run the same operation again.
 */
public class TimedRequest {
	/**
	 * Simple callback for the request.
	 *
	 * @param <T> The type of the future result.
	 */
	public interface Callback<T> {
		/**
		 * Called when the operation succeeded.
		 *
		 * @param value The returned value.
		 */
		void onSuccess(T value);

		/**
		 * Called when the operation fails or the executor reports an error.
		 *
		 * @param error The error.
		 */
		void onError(Throwable error);
	}

	private ThrowingFunction operation;
	private TaskExecutor executor;
	private TimedTask task;
	private long timeoutMillis;
	private final Builder builder;
	private final AtomicBoolean completed;

	private TimedRequest(Builder builder) {
		this.builder = builder;
		this.operation = builder.operation;
		this.executor = builder.executor;
		this.timeoutMillis = builder.timeoutMillis;
		this.task = null;
		this.completed = new AtomicBoolean(false);
	}

	private long resolveTimeout(long custom) {
		if (custom == 0L) {
			return timeoutMillis;
		}

		if (timeoutMillis == 0L) {
			return custom;
		}

		return Math.min(timeoutMillis, custom);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	private void deliver(Object result, Callback callback) {
		if (completed.compareAndSet(false,true) && callback != null) {
			callback.onSuccess(result);
		}
	}

	private void fail(Throwable error, Callback<?> callback) {
		if (completed.compareAndSet(false,true) && callback != null) {
			callback.onError(error);
		}
	}

	/**
	 * Creates a new request from the builder that created this one.
	 *
	 * @return The request copy to be executed.
	 */
	public TimedRequest copy() {
		return new TimedRequest(builder);
	}

	/**
	 * Sets the executor to be used to perform the request.
	 *
	 * @param executor The thread where the operation execution will be scheduled.
	 */
	public void setExecutor(@NonNull TaskExecutor executor) {
		this.executor = executor;
		builder.setExecutor(executor);
	}

	/**
	 * Sets a custom operation to be executed.
	 *
	 * @param operation The operation to execute.
	 */
	public void setOperation(@NonNull ThrowingFunction operation) {
		this.operation = operation;
		builder.setOperation(operation);
	}

	/**
	 * Schedules the operation on the executor and reports its result or error to the callback, at most once.
	 * A timeoutMs of 0 falls back to the request's default timeout.
	 *
	 * @param context The context to pass to the functions.
	 * @param timeoutMs The optional timeout, in milliseconds.
	 * @param cancelOnTimeout Whether to interrupt the operation's execution if a timeout occurs.
	 * @param callback The callback that will be called when the process completes.
	 * @param <T> The type of the context object.
	 * @param <R> The type of the expected result.
	 */
	public <T, R> void execute(final T context, boolean cancelOnTimeout, long timeoutMs, final Callback<R> callback) {
		if (!completed.get()) {
			task = new TimedTask() {
				@Override
				public void execute() {
					try {
						deliver(operation.apply(context), callback);
					} catch (Throwable e) {
						fail(e, callback);
					}
				}
			};

			ExecutionOptions progressTracker = new ExecutionOptions();
			progressTracker.setCurrentValue(resolveTimeout(timeoutMs));
			progressTracker.setActive(cancelOnTimeout);
			progressTracker.setErrorListener(
					new ExecutionOptions.ErrorListener() {
						@Override
						public void onError(Throwable error) {
							fail(error, callback);
						}
					}
			);
			executor.executeWith(task, progressTracker);
		}
	}

	/**
	 * Executes the operation with the request's default timeout.
	 *
	 * @param context The context to pass to the functions.
	 * @param cancelOnTimeout Whether to interrupt the operation's execution if a timeout occurs.
	 * @param callback The callback that will be called when the process completes.
	 * @param <T> The type of the context object.
	 * @param <R> The type of the expected result.
	 */
	public <T, R> void execute(final T context, boolean cancelOnTimeout, final Callback<R> callback) {
		execute(context, cancelOnTimeout, 0L, callback);
	}

	public ThrowingFunction getOperation() {
		return operation;
	}

	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	/**
	 * Interrupts the currently running task.
	 * It will not render the request usable again.
	 */
	public void cancel() {
		if (task != null && task.isRunning()) {
			task.cancel();

			completed.set(true);
		}
	}

	/**
	 * Defines the maximum timeout for the request execution.
	 * A per-call timeout passed to "execute" can only shorten it.
	 *
	 * @param timeoutMillis The default timeout, in milliseconds.
	 */
	public void setTimeoutMillis(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
		builder.setTimeoutMillis(timeoutMillis);
	}

	public boolean isCompleted() {
		return completed.get();
	}

	public TaskExecutor getExecutor() {
		return executor;
	}

	/**
	 * Builder for the request.
	 * Using a builder is useful to create clones of the request.
	 */
	public static class Builder {
		private ThrowingFunction operation;
		private TaskExecutor executor;
		private long timeoutMillis;

		public Builder() {
			this.operation = null;
			this.executor = null;
			this.timeoutMillis = 0L;
		}

		public long getTimeoutMillis() {
			return timeoutMillis;
		}

		/**
		 * Sets the timeout, in milliseconds.
		 *
		 * @param timeoutMillis The millisecond timeout.
		 * @return The resources builder.
		 */
		public Builder setTimeoutMillis(long timeoutMillis) {
			this.timeoutMillis = timeoutMillis;
			return this;
		}

		/**
		 * Sets the executor to be used to perform the request.
		 *
		 * @param executor The thread where the operation execution will be scheduled.
		 * @return The resources builder.
		 */
		public Builder setExecutor(TaskExecutor executor) {
			this.executor = executor;
			return this;
		}

		/**
		 * Sets a custom operation to be executed.
		 *
		 * @param operation The operation to execute.
		 * @return The resources builder.
		 */
		public Builder setOperation(ThrowingFunction operation) {
			this.operation = operation;
			return this;
		}

		/**
		 * Defines a runnable to execute.
		 *
		 * @param runnable The runnable task.
		 * @return The resources builder.
		 */
		public Builder setRunnable(final Runnable runnable) {
			this.operation = runnable != null ? new VoidTask2() {
				@Override
				public void doWork() {
					runnable.run();
				}
			} : null;

			return this;
		}

		/**
		 * Defines a callable to execute; its result is discarded.
		 *
		 * @param callable The callable(functional interface with support for exceptions thrown).
		 * @return The resources builder.
		 */
		public Builder setCallable(final Callable callable) {
			this.operation = callable != null ? new VoidTask2() {
				@Override
				public void doWork() throws Exception {
					callable.call();
				}
			} : null;

			return this;
		}

		/**
		 * Generates an instance of the request to configure.
		 *
		 * @return The request object.
		 */
		public TimedRequest build() {
			return new TimedRequest(this);
		}

		public ThrowingFunction getOperation() {
			return operation;
		}
	}
}
