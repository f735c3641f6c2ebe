package com.alvotia.core;

import android.net.NetworkInfo;
import android.os.SystemClock;

import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeoutException;

public final class RequestHelper {

    private RequestHelper() {}

    public static <T> CancelableJob<T> submitRequest(ResponseHandler<T> request, RequestCallback<T> callback) {

        final CancelableJob<T> job = new CancelableJob<>(request);

        job.setCancelSignal(TaskChain.builder()
                .executeOn(ThreadPools.getBackgroundPools())
                .task(new VoidTask<T>() {
                    @Override
                    public T execute() {
                        return (T) RequestHelper.executeTask(job);

                    }
                })
                .onSuccess(new ResultConsumer<T>() {
                    @Override
                    public void onResult(T response) {
                        if (job.tryFinish() && callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        AlvotiaException err = RequestHelper.wrapError(throwable);
                        if (job.tryFinish() && callback != null) {
                            callback.onFailure(err);
                        }
                    }
                })
                .withDelay(0L)
                .start());

        return job;
    }

    public static AlvotiaException wrapError(Throwable throwable) {
        return classifyError(throwable);
    }

    public static Object executeTask(CancelableJob job) {
        return performTask(job);
    }

    private static <T> void deliverResult(BaseRequest<T> listener, CancelableJob<?> job) {
        listener.setRequestSession(job.getTask().getRequestSession());

        CancelableJob<T> backupTask = new CancelableJob<>(listener);
        final T outcome = performTask(backupTask);
        job.getTask().disable();
        listener.deliverResponse(outcome);
    }

    private static AlvotiaException classifyError(Throwable error) {
        if (error instanceof RejectedExecutionException) {
            return new AlvotiaException("Communication ThreadPool rejected request", error);
        } else if (error instanceof TimeoutException | error instanceof InterruptedException
                | error instanceof SocketTimeoutException) {
            return new StateException("Request reached timeout");
        } else if (error instanceof AlvotiaException) {
            return (AlvotiaException) error;
        } else if (error instanceof ExecutionException) {
            if (error.getCause() != null) {
                error = error.getCause();
            }
            if (error instanceof AlvotiaException) {
                return (AlvotiaException) error;
            } else {
                return new SdkException2(error);
            }
        } else {
            return new SdkException2(error);
        }
    }

    private static <T> T performTask(CancelableJob<T> job) {
        try {
            try {
                long reqStart = SystemClock.elapsedRealtime();
                job.markRunning();

                BaseRequest<?> cacheLookup = job.getTask().getCacheKeyFetcher();

                if (job.getTask().shouldRetry()) {
                    ExpiringCredential requestParams = job.getTask().getCacheKeyFetcher().getRequestParams();
                    if (requestParams != null && DeviceSupport.isBlank(requestParams.getToken())) {
                        deliverResult(cacheLookup, job);
                        return performTask(job);
                    }
                }

                // Prepare request
                HttpRequest requestSpec = job.getTask().buildRequest();
                if (cacheLookup != null) {
                    cacheLookup.prepareRequest(requestSpec);
                }

                job.setCancelHandle(ComponentFactory.create(requestSpec,
                        job.getTask().getRequestSession(),
                        job.getTask().getEventSink()));

                // Perform request
                HttpResponse response = job.getCancelHandle().getResponse();
                if (response.isUnauthorized() && cacheLookup != null && cacheLookup.isRefreshable()) {
                    deliverResult(cacheLookup, job);
                    return performTask(job);
                }

                T outcome = null;
                if (response.isSuccess()) {
                    try {
                        outcome = job.getTask().parseResponse(response.getBody());
                    } catch (Throwable parseError) {
                        job.getCancelHandle().release();
                        response.setError(new SdkException2(parseError));
                    }
                }

                long totalEnd = SystemClock.elapsedRealtime();
                long requestDurationMs = totalEnd - reqStart;

                NetworkInfo activeNetwork = NetworkUtils.getActiveNetworkInfo2(AppContext.getAppContext());

                LocationReport metrics = new LocationReport.Builder()
                        .setRequest(requestSpec)
                        .setResponse(response)
                        .setElapsed(Long.valueOf(requestDurationMs))
                        .setTimestamp(System.currentTimeMillis())
                        .setNetworkInfo(new NetworkTypeInfo(activeNetwork))
                        .build();

                job.getTask().onResponse(metrics);

                if (response.isSuccess()) {
                    return outcome;
                }

                job.getTask().onErrorReport(metrics);
                throw response.getError();
            } catch (AlvotiaException e) {
                throw e;
            } catch (Throwable throwable) {
                throw new SdkException2(throwable);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
