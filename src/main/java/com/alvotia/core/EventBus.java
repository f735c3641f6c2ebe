/*
 * Routes events and requests to subscriber handlers across a small pool of background workers.
 * Subscriptions are kept in a map keyed by exact event class; subscribe, unsubscribe and every
 * dispatch post their work to the first worker, and that task then posts each handler call to the
 * worker chosen for the subscription's event name. threadForKey pins each key to one worker,
 * either an exclusive one or one of two shared workers picked in rotation. Any Throwable from a
 * handler or posted task is caught and dispatched again as a CrashReport event.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus
  implements EventBus3, Thread.UncaughtExceptionHandler
{
  public static final String TAG = LogTags.tagFor(EventBus.class);
  private static final int threadCount = 2;
  private final BackgroundWorker primaryThread;
  public final BackgroundWorker[] threads;
  /**
   * A plain HashMap; every read and write of it happens inside tasks posted to primaryThread,
   * which is how subscribe, unsubscribe and the dispatch methods share it.
   */
  public final Map<Class<? extends Component>, Set<EventSubscription>> subscriptions;
  /**
   * Keys given their own worker by createExclusiveThread; threadForKey checks here first.
   */
  public final ConcurrentHashMap<String, BackgroundWorker> exclusiveThreads;
  /**
   * Rotation slot recorded for each key on its first lookup, so later lookups for that key return
   * the same shared worker.
   */
  public final ConcurrentHashMap<String, Integer> threadAssignments;
  /**
   * Next rotation slot; grows by one per new key and is reduced modulo 2 when a worker is picked.
   */
  private int nextThreadIndex;
  private ErrorReporter3 errorHandler;
  
  /**
   * The context is only checked for null, not stored. The two shared workers are created here,
   * each given this bus, and are started by startAll.
   */
  public EventBus(Context context)
  {
    Preconditions.checkNotNull(context);
    this.threads = new BackgroundWorker[2];
    for (int i = 0; i < this.threads.length; i++) {
      this.threads[i] = new BackgroundWorker("EventStreamThread" + i, this);
    }
    this.primaryThread = this.threads[0];
    this.exclusiveThreads = new ConcurrentHashMap();
    this.threadAssignments = new ConcurrentHashMap();
    this.nextThreadIndex = 0;
    this.subscriptions = new HashMap();
  }
  
  /**
   * Subscriptions are routed by their event name, so every subscription sharing a name lands on
   * the same worker.
   */
  private BackgroundWorker threadFor(EventSubscription subscription)
  {
    return threadForKey(subscription.getEventName());
  }
  
  /**
   * Wraps one handler call so a Throwable from onResult becomes a CrashReport carrying the current
   * thread, the error and the subscription's transport, dispatched through this bus. A CrashReport
   * handler that throws therefore produces another CrashReport.
   */
  private <T extends Component> Runnable eventRunnable(final ResultCallback<T> callback, @NonNull final Module transport, final T event)
  {
    return new Runnable()
    {
      public void run()
      {
        try
        {
          callback.onResult(event);
        }
        catch (Throwable t)
        {
          EventBus.this.dispatchEvent(new CrashReport(Thread.currentThread(), t, transport));
        }
      }
    };
  }
  
  /**
   * Same crash handling as eventRunnable, but passes the request to handle instead of calling
   * onResult.
   */
  private <T extends Component, U extends Marker> Runnable requestRunnable(@NonNull final ResultHandler<T, U> handler, @NonNull final Module transport, final U request)
  {
    return new Runnable()
    {
      public void run()
      {
        try
        {
          handler.handle(request);
        }
        catch (Throwable t)
        {
          EventBus.this.dispatchEvent(new CrashReport(Thread.currentThread(), t, transport));
        }
      }
    };
  }
  
  @Override
  public void shutdownAll()
  {
    BackgroundWorker[] workers;
    int j = (workers = this.threads).length;
    for (int i = 0; i < j; i++)
    {
      BackgroundWorker workerThread = workers[i];
      workerThread.quit();
    }
    for (BackgroundWorker thread : this.exclusiveThreads.values()) {
      thread.quit();
    }
  }
  
  @Override
  public BackgroundWorker threadForKey(@NonNull String publicKey)
  {
    if (this.exclusiveThreads.containsKey(publicKey)) {
      return (BackgroundWorker)this.exclusiveThreads.get(publicKey);
    }
    if (!this.threadAssignments.containsKey(publicKey))
    {
      this.threadAssignments.put(publicKey, Integer.valueOf(this.nextThreadIndex));
      return this.threads[(this.nextThreadIndex++ % 2)];
    }
    int index = ((Integer)this.threadAssignments.get(publicKey)).intValue();
    return this.threads[(index % 2)];
  }
  
  @Override
  public void dispatchRequest(final Marker request, final Collection<? extends EventSubscription> eventSubscriptions)
  {
    this.primaryThread.post(new Runnable()
    {
      public void run()
      {
        for (EventSubscription eventSubscription : eventSubscriptions) {
          if (eventSubscription != null) {
            EventBus.this.threadFor(eventSubscription).post(EventBus.this.requestRunnable((ResultHandler) eventSubscription.getHandler(), eventSubscription.getTransport(), request));
          }
        }
      }
    });
  }
  
  @Override
  public void setErrorHandler(ErrorReporter3 handler)
  {
    this.errorHandler = handler;
  }
  
  @Override
  public void dispatchEvent(final Component event)
  {
    this.primaryThread.post(new Runnable()
    {
      public void run()
      {
        Class<? extends Component> clazz = event.getClass();
        if (EventBus.this.subscriptions.containsKey(clazz)) {
          for (EventSubscription subscription : EventBus.this.subscriptions.get(clazz)) {
            EventBus.this.threadFor(subscription).post(EventBus.this.eventRunnable(subscription.getHandler(), subscription.getTransport(), event));
          }
        }
      }
    });
  }
  
  @Override
  public void dispatchEventTo(final Component event, final Collection<? extends EventSubscription> extraSubscriptions)
  {
    this.primaryThread.post(new Runnable()
    {
      public void run()
      {
        HashSet<EventSubscription> subscriptions = new HashSet(extraSubscriptions);
        Class<? extends Component> clazz = event.getClass();
        if (EventBus.this.subscriptions.containsKey(clazz)) {
          subscriptions.addAll((Collection)EventBus.this.subscriptions.get(clazz));
        }
        for (EventSubscription subscription : subscriptions) {
          EventBus.this.threadFor(subscription).post(EventBus.this.eventRunnable(subscription.getHandler(), subscription.getTransport(), event));
        }
      }
    });
  }
  
  @Override
  public void subscribe(final Class<? extends Component> eventType, final EventSubscription subscription)
  {
    this.primaryThread.post(new Runnable()
    {
      public void run()
      {
        Set<EventSubscription> subscriptionSet = (Set)EventBus.this.subscriptions.get(eventType);
        if (subscriptionSet == null)
        {
          subscriptionSet = new HashSet();
          EventBus.this.subscriptions.put(eventType, subscriptionSet);
        }
        subscriptionSet.add(subscription);
      }
    });
  }
  
  @Override
  public void post(@NonNull String publicKey, @NonNull final Module transport, @NonNull final Runnable task)
  {
    threadForKey(publicKey).post(new Runnable()
    {
      public void run()
      {
        try
        {
          task.run();
        }
        catch (Throwable t)
        {
          EventBus.this.dispatchEvent(new CrashReport(Thread.currentThread(), t, transport));
        }
      }
    });
  }
  
  @Override
  public synchronized void startAll()
  {
    BackgroundWorker[] workers;
    
    int j = (workers = this.threads).length;
    for (int i = 0; i < j; i++)
    {
      BackgroundWorker workerThread = workers[i];
      workerThread.start2();
    }
    for (BackgroundWorker thread : this.exclusiveThreads.values()) {
      thread.start2();
    }
  }
  
  @Override
  public void unsubscribe(final Class<? extends Component> eventType, final EventSubscription subscription)
  {
    this.primaryThread.post(new Runnable()
    {
      public void run()
      {
        Set<EventSubscription> subscriptionSet = (Set)EventBus.this.subscriptions.get(eventType);
        if (subscriptionSet == null) {
          return;
        }
        subscriptionSet.remove(subscription);
        if (subscriptionSet.isEmpty()) {
          EventBus.this.subscriptions.remove(eventType);
        }
      }
    });
  }
  
  @Override
  public void createExclusiveThread(@NonNull String publicKey)
  {
    if (!this.exclusiveThreads.containsKey(publicKey))
    {
      BackgroundWorker backgroundWorker = new BackgroundWorker("EventStreamExclusiveThread", this);
      backgroundWorker.start2();
      this.exclusiveThreads.put(publicKey, backgroundWorker);
    }
  }
  
  @Override
  public void uncaughtException(@NonNull Thread thread, @NonNull Throwable exception)
  {
    ErrorReporter3 handler = this.errorHandler;
    if (handler != null) {
      handler.error(TAG, exception);
    }
  }
}
