package com.alvotia.core;

public class CrashReport implements Component {

    private Thread thread;
    private Throwable throwable;
    private Module context;
    private boolean fatal;

    public CrashReport(Thread thread, Throwable throwable, Module context) {
        this(thread, throwable, context, true);
    }

    public CrashReport(Thread thread, Throwable throwable, Module context, boolean fatal) {
        this.thread = thread;
        this.throwable = throwable;
        this.context = context;
        this.fatal = fatal;
    }

    public Thread getThread() {
        return thread;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isFatal() {
        return fatal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CrashReport that = (CrashReport) o;

        if (fatal != that.fatal) return false;
        if (thread != null ? !thread.equals(that.thread) : that.thread != null) return false;
        if (throwable != null ? !throwable.equals(that.throwable) : that.throwable != null)
            return false;
        return context != null ? context.equals(that.context) : that.context == null;
    }

    @Override
    public int hashCode() {
        int result = thread != null ? thread.hashCode() : 0;
        result = 31 * result + (throwable != null ? throwable.hashCode() : 0);
        result = 31 * result + (context != null ? context.hashCode() : 0);
        result = 31 * result + (fatal ? 1 : 0);
        return result;
    }

    public Module getContext() {
        return context;
    }
}
