package com.alvotia.core;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Access to package, permission and component data for the host app. Methods that throw
 * NameNotFoundException do so when a package cannot be resolved; others return boxed types, so
 * callers should allow for null.
 */
public interface AppEnvironment {

	String getPackageName();

	Integer getTargetSdkVersion();

	Long getFirstInstallTime();

	Long getLastUpdateTime();

	PackageSnapshot getComponent(String packageName, int flags);

	String getAppName();

	String getComponentName(PackageSnapshot packageInfo);

	List<PackageSnapshot> getComponents(boolean system);

	List<PackageSnapshot> getComponentsWithFlags(boolean receivers, boolean services, int additionalFlags);

	String getVersionName() throws PackageManager.NameNotFoundException;

	boolean canHandle(@NonNull Intent intent);

	boolean checkPermission(@NonNull String permission);

	String getLabel();

	String getAndroidId();

	String[] getPermissions();

	boolean isServiceRunning(@NonNull Class<? extends Service> serviceClass);

	String getAppLabel(String packageName) throws PackageManager.NameNotFoundException;

	Boolean isDebuggable();

	Boolean hasPermission(String permission);

	/**
	 * The flag controls whether system packages are left out of the returned set.
	 */
	Set<String> getInstalledPackages(boolean excludeSystem);

	Set<String> getAllowedNames(boolean callbackNames, boolean storageNames);

	InstallSource getPackageInfo() throws PackageManager.NameNotFoundException;

	List<String> getDeclaredNames(@NonNull String listName);

	Bundle getMetaData();

	File getFilesDir();

	String resolvePath(String relativePath);

	void register(StringCallback callback);

	List<String> getFeatures();

	boolean isInstalled(String packageID);

	Intent getLaunchIntent();

	boolean isPackageEnabled(String packageName);

	PackageSnapshot getMainComponent();

	/**
	 * Turns the given component class on or off in this app.
	 */
	void setComponentEnabled(boolean enabled, Class<?> clazz);
}
