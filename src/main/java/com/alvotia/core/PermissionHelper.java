package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@code PermissionHelper} checks whether a list of permissions is granted. A single shared
 * instance reuses the {@link AppEnvironment} provider created upon the first call.
 */
public class PermissionHelper {
  private static final AtomicReference<PermissionHelper> INSTANCE = new AtomicReference<>();
  public AppEnvironment provider;

  public PermissionHelper(@NonNull Context context) {
    Context ctx = context.getApplicationContext();
    provider = new PackageInfoProvider(ctx, FeatureFlags.getInstance());
  }

  public static PermissionHelper getInstance(Context context) {
    PermissionHelper result = INSTANCE.get();
    if (result == null){
      INSTANCE.compareAndSet(null, new PermissionHelper(context));
      result = INSTANCE.get();
    }
    return result;
  }

  public boolean hasPermissions(List<String> permissions) {
    String[] permissionNames = provider.getPermissions();
    List<String> allPermissions = permissionNames != null ? java.util.Arrays.asList(permissionNames) : null;
    return allPermissions != null && allPermissions.containsAll(permissions);
  }
}
