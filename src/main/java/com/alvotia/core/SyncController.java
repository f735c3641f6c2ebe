package com.alvotia.core;

public class SyncController implements SamplerControl {
  private static final String TAG = LogTags.tagFor(SamplerControl.class);
  private final EventBus3 taskRunner;
  private final RemoteConfigStore store;
  private final EventUploader sender;
  private final SessionSyncManager lifecycle;
  public Refreshable3 callback;
  public Listener3 listener;

  private SyncController(SyncControllerBuilder builder) {
    taskRunner = SyncControllerBuilder.getTaskRunner(builder);
    store = SyncControllerBuilder.getStore(builder);
    sender = SyncControllerBuilder.getSender(builder);
    lifecycle = SyncControllerBuilder.getLifecycle(builder);

    listener = new Listener3() {
      @Override
      public void onEvent(TimestampedPayload chunk) {
        onPayload(chunk);
      }

      @Override
      public void onEvent(AlvotiaException exception) {
        onError(exception);
      }
    };

    callback = new Refreshable3() {
      @Override
      public void onRefresh() {
        taskRunner.post(getClassName(), SdkModules.remoteConfigModule, new Runnable() {
          @Override
          public void run() {
            sender.upload();
          }
        });
      }
    };
  }

  private static final String CLASS_NAME = SyncController.class.getSimpleName();

  public static String getClassName() {
    return CLASS_NAME;
  }

  private void onPayload(final TimestampedPayload chunk) {
    taskRunner.post(CLASS_NAME, SdkModules.remoteConfigModule, new Runnable() {
      @Override
      public void run() {
        lifecycle.stop();

        if (chunk.getPayload() != null) {
          store.save(chunk);
          taskRunner.publish(new ValueWrapper(chunk));
        }
      }
    });
  }

  private void onError(final AlvotiaException error) {
    taskRunner.post(CLASS_NAME, SdkModules.remoteConfigModule, new Runnable() {
      @Override
      public void run() {
        lifecycle.submitEvent(error);
      }
    });
  }

  @Override
  public TimestampedPayload getSessionData() {
    return store.load();
  }

  @Override
  public void start() {
    taskRunner.post(CLASS_NAME, SdkModules.remoteConfigModule, new Runnable() {
      @Override
      public void run() {
        lifecycle.sync(true);
      }
    });
  }

  @Override
  public void stop() {
    lifecycle.setCallback(callback);
    sender.setListener(listener);
    lifecycle.register();
  }

  public static class SyncControllerBuilder {
    private EventBus3 taskRunner;
    private RemoteConfigStore store;
    private EventUploader sender;
    private SessionSyncManager lifecycle;

    public static EventUploader getSender(SyncControllerBuilder builder) {
      return builder.sender;
    }

    public static EventBus3 getTaskRunner(SyncControllerBuilder builder) {
      return builder.taskRunner;
    }

    public static SessionSyncManager getLifecycle(SyncControllerBuilder builder) {
      return builder.lifecycle;
    }

    public static RemoteConfigStore getStore(SyncControllerBuilder builder) {
      return builder.store;
    }

    public SyncControllerBuilder setLifecycle(SessionSyncManager lifecycle) {
      this.lifecycle = lifecycle;
      return this;
    }

    public SyncControllerBuilder setSender(EventUploader store) {
      this.sender = store;
      return this;
    }

    public SyncControllerBuilder setStore(RemoteConfigStore store) {
      this.store = store;
      return this;
    }

    public SyncControllerBuilder setTaskRunner(EventBus3 taskRunner) {
      this.taskRunner = taskRunner;
      return this;
    }

    public SyncController build() {
      return new SyncController(this);
    }
  }
}
