package com.alvotia.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PdJsonCodec {
	private static final String KEY_IS_EMULATOR = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_DEVICE_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_INSTALL_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SESSION_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_TENANT_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CLIENT_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_PERMISSIONS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_EXTENDED_PERMISSIONS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_APP_STATE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_ROOTED = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_DEBUGGABLE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_MANUFACTURER = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_MODEL = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_OS_VERSION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BUILD_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_TIMESTAMP = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_ANDROID_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SDK_VERSION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BRAND = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_HAS_GPS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_HAS_NFC = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_HAS_BLUETOOTH = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BATTERY_LEVEL = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_LATITUDE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SCREEN_WIDTH = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_CHARGING = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_NETWORK_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CARRIER = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_LOCALE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_TIMEZONE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IP_ADDRESS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_USER_AGENT = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_PACKAGE_NAME = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_APP_VERSION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_COUNTRY_CODE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_LANGUAGE_TAG = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_UPTIME = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_ALTITUDE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_ACCURACY = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SPEED = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_FREE_MEMORY = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_KERNEL_VERSION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_TABLET = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_HAS_CAMERA = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_WIFI_SSID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BSSID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SCREEN_DENSITY = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_DISK_SPACE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CPU_CORES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_ORIENTATION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_RINGER_MODE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_INSTALLED_APPS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_LAST_BOOT_TIME = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_FEATURE_FLAGS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_LOCATION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_MOCK_LOCATION = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_GPS_TIME = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_ELAPSED_TIME = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BLUETOOTH_DEVICES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_WIFI_NETWORKS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SENSORS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_NEARBY_CELLS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_ACCOUNTS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_RUNNING_PROCESSES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_RECENT_APPS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_MEDIA_TYPES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SESSIONS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_REFERRER = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_VPN_APPS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CLIPBOARD_ITEMS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CUSTOM_ATTRIBUTES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_VPN_ACTIVE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SMS_SENDERS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CALL_LOGS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_EMAIL_HASH = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_ADB_ACTIVE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_COOKIES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_DOWNLOADS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_INPUT_METHODS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_KEYBOARDS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_CONNECTION_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_DNS_SERVERS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_HEADPHONES_CONNECTED = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_AUDIO_DEVICES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_DEVICE_FINGERPRINT = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BOOT_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_WAKE_COUNT = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SCREEN_ON_TIME = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_MCC_MNC = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SERIAL_NUMBER = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_USB_DEVICES = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_PRINTERS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_LOW_POWER_MODE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IS_DUAL_SIM = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SIM_OPERATOR = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_IPV6_ADDRESS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_EVENTS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BEACONS = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_DISK_FREE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_MEMORY_TOTAL = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_LAST_SEEN = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_HASH_SALT = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_RSSI = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_FIRST_SEEN = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_HARDWARE_ID = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_BUILD_TYPE = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_SDK_BUILD = StringDecoder.decryptToStringDefault(new byte[]{});
	private static final String KEY_INSTALL_SOURCES = StringDecoder.decryptToStringDefault(new byte[]{});

	public static JSONObject toJson(DeviceSignals2 pd) throws JsonParseException {
		try {
			JSONObject json = new JSONObject();
			json.put(KEY_IS_EMULATOR, pd.isEmulator);
			json.put(KEY_DEVICE_ID, pd.deviceId);
			json.put(KEY_INSTALL_ID, pd.installId);
			json.put(KEY_SESSION_ID, pd.sessionId);
			json.put(KEY_TENANT_ID, pd.tenantId);
			json.put(KEY_CLIENT_ID, pd.clientId);
			if (pd.permissions != null) {
				JSONArray permissions = new JSONArray();
				for (String s : pd.permissions) {
					if (s != null) {
						permissions.put(s);
					}
				}
				json.put(KEY_PERMISSIONS, permissions);
			}
			if (pd.extendedPermissions != null) {
				JSONArray extendedPermissions = new JSONArray();
				for (String s : pd.extendedPermissions) {
					if (s != null) {
						extendedPermissions.put(s);
					}
				}
				json.put(KEY_EXTENDED_PERMISSIONS, extendedPermissions);
			}
			json.put(KEY_APP_STATE, pd.appState);
			json.put(KEY_IS_ROOTED, pd.isRooted);
			json.put(KEY_IS_DEBUGGABLE, pd.isDebuggable);
			json.put(KEY_MANUFACTURER, pd.manufacturer);
			json.put(KEY_MODEL, pd.model);
			json.put(KEY_OS_VERSION, pd.osVersion);
			json.put(KEY_BUILD_ID, pd.buildId);
			json.put(KEY_TIMESTAMP, pd.timestamp);
			json.put(KEY_ANDROID_ID, pd.androidId);
			json.put(KEY_SDK_VERSION, pd.sdkVersion);
			json.put(KEY_BRAND, pd.brand);
			json.put(KEY_HAS_GPS, pd.hasGps);
			json.put(KEY_HAS_NFC, pd.hasNfc);
			json.put(KEY_HAS_BLUETOOTH, pd.hasBluetooth);
			json.put(KEY_BATTERY_LEVEL, pd.batteryLevel);
			json.put(KEY_LATITUDE, pd.latitude);
			json.put(KEY_SCREEN_WIDTH, pd.screenWidth);
			json.put(KEY_IS_CHARGING, pd.isCharging);
			json.put(KEY_NETWORK_TYPE, pd.networkType);
			json.put(KEY_CARRIER, pd.carrier);
			json.put(KEY_LOCALE, pd.locale);
			json.put(KEY_TIMEZONE, pd.timezone);
			json.put(KEY_IP_ADDRESS, pd.ipAddress);
			json.put(KEY_USER_AGENT, pd.userAgent);
			json.put(KEY_PACKAGE_NAME, pd.packageName);
			json.put(KEY_APP_VERSION, pd.appVersion);
			json.put(KEY_COUNTRY_CODE, pd.countryCode);
			json.put(KEY_LANGUAGE_TAG, pd.languageTag);
			json.put(KEY_UPTIME, pd.uptime);
			json.put(KEY_ALTITUDE, pd.altitude);
			json.put(KEY_ACCURACY, pd.accuracy);
			json.put(KEY_SPEED, pd.speed);
			json.put(KEY_FREE_MEMORY, pd.freeMemory);
			json.put(KEY_KERNEL_VERSION, pd.kernelVersion);
			json.put(KEY_IS_TABLET, pd.isTablet);
			json.put(KEY_HAS_CAMERA, pd.hasCamera);
			json.put(KEY_WIFI_SSID, pd.wifiSsid);
			json.put(KEY_BSSID, pd.bssid);
			json.put(KEY_SCREEN_DENSITY, pd.screenDensity);
			json.put(KEY_DISK_SPACE, pd.diskSpace);
			json.put(KEY_CPU_CORES, pd.cpuCores);
			json.put(KEY_ORIENTATION, pd.orientation);
			json.put(KEY_RINGER_MODE, pd.ringerMode);
			if (pd.installedApps != null) {
				JSONArray installedApps = new JSONArray();
				for (String s : pd.installedApps) {
					if (s != null) {
						installedApps.put(s);
					}
				}
				json.put(KEY_INSTALLED_APPS, installedApps);
			}
			json.put(KEY_LAST_BOOT_TIME, pd.lastBootTime);
			if (pd.featureFlags != null) {
				JSONArray featureFlags = new JSONArray();
				for (Integer i : pd.featureFlags) {
					if (i != null) {
						featureFlags.put(i);
					}
				}
				json.put(KEY_FEATURE_FLAGS, featureFlags);
			}
			CoordinateSample location = pd.location;
			if (location != null) {
				json.put(KEY_LOCATION, location.toJson());
			}
			json.put(KEY_IS_MOCK_LOCATION, pd.isMockLocation);
			json.put(KEY_GPS_TIME, pd.gpsTime);
			json.put(KEY_ELAPSED_TIME, pd.elapsedTime);
			if (pd.bluetoothDevices != null) {
				JSONArray bluetoothDevices = new JSONArray();
				for (String s : pd.bluetoothDevices) {
					if (s != null) {
						bluetoothDevices.put(s);
					}
				}
				json.put(KEY_BLUETOOTH_DEVICES, bluetoothDevices);
			}
			if (pd.wifiNetworks != null) {
				JSONArray wifiNetworks = new JSONArray();
				for (String s : pd.wifiNetworks) {
					if (s != null) {
						wifiNetworks.put(s);
					}
				}
				json.put(KEY_WIFI_NETWORKS, wifiNetworks);
			}
			if (pd.sensors != null) {
				JSONArray sensors = new JSONArray();
				for (String s : pd.sensors) {
					if (s != null) {
						sensors.put(s);
					}
				}
				json.put(KEY_SENSORS, sensors);
			}
			if (pd.nearbyCells != null) {
				JSONArray nearbyCells = new JSONArray();
				for (String s : pd.nearbyCells) {
					if (s != null) {
						nearbyCells.put(s);
					}
				}
				json.put(KEY_NEARBY_CELLS, nearbyCells);
			}
			if (pd.accounts != null) {
				JSONArray accounts = new JSONArray();
				for (String s : pd.accounts) {
					if (s != null) {
						accounts.put(s);
					}
				}
				json.put(KEY_ACCOUNTS, accounts);
			}
			if (pd.runningProcesses != null) {
				JSONArray runningProcesses = new JSONArray();
				for (String s : pd.runningProcesses) {
					if (s != null) {
						runningProcesses.put(s);
					}
				}
				json.put(KEY_RUNNING_PROCESSES, runningProcesses);
			}
			if (pd.recentApps != null) {
				JSONArray recentApps = new JSONArray();
				for (String s : pd.recentApps) {
					if (s != null) {
						recentApps.put(s);
					}
				}
				json.put(KEY_RECENT_APPS, recentApps);
			}
			if (pd.mediaTypes != null) {
				JSONArray mediaTypes = new JSONArray();
				for (String s : pd.mediaTypes) {
					if (s != null) {
						mediaTypes.put(s);
					}
				}
				json.put(KEY_MEDIA_TYPES, mediaTypes);
			}
			if (pd.sessions != null) {
				JSONArray sessions = new JSONArray();
				for (TrackingRecord o : pd.sessions) {
					if (o != null) {
						sessions.put(o.toJson());
					}
				}
				json.put(KEY_SESSIONS, sessions);
			}
			json.put(KEY_REFERRER, pd.referrer);
			if (pd.vpnApps != null) {
				JSONArray vpnApps = new JSONArray();
				for (String s : pd.vpnApps) {
					if (s != null) {
						vpnApps.put(s);
					}
				}
				json.put(KEY_VPN_APPS, vpnApps);
			}
			if (pd.clipboardItems != null) {
				JSONArray clipboardItems = new JSONArray();
				for (String s : pd.clipboardItems) {
					if (s != null) {
						clipboardItems.put(s);
					}
				}
				json.put(KEY_CLIPBOARD_ITEMS, clipboardItems);
			}
			if (pd.customAttributes != null) {
				JSONObject customAttributes = new JSONObject();
				for (Map.Entry<String, String> entry : pd.customAttributes.entrySet()) {
					if (entry.getValue() != null) {
						customAttributes.put(entry.getKey(), entry.getValue());
					}
				}
				json.put(KEY_CUSTOM_ATTRIBUTES, customAttributes);
			}
			json.put(KEY_IS_VPN_ACTIVE, pd.isVpnActive);
			if (pd.smsSenders != null) {
				JSONArray smsSenders = new JSONArray();
				for (String s : pd.smsSenders) {
					if (s != null) {
						smsSenders.put(s);
					}
				}
				json.put(KEY_SMS_SENDERS, smsSenders);
			}
			if (pd.callLogs != null) {
				JSONArray callLogs = new JSONArray();
				for (String s : pd.callLogs) {
					if (s != null) {
						callLogs.put(s);
					}
				}
				json.put(KEY_CALL_LOGS, callLogs);
			}
			json.put(KEY_EMAIL_HASH, pd.emailHash);
			json.put(KEY_IS_ADB_ACTIVE, pd.isAdbActive);
			if (pd.cookies != null) {
				JSONArray cookies = new JSONArray();
				for (String s : pd.cookies) {
					if (s != null) {
						cookies.put(s);
					}
				}
				json.put(KEY_COOKIES, cookies);
			}
			if (pd.downloads != null) {
				JSONArray downloads = new JSONArray();
				for (String s : pd.downloads) {
					if (s != null) {
						downloads.put(s);
					}
				}
				json.put(KEY_DOWNLOADS, downloads);
			}
			if (pd.inputMethods != null) {
				JSONArray inputMethods = new JSONArray();
				for (String s : pd.inputMethods) {
					if (s != null) {
						inputMethods.put(s);
					}
				}
				json.put(KEY_INPUT_METHODS, inputMethods);
			}
			if (pd.keyboards != null) {
				JSONArray keyboards = new JSONArray();
				for (String s : pd.keyboards) {
					if (s != null) {
						keyboards.put(s);
					}
				}
				json.put(KEY_KEYBOARDS, keyboards);
			}
			json.put(KEY_CONNECTION_COUNT, pd.connectionCount);
			if (pd.dnsServers != null) {
				JSONArray dnsServers = new JSONArray();
				for (String s : pd.dnsServers) {
					if (s != null) {
						dnsServers.put(s);
					}
				}
				json.put(KEY_DNS_SERVERS, dnsServers);
			}
			json.put(KEY_IS_HEADPHONES_CONNECTED, pd.isHeadphonesConnected);
			if (pd.audioDevices != null) {
				JSONArray audioDevices = new JSONArray();
				for (String s : pd.audioDevices) {
					if (s != null) {
						audioDevices.put(s);
					}
				}
				json.put(KEY_AUDIO_DEVICES, audioDevices);
			}
			json.put(KEY_DEVICE_FINGERPRINT, pd.deviceFingerprint);
			json.put(KEY_BOOT_COUNT, pd.bootCount);
			json.put(KEY_WAKE_COUNT, pd.wakeCount);
			json.put(KEY_SCREEN_ON_TIME, pd.screenOnTime);
			json.put(KEY_MCC_MNC, pd.mccMnc);
			json.put(KEY_SERIAL_NUMBER, pd.serialNumber);
			if (pd.usbDevices != null) {
				JSONArray usbDevices = new JSONArray();
				for (String s : pd.usbDevices) {
					if (s != null) {
						usbDevices.put(s);
					}
				}
				json.put(KEY_USB_DEVICES, usbDevices);
			}
			if (pd.printers != null) {
				JSONArray printers = new JSONArray();
				for (String s : pd.printers) {
					if (s != null) {
						printers.put(s);
					}
				}
				json.put(KEY_PRINTERS, printers);
			}
			json.put(KEY_IS_LOW_POWER_MODE, pd.isLowPowerMode);
			json.put(KEY_IS_DUAL_SIM, pd.isDualSim);
			json.put(KEY_SIM_OPERATOR, pd.simOperator);
			json.put(KEY_IPV6_ADDRESS, pd.ipv6Address);
			if (pd.events != null) {
				JSONArray events = new JSONArray();
				for (SampleRecord o : pd.events) {
					if (o != null) {
						events.put(o.toJson());
					}
				}
				json.put(KEY_EVENTS, events);
			}
			if (pd.beacons != null) {
				JSONArray beacons = new JSONArray();
				for (SessionSnapshot o : pd.beacons) {
					if (o != null) {
						beacons.put(o.toJson());
					}
				}
				json.put(KEY_BEACONS, beacons);
			}
			json.put(KEY_DISK_FREE, pd.diskFree);
			json.put(KEY_MEMORY_TOTAL, pd.memoryTotal);
			json.put(KEY_LAST_SEEN, pd.lastSeen);
			json.put(KEY_HASH_SALT, pd.hashSalt);
			json.put(KEY_RSSI, pd.rssi);
			json.put(KEY_FIRST_SEEN, pd.firstSeen);
			json.put(KEY_HARDWARE_ID, pd.hardwareId);
			json.put(KEY_BUILD_TYPE, pd.region);
			json.put(KEY_SDK_BUILD, pd.sdkBuild);
			if (pd.installSources != null) {
				JSONArray installSources = new JSONArray();
				for (String s : pd.installSources) {
					if (s != null) {
						installSources.put(s);
					}
				}
				json.put(KEY_INSTALL_SOURCES, installSources);
			}
			return json;
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(DeviceSignals2 pd, JSONObject json) throws JsonParseException {
		try {
			if (!json.isNull(KEY_IS_EMULATOR)) {
				pd.isEmulator = json.getBoolean(KEY_IS_EMULATOR);
			}
			if (!json.isNull(KEY_DEVICE_ID)) {
				pd.deviceId = json.getString(KEY_DEVICE_ID);
			}
			if (!json.isNull(KEY_INSTALL_ID)) {
				pd.installId = json.getString(KEY_INSTALL_ID);
			}
			if (!json.isNull(KEY_SESSION_ID)) {
				pd.sessionId = json.getString(KEY_SESSION_ID);
			}
			if (!json.isNull(KEY_TENANT_ID)) {
				pd.tenantId = json.getString(KEY_TENANT_ID);
			}
			if (!json.isNull(KEY_CLIENT_ID)) {
				pd.clientId = json.getString(KEY_CLIENT_ID);
			}
			if (!json.isNull(KEY_PERMISSIONS)) {
				pd.permissions = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_PERMISSIONS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.permissions.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_EXTENDED_PERMISSIONS)) {
				pd.extendedPermissions = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_EXTENDED_PERMISSIONS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.extendedPermissions.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_APP_STATE)) {
				pd.appState = json.getString(KEY_APP_STATE);
			}
			if (!json.isNull(KEY_IS_ROOTED)) {
				pd.isRooted = json.getBoolean(KEY_IS_ROOTED);
			}
			if (!json.isNull(KEY_IS_DEBUGGABLE)) {
				pd.isDebuggable = json.getBoolean(KEY_IS_DEBUGGABLE);
			}
			if (!json.isNull(KEY_MANUFACTURER)) {
				pd.manufacturer = json.getString(KEY_MANUFACTURER);
			}
			if (!json.isNull(KEY_MODEL)) {
				pd.model = json.getString(KEY_MODEL);
			}
			if (!json.isNull(KEY_OS_VERSION)) {
				pd.osVersion = json.getString(KEY_OS_VERSION);
			}
			if (!json.isNull(KEY_BUILD_ID)) {
				pd.buildId = json.getString(KEY_BUILD_ID);
			}
			if (!json.isNull(KEY_TIMESTAMP)) {
				pd.timestamp = json.getLong(KEY_TIMESTAMP);
			}
			if (!json.isNull(KEY_ANDROID_ID)) {
				pd.androidId = json.getString(KEY_ANDROID_ID);
			}
			if (!json.isNull(KEY_SDK_VERSION)) {
				pd.sdkVersion = json.getInt(KEY_SDK_VERSION);
			}
			if (!json.isNull(KEY_BRAND)) {
				pd.brand = json.getString(KEY_BRAND);
			}
			if (!json.isNull(KEY_HAS_GPS)) {
				pd.hasGps = json.getBoolean(KEY_HAS_GPS);
			}
			if (!json.isNull(KEY_HAS_NFC)) {
				pd.hasNfc = json.getBoolean(KEY_HAS_NFC);
			}
			if (!json.isNull(KEY_HAS_BLUETOOTH)) {
				pd.hasBluetooth = json.getBoolean(KEY_HAS_BLUETOOTH);
			}
			if (!json.isNull(KEY_BATTERY_LEVEL)) {
				pd.batteryLevel = json.getInt(KEY_BATTERY_LEVEL);
			}
			if (!json.isNull(KEY_LATITUDE)) {
				pd.latitude = json.getDouble(KEY_LATITUDE);
			}
			if (!json.isNull(KEY_SCREEN_WIDTH)) {
				pd.screenWidth = json.getInt(KEY_SCREEN_WIDTH);
			}
			if (!json.isNull(KEY_IS_CHARGING)) {
				pd.isCharging = json.getBoolean(KEY_IS_CHARGING);
			}
			if (!json.isNull(KEY_NETWORK_TYPE)) {
				pd.networkType = json.getString(KEY_NETWORK_TYPE);
			}
			if (!json.isNull(KEY_CARRIER)) {
				pd.carrier = json.getString(KEY_CARRIER);
			}
			if (!json.isNull(KEY_LOCALE)) {
				pd.locale = json.getString(KEY_LOCALE);
			}
			if (!json.isNull(KEY_TIMEZONE)) {
				pd.timezone = json.getString(KEY_TIMEZONE);
			}
			if (!json.isNull(KEY_IP_ADDRESS)) {
				pd.ipAddress = json.getString(KEY_IP_ADDRESS);
			}
			if (!json.isNull(KEY_USER_AGENT)) {
				pd.userAgent = json.getString(KEY_USER_AGENT);
			}
			if (!json.isNull(KEY_PACKAGE_NAME)) {
				pd.packageName = json.getString(KEY_PACKAGE_NAME);
			}
			if (!json.isNull(KEY_APP_VERSION)) {
				pd.appVersion = json.getString(KEY_APP_VERSION);
			}
			if (!json.isNull(KEY_COUNTRY_CODE)) {
				pd.countryCode = json.getString(KEY_COUNTRY_CODE);
			}
			if (!json.isNull(KEY_LANGUAGE_TAG)) {
				pd.languageTag = json.getString(KEY_LANGUAGE_TAG);
			}
			if (!json.isNull(KEY_UPTIME)) {
				pd.uptime = json.getLong(KEY_UPTIME);
			}
			if (!json.isNull(KEY_ALTITUDE)) {
				pd.altitude = json.getDouble(KEY_ALTITUDE);
			}
			if (!json.isNull(KEY_ACCURACY)) {
				pd.accuracy = json.getDouble(KEY_ACCURACY);
			}
			if (!json.isNull(KEY_SPEED)) {
				pd.speed = (float) json.getDouble(KEY_SPEED);
			}
			if (!json.isNull(KEY_FREE_MEMORY)) {
				pd.freeMemory = json.getLong(KEY_FREE_MEMORY);
			}
			if (!json.isNull(KEY_KERNEL_VERSION)) {
				pd.kernelVersion = json.getString(KEY_KERNEL_VERSION);
			}
			if (!json.isNull(KEY_IS_TABLET)) {
				pd.isTablet = json.getBoolean(KEY_IS_TABLET);
			}
			if (!json.isNull(KEY_HAS_CAMERA)) {
				pd.hasCamera = json.getBoolean(KEY_HAS_CAMERA);
			}
			if (!json.isNull(KEY_WIFI_SSID)) {
				pd.wifiSsid = json.getString(KEY_WIFI_SSID);
			}
			if (!json.isNull(KEY_BSSID)) {
				pd.bssid = json.getString(KEY_BSSID);
			}
			if (!json.isNull(KEY_SCREEN_DENSITY)) {
				pd.screenDensity = json.getInt(KEY_SCREEN_DENSITY);
			}
			if (!json.isNull(KEY_DISK_SPACE)) {
				pd.diskSpace = json.getLong(KEY_DISK_SPACE);
			}
			if (!json.isNull(KEY_CPU_CORES)) {
				pd.cpuCores = json.getInt(KEY_CPU_CORES);
			}
			if (!json.isNull(KEY_ORIENTATION)) {
				pd.orientation = json.getInt(KEY_ORIENTATION);
			}
			if (!json.isNull(KEY_RINGER_MODE)) {
				pd.ringerMode = json.getInt(KEY_RINGER_MODE);
			}
			if (!json.isNull(KEY_INSTALLED_APPS)) {
				pd.installedApps = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_INSTALLED_APPS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.installedApps.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_LAST_BOOT_TIME)) {
				pd.lastBootTime = json.getLong(KEY_LAST_BOOT_TIME);
			}
			if (!json.isNull(KEY_FEATURE_FLAGS)) {
				pd.featureFlags = new ArrayList<Integer>();
				JSONArray array = json.optJSONArray(KEY_FEATURE_FLAGS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.featureFlags.add(array.getInt(i));
					}
				}
			}
			if (!json.isNull(KEY_LOCATION)) {
				pd.location = new CoordinateSample();
				pd.location.fromJson(json.getJSONObject(KEY_LOCATION));
			}
			if (!json.isNull(KEY_IS_MOCK_LOCATION)) {
				pd.isMockLocation = json.getBoolean(KEY_IS_MOCK_LOCATION);
			}
			if (!json.isNull(KEY_GPS_TIME)) {
				pd.gpsTime = json.getLong(KEY_GPS_TIME);
			}
			if (!json.isNull(KEY_ELAPSED_TIME)) {
				pd.elapsedTime = json.getLong(KEY_ELAPSED_TIME);
			}
			if (!json.isNull(KEY_BLUETOOTH_DEVICES)) {
				pd.bluetoothDevices = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_BLUETOOTH_DEVICES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.bluetoothDevices.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_WIFI_NETWORKS)) {
				pd.wifiNetworks = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_WIFI_NETWORKS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.wifiNetworks.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_SENSORS)) {
				pd.sensors = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_SENSORS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.sensors.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_NEARBY_CELLS)) {
				pd.nearbyCells = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_NEARBY_CELLS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.nearbyCells.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_ACCOUNTS)) {
				pd.accounts = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_ACCOUNTS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.accounts.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_RUNNING_PROCESSES)) {
				pd.runningProcesses = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_RUNNING_PROCESSES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.runningProcesses.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_RECENT_APPS)) {
				pd.recentApps = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_RECENT_APPS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.recentApps.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_MEDIA_TYPES)) {
				pd.mediaTypes = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_MEDIA_TYPES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.mediaTypes.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_SESSIONS)) {
				pd.sessions = new ArrayList<TrackingRecord>();
				JSONArray array = json.optJSONArray(KEY_SESSIONS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						TrackingRecord element = new TrackingRecord();
						element.fromJson(array.getJSONObject(i));
						pd.sessions.add(element);
					}
				}
			}
			if (!json.isNull(KEY_REFERRER)) {
				pd.referrer = json.getString(KEY_REFERRER);
			}
			if (!json.isNull(KEY_VPN_APPS)) {
				pd.vpnApps = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_VPN_APPS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.vpnApps.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_CLIPBOARD_ITEMS)) {
				pd.clipboardItems = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_CLIPBOARD_ITEMS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.clipboardItems.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_CUSTOM_ATTRIBUTES)) {
				pd.customAttributes = new HashMap<String, String>();
				JSONObject customAttributes = json.optJSONObject(KEY_CUSTOM_ATTRIBUTES);
				if (customAttributes != null) {
					Iterator<String> it = customAttributes.keys();
					while (it.hasNext()) {
						String key = it.next();
						pd.customAttributes.put(key, customAttributes.getString(key));
					}
				}
			}
			if (!json.isNull(KEY_IS_VPN_ACTIVE)) {
				pd.isVpnActive = json.getBoolean(KEY_IS_VPN_ACTIVE);
			}
			if (!json.isNull(KEY_SMS_SENDERS)) {
				pd.smsSenders = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_SMS_SENDERS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.smsSenders.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_CALL_LOGS)) {
				pd.callLogs = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_CALL_LOGS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.callLogs.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_EMAIL_HASH)) {
				pd.emailHash = json.getString(KEY_EMAIL_HASH);
			}
			if (!json.isNull(KEY_IS_ADB_ACTIVE)) {
				pd.isAdbActive = json.getBoolean(KEY_IS_ADB_ACTIVE);
			}
			if (!json.isNull(KEY_COOKIES)) {
				pd.cookies = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_COOKIES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.cookies.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_DOWNLOADS)) {
				pd.downloads = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_DOWNLOADS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.downloads.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_INPUT_METHODS)) {
				pd.inputMethods = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_INPUT_METHODS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.inputMethods.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_KEYBOARDS)) {
				pd.keyboards = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_KEYBOARDS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.keyboards.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_CONNECTION_COUNT)) {
				pd.connectionCount = json.getInt(KEY_CONNECTION_COUNT);
			}
			if (!json.isNull(KEY_DNS_SERVERS)) {
				pd.dnsServers = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_DNS_SERVERS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.dnsServers.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_IS_HEADPHONES_CONNECTED)) {
				pd.isHeadphonesConnected = json.getBoolean(KEY_IS_HEADPHONES_CONNECTED);
			}
			if (!json.isNull(KEY_AUDIO_DEVICES)) {
				pd.audioDevices = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_AUDIO_DEVICES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.audioDevices.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_DEVICE_FINGERPRINT)) {
				pd.deviceFingerprint = json.getString(KEY_DEVICE_FINGERPRINT);
			}
			if (!json.isNull(KEY_BOOT_COUNT)) {
				pd.bootCount = json.getLong(KEY_BOOT_COUNT);
			}
			if (!json.isNull(KEY_WAKE_COUNT)) {
				pd.wakeCount = json.getLong(KEY_WAKE_COUNT);
			}
			if (!json.isNull(KEY_SCREEN_ON_TIME)) {
				pd.screenOnTime = json.getLong(KEY_SCREEN_ON_TIME);
			}
			if (!json.isNull(KEY_MCC_MNC)) {
				pd.mccMnc = json.getString(KEY_MCC_MNC);
			}
			if (!json.isNull(KEY_SERIAL_NUMBER)) {
				pd.serialNumber = json.getString(KEY_SERIAL_NUMBER);
			}
			if (!json.isNull(KEY_USB_DEVICES)) {
				pd.usbDevices = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_USB_DEVICES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.usbDevices.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_PRINTERS)) {
				pd.printers = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_PRINTERS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.printers.add(array.getString(i));
					}
				}
			}
			if (!json.isNull(KEY_IS_LOW_POWER_MODE)) {
				pd.isLowPowerMode = json.getBoolean(KEY_IS_LOW_POWER_MODE);
			}
			if (!json.isNull(KEY_IS_DUAL_SIM)) {
				pd.isDualSim = json.getBoolean(KEY_IS_DUAL_SIM);
			}
			if (!json.isNull(KEY_SIM_OPERATOR)) {
				pd.simOperator = json.getString(KEY_SIM_OPERATOR);
			}
			if (!json.isNull(KEY_IPV6_ADDRESS)) {
				pd.ipv6Address = json.getString(KEY_IPV6_ADDRESS);
			}
			if (!json.isNull(KEY_EVENTS)) {
				pd.events = new ArrayList<SampleRecord>();
				JSONArray array = json.optJSONArray(KEY_EVENTS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						SampleRecord element = new SampleRecord();
						element.fromJson(array.getJSONObject(i));
						pd.events.add(element);
					}
				}
			}
			if (!json.isNull(KEY_BEACONS)) {
				pd.beacons = new ArrayList<SessionSnapshot>();
				JSONArray array = json.optJSONArray(KEY_BEACONS);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						SessionSnapshot element = new SessionSnapshot();
						element.fromJson(array.getJSONObject(i));
						pd.beacons.add(element);
					}
				}
			}
			if (!json.isNull(KEY_DISK_FREE)) {
				pd.diskFree = json.getLong(KEY_DISK_FREE);
			}
			if (!json.isNull(KEY_MEMORY_TOTAL)) {
				pd.memoryTotal = json.getLong(KEY_MEMORY_TOTAL);
			}
			if (!json.isNull(KEY_LAST_SEEN)) {
				pd.lastSeen = json.getLong(KEY_LAST_SEEN);
			}
			if (!json.isNull(KEY_HASH_SALT)) {
				pd.hashSalt = json.getString(KEY_HASH_SALT);
			}
			if (!json.isNull(KEY_RSSI)) {
				pd.rssi = json.getInt(KEY_RSSI);
			}
			if (!json.isNull(KEY_FIRST_SEEN)) {
				pd.firstSeen = json.getLong(KEY_FIRST_SEEN);
			}
			if (!json.isNull(KEY_HARDWARE_ID)) {
				pd.hardwareId = json.getString(KEY_HARDWARE_ID);
			}
			if (!json.isNull(KEY_BUILD_TYPE)) {
				pd.region = json.getString(KEY_BUILD_TYPE);
			}
			if (!json.isNull(KEY_SDK_BUILD)) {
				pd.sdkBuild = json.getString(KEY_SDK_BUILD);
			}
			if (!json.isNull(KEY_INSTALL_SOURCES)) {
				pd.installSources = new ArrayList<String>();
				JSONArray array = json.optJSONArray(KEY_INSTALL_SOURCES);
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						pd.installSources.add(array.getString(i));
					}
				}
			}
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}
}
