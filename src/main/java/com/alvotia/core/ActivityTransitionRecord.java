package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class ActivityTransitionRecord implements JsonConvertible {
  public @ActivityType String activity;
  public @TransitionType String transition;

  public ActivityTransitionRecord() {}

  public ActivityTransitionRecord(@NonNull Dimensions activityData) {
    activity = codeToActivity(activityData.getWidth());
    transition = codeToTransition(activityData.getHeight());
  }

  public ActivityTransitionRecord(@NonNull JSONObject jsonObject) throws JsonParseException {
    this();
    fromJson(jsonObject);
  }

  // Maps an activity name to its numeric code; unrecognized names map to 4.
  private int activityToCode(@ActivityType String activity) {
    int value = -1;
    switch (activity) {
      case ActivityType.IN_VEHICLE:
        {
          value = 0;
          break;
        }
      case ActivityType.ON_BICYCLE:
        {
          value = 1;
          break;
        }
      case ActivityType.ON_FOOT:
        {
          value = 2;
          break;
        }
      case ActivityType.STILL:
        {
          value = 3;
          break;
        }
      case ActivityType.WALKING:
        {
          value = 4;
          break;
        }
      case ActivityType.RUNNING:
        {
          value = 5;
          break;
        }
      case ActivityType.UNKNOWN:
        {
          value = 6;
          break;
        }
    }
    switch (value) {
      case 0:
        {
          return 0;
        }
      case 1:
        {
          return 1;
        }
      case 2:
        {
          return 2;
        }
      case 3:
        {
          return 3;
        }
      case 4:
        {
          return 7;
        }
      case 5:
        {
          return 8;
        }
      default:
        {
          return 4;
        }
    }
  }

  private @ActivityType String codeToActivity(int code) {
    switch (code) {
      case 0:
        {
          return ActivityType.IN_VEHICLE;
        }
      case 1:
        {
          return ActivityType.ON_BICYCLE;
        }
      case 2:
        {
          return ActivityType.ON_FOOT;
        }
      case 3:
        {
          return ActivityType.STILL;
        }
      case 7:
        {
          return ActivityType.WALKING;
        }
      case 8:
        {
          return ActivityType.RUNNING;
        }
      default:
        {
          return ActivityType.UNKNOWN;
        }
    }
  }

  private int transitionToCode(@TransitionType String transition) {
    int value = -1;
    switch (transition) {
      case TransitionType.ENTER:
        {
          value = 0;
          break;
        }
      case TransitionType.EXIT:
        {
          value = 1;
          break;
        }
    }
    switch (value) {
      case 0:
        return 0;
      default:
        return 1;
    }
  }

  private @TransitionType String codeToTransition(int code) {
    switch (code) {
      case 0:
        return TransitionType.ENTER;
      default:
        return TransitionType.EXIT;
    }
  }

  public Dimensions toActivityData() {
    return new Dimensions(activityToCode(activity), transitionToCode(transition));
  }

  @Retention(RetentionPolicy.SOURCE)
  @StringDef({
    TransitionType.EXIT,
    TransitionType.ENTER,
  })
  public @interface TransitionType {
    String EXIT = "transition_exit";
    String ENTER = "transition_enter";
  }

  @Retention(RetentionPolicy.SOURCE)
  @StringDef({
    ActivityType.IN_VEHICLE,
    ActivityType.ON_BICYCLE,
    ActivityType.ON_FOOT,
    ActivityType.STILL,
    ActivityType.UNKNOWN,
    ActivityType.WALKING,
    ActivityType.RUNNING
  })
  public @interface ActivityType {
    String IN_VEHICLE = "in_vehicle";
    String ON_BICYCLE = "on_bicycle";
    String ON_FOOT = "on_foot";
    String STILL = "still";
    String UNKNOWN = "unknown";
    String WALKING = "walking";
    String RUNNING = "running";
  }

  @Override
  public void fromJson(JSONObject jsonObject) throws JsonParseException {
    QJsonSerializer2.fromJson(this, jsonObject);
  }

  @Override
  public JSONObject toJson() throws JsonParseException {
    return QJsonSerializer2.toJson(this);
  }
}
