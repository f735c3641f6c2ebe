package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SessionSnapshotEvent extends CommonModule {
  private final SnapshotPayload snapshot;

  private SessionSnapshotEvent(SessionSnapshotEventBuilder builder) {
    super(builder);
    snapshot = SessionSnapshotEventBuilder.getSnapshot(builder);

  }

  @Override
  public String getEventType() {
    return ConstantStrings3.stringConstant8;
  }

  @Override
  public Map<String, Serializable> getFields() {
    HashMap<String, Serializable> fields = new HashMap<>();
    fields.put(ReservedKeys.keyAlpha, new ArrayList<>(snapshot.getEntries().getValues()));
    fields.put(ResultKeys.RESULT_FIELD_1, snapshot.getStatus().getCode());
    fields.put(ResultKeys.RESULT_FIELD_2, snapshot.getStatus().getMessage());
    fields.put(ResultKeys.RESULT_FIELD_3, snapshot.getStatus().getResult());
    return fields;
  }

  public static class SessionSnapshotEventBuilder extends BaseEvent.Builder<SessionSnapshotEventBuilder> {

    private SnapshotPayload snapshot;

    public SessionSnapshotEventBuilder withSnapshot(SnapshotPayload snapshot) {
      this.snapshot = snapshot;
      return this;
    }

    @Override
    public SessionSnapshotEventBuilder self() {
      return this;
    }

    public SessionSnapshotEvent build() {
      return new SessionSnapshotEvent(this);
    }

    public static SnapshotPayload getSnapshot(SessionSnapshotEventBuilder builder) {
      return builder.snapshot;
    }
  }
}
