package com.alvotia.core;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlockDetector implements LocationEvaluator {

  public final List<String> pathList;
  public final List<String> packageList;
  public final List<String> brandList;
  public final List<String> modelList;
  public final List<String> manufacturerList;

  public static final List<String> rootPaths = buildRootPackages();
  public static final List<String> emulatorPackages = buildEmulatorPackages();
  public static final List<String> xposedPackages = buildHookPackages();
  public static final List<String> suspiciousPackages = buildSuspiciousPackages();
  public static final List<String> hookPackages = buildXposedPackages();
  public static final Long retryCount = 4L;

  private final SignalProvider provider;
  private static final boolean DEBUG_ENABLED = false;
  private static final String genericBrand = AppIdentity.genericBrand();
  private static final String genericManufacturer = AppIdentity.genericManufacturer();
  private static final String genericPrefix = AppIdentity.genericPrefix();
  private static final String sdkPrefix = AppIdentity.sdkPrefix();
  private static final String rootPrefix = AppIdentity.rootPrefix();

  private static final String TAG = LogTags.tagFor(LocationEvaluator.class);

  private BlockDetector(Builder builder) {
    Preconditions.initContext(Builder.getContext(builder));

    boolean includeDefaults =
          Builder.getSettings(builder)
          .getBoolean(EncodedStrings5.encodedString032, false);

    SettingsStore settings = Builder.getSettings(builder);
    pathList =
        settings.getStringListOrDefault(
            EncodedStrings5.encodedString015, rootPaths
        );

    packageList =
        settings.getStringListOrDefault(
            EncodedStrings5.encodedString016, emulatorPackages
        );
    brandList =
        settings.getStringListOrDefault(
            EncodedStrings5.encodedString017, xposedPackages
        );
    modelList =
        settings.getStringListOrDefault(
            EncodedStrings5.encodedString019, suspiciousPackages
        );
    manufacturerList =
        settings.getStringListOrDefault(
            EncodedStrings5.encodedString018, hookPackages
        );
    if (includeDefaults) {
      if (!pathList.equals(rootPaths)) {
        pathList.addAll(rootPaths);
      }
      if (!packageList.equals(emulatorPackages)) {
        packageList.addAll(emulatorPackages);
      }
      if (!brandList.equals(xposedPackages)) {
        brandList.addAll(xposedPackages);
      }
      if (!modelList.equals(suspiciousPackages)) {
        modelList.addAll(suspiciousPackages);
      }
      if (!manufacturerList.equals(hookPackages)) {
        manufacturerList.addAll(hookPackages);
      }
    }

    provider = Builder.getProvider(builder);
  }

  private static List<String> buildEmulatorPackages() {
    List<String> packages = new ArrayList<>();
    packages.add(AppIdentity.firstPackageMarker());
    packages.add(AppIdentity.secondPackageMarker());
    packages.add(AppIdentity.thirdPackageMarker());
    packages.add(AppIdentity.fourthPackageMarker());

    return packages;
  }

  // Each detected signal sets its own bit in the returned mask.
  private long buildSignalFlags(Location location, DeviceReport2 data) {
    long eventCode = 0;
    if (isSuspiciousDevice(data)) {
      eventCode += 0x1L;
    }

    if (!DeviceSupport.isBlank(data.getSuperuserApps())) {
      eventCode += 0x2L;
    }

    if (isMockLocation(location)) {
      eventCode += 0x4L;
    }

    if (data.getPlatformInfo() != null
        && isNotGenuineBuild(data.getPlatformInfo().getVendor())) {
      eventCode += 0x8L;
    }

    if (hasTestKeys(data.getBuildTags())) {
      eventCode += 0x10L;
    }

    if (!DeviceSupport.isBlank(data.getWifiHooks())) {
      eventCode += 0x20L;
    }

    if (!DeviceSupport.isBlank(data.getTelephonyHooks())) {
      eventCode += 0x40L;
    }

    if (!DeviceSupport.isBlank(data.getMultiUserHooks())) {
      eventCode += 0x80L;
    }

    if (!DeviceSupport.isBlank(data.getWebViewHooks())) {
      eventCode += 0x100L;
    }

    if (!DeviceSupport.isBlank(data.getPasswordHooks())) {
      eventCode += 0x200L;
    }

    if (!DeviceSupport.isBlank(data.getAccessibilityHooks())) {
      eventCode += 0x400L;
    }

    if (!DeviceSupport.isBlank(data.getTestKeyFiles())) {
      eventCode += 0x1000L;
    }

    if (!DeviceSupport.isBlank(data.getSuspiciousFiles())) {
      eventCode += 0x2000L;
    }

    if (!DeviceSupport.isBlank(data.getSystemAddonApps())) {
      eventCode += 0x4000L;
    }

    if (data.getHooksDetected() != null && data.getHooksDetected()) {
      eventCode += 0x8000L;
    }

    if (!DeviceSupport.isBlank(data.getDeveloperModeFlags())) {
      eventCode += 0x10000L;
    }

    if (!DeviceSupport.isBlank(data.getEsFileExplorerApps())) {
      eventCode += 0x20000L;
    }

    if (!DeviceSupport.isBlank(data.getHostsFileHooks())) {
      eventCode += 0x40000L;
    }

    if (!DeviceSupport.isBlank(data.getSystemPartitionHooks())) {
      eventCode += 0x80000L;
    }

    if (!DeviceSupport.isBlank(data.getSettingsHooks())) {
      eventCode += 0x100000L;
    }

    return eventCode;

  }

  private static List<String> buildXposedPackages() {
    List<String> packages = new ArrayList<>();
    packages.add(AppIdentity.firstManufacturerMarker());
    packages.add(AppIdentity.rootPrefix());
    packages.add(AppIdentity.ninthPathMarker());
    packages.add(AppIdentity.tenthPathMarker());

    return packages;
  }

  private static List<String> buildHookPackages() {
    List<String> packages = new ArrayList<>();
    packages.add(AppIdentity.firstPathMarker());
    packages.add(AppIdentity.thirdPackageMarker());
    packages.add(AppIdentity.thirdPathMarker());
    packages.add(AppIdentity.fourthBrandMarker());

    return packages;
  }

  private static List<String> buildSuspiciousPackages() {
    List<String> packages = new ArrayList<>();

    packages.add(AppIdentity.thirdPackageMarker());
    packages.add(AppIdentity.fourthBrandMarker());

    return packages;
  }

  private boolean hasSignalIssue(DeviceReport2 data) {
    return hasTestKeys(data.getBuildTags())
        || !DeviceSupport.isBlank(data.getWifiHooks())
        || !DeviceSupport.isBlank(data.getTelephonyHooks())
        || !DeviceSupport.isBlank(data.getMultiUserHooks())
        || !DeviceSupport.isBlank(data.getWebViewHooks())
        || !DeviceSupport.isBlank(data.getPasswordHooks())
        || !DeviceSupport.isBlank(data.getAccessibilityHooks());
  }

  private static List<String> buildRootPackages() {
    List<String> packages = new ArrayList<>();
    packages.add(AppIdentity.firstPathMarker());
    packages.add(AppIdentity.secondPathMarker());
    packages.add(AppIdentity.thirdPathMarker());
    packages.add(AppIdentity.fourthPathMarker());
    packages.add(AppIdentity.fifthPathMarker());
    packages.add(AppIdentity.sixthPathMarker());
    packages.add(AppIdentity.seventhPathMarker());
    packages.add(AppIdentity.eighthPathMarker());
    packages.add(AppIdentity.ninthPathMarker());
    packages.add(AppIdentity.tenthPathMarker());

    return packages;
  }

  @Override
  public ClockSnapshot evaluate(Location bypassContext, boolean forceRefresh) {
    DeviceReport2 data = provider.getReport(forceRefresh);
    return new ClockSnapshot(buildSignalFlags(bypassContext, data), data);
  }

  @Override
  public ClockSnapshot evaluateDefault(boolean forceRefresh) {
    return evaluate(null, forceRefresh);
  }

  @Override
  public Long getElapsedMillis() {
    return getElapsedMillisFor((Location) null);
  }

  @Override
  public Long getElapsedMillisFor(Location location) {
    DeviceReport2 data = provider.getReport(false);
    return buildSignalFlags(location, data);
  }

  public boolean isSuspiciousDevice(DeviceReport2 data) {
    boolean result = false;
    Locale locale = Locale.getDefault();

    if (data.getModel() != null) {
      result |=
          data.getModel().toLowerCase(locale).startsWith(sdkPrefix)
              || data.getModel().toLowerCase(locale).startsWith(rootPrefix)
              || data.getModel().toLowerCase(locale).startsWith(genericPrefix)
              || SetUtils.matchesAny(data.getModel().toLowerCase(locale), modelList);
    }
    if (data.getPath() != null) {
      result |=
          data.getPath().toLowerCase(locale).startsWith(genericPrefix)
              || SetUtils.matchesAny(data.getPath().toLowerCase(locale), pathList);
    }
    if (data.getManufacturer() != null) {
      result |=
            data.getManufacturer().toLowerCase(locale).equals(genericManufacturer)
                || data.getManufacturer().toLowerCase(locale).equals(genericBrand)
                || data.getManufacturer().toLowerCase(locale).startsWith(genericPrefix)
                || SetUtils.matchesAny(
                    data.getManufacturer().toLowerCase(locale), manufacturerList);
    }
    if (data.getPackageName() != null) {
      result |=
          data.getPackageName().toLowerCase(locale).equals(genericBrand)
              || SetUtils.matchesAny(data.getPackageName().toLowerCase(locale), packageList);
    }
    if (data.getBrand() != null) {
      result |=
          data.getBrand().toLowerCase(locale).equals(genericBrand)
              || data.getBrand().toLowerCase(locale).startsWith(genericPrefix)
              || SetUtils.matchesAny(data.getBrand().toLowerCase(locale), brandList);
    }
    if (data.getDeviceName() != null) {
      result |=
          data.getDeviceName()
              .toLowerCase(locale)
              .equals(genericBrand);
    }
    if (data.getProductName() != null) {
      result |=
          data.getProductName()
              .toLowerCase(locale)
              .equals(genericBrand);
    }
    if (data.getFingerprint() != null) {
      result |=
          data.getFingerprint()
              .toLowerCase(locale)
              .startsWith(genericPrefix);
    }
    result |= isSimulator(data);

    return result;
  }

  private boolean isSimulator(DeviceReport2 data) {
    if (data.getFingerprint() != null && data.getBuildHost() != null) {
      return data.getFingerprint().toLowerCase(Locale.getDefault()).startsWith(sdkPrefix)
          && data.getBuildHost()
          .toLowerCase(Locale.getDefault())
          .startsWith(sdkPrefix);
    }
    return false;
  }

  public boolean hasTestKeys(String tags) {
    return tags != null && tags.contains("test-keys");
  }

  public boolean isMockLocation(Location location) {
    try {
      if (DeviceSupport.isAndroid12OrLater()) {
        return location != null && location.isMock();
      }
      if (!DeviceSupport.supportsCellScan()) {
        return !Settings.Secure
              .getString(
                    Preconditions.getContext().getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION)
              .equals("0");
      } else {
        return location != null
              && location.isFromMockProvider();
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public boolean isNotGenuineBuild(String manufacturer) {
    return !AppIdentity.genuineManufacturer().equals(manufacturer);
  }

  public static class Builder {
    private SettingsStore settings;
    private SignalProvider provider;
    private Context context;

    public static SignalProvider getProvider(Builder builder) {
      return builder.provider;
    }

    public static Context getContext(Builder builder) {
      return builder.context;
    }

    public Builder withContext(android.content.Context context) {
      this.context = context;
      return this;
    }

    public static SettingsStore getSettings(BlockDetector.Builder builder) {
      return builder.settings;
    }

    public Builder withProvider(SignalProvider provider) {
      this.provider = provider;
      return this;
    }

    public Builder withSettings(SettingsStore settings) {
      this.settings = settings;
      return this;
    }

    public BlockDetector build() {
      DeviceSupport.requireNonNull(settings);
      DeviceSupport.requireNonNull(provider);
      DeviceSupport.requireNonNull((Object) context);

      return new BlockDetector(this);
    }
  }
}
