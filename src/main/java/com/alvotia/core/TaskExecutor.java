package com.alvotia.core;

import androidx.annotation.NonNull;

public interface TaskExecutor {
	void execute(@NonNull Runnable runnable);

	void executeWith(@NonNull Runnable task, @NonNull ExecutionOptions tracker);
}
