/*
 * Scans for Bluetooth LE devices and turns the latest result per device address into DeviceRecord3
 * entries. init must run first to obtain the adapter, the scanner and low-power scan settings.
 * startScan then registers the registry whose callback the constructor set, and that callback
 * fills scanResults from both single and batched results. collectDevices drains that map, parsing
 * any beacon payload from each advertisement, and stopScan ends the scan. The scanning flag is
 * shared by these paths and is also cleared by the callback on scan failures other than code 1.
 */
package com.alvotia.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BluetoothScanner {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    private static final String TAG = LogTags.tagFor(BluetoothScanner.class);
    public BluetoothAdapter adapter;
    public BluetoothLeScanner leScanner;
    private final UpdateListener errorLogger;
    public ScanSettings scanSettings;
    public boolean scanning;
    private final CallbackHolderScanCallback scanCallbackRegistry;
    /**
     * Keyed by device address, so a later result for the same device replaces the earlier one.
     * Results with no device or no address are never stored.
     */
    public Map<String, ScanResult> scanResults;

    public BluetoothScanner(final CallbackHolderScanCallback scanCallbackRegistry, final UpdateListener errorLogger) {
        this.scanCallbackRegistry = scanCallbackRegistry;
        this.scanResults = new HashMap<String, ScanResult>();
        this.errorLogger = errorLogger;
        scanCallbackRegistry.setCallback(new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    if (!(result.getDevice() == null || result.getDevice().getAddress() == null)) {
                        scanResults.put(result.getDevice().getAddress(), result);
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Code 1 is ScanCallback.SCAN_FAILED_ALREADY_STARTED, which leaves the running
                // scan in place. Only other codes report an error and clear scanning, so a later
                // startScan can try again.
                if (errorCode != 1) {
                    errorLogger.onUpdate(SdkError.systemService(10));
                    scanning = false;
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (!(result.getDevice() == null || result.getDevice().getAddress() == null)) {
                    scanResults.put(result.getDevice().getAddress(), result);
                }
            }
        });
    }

    /**
     * Writes each byte as two uppercase hex digits, high nibble first. Masking with 255 turns a
     * negative byte such as -1 into 255, which gives "FF".
     */
    private String toHex(byte[] bytes) {
        char[] hexChars = new char[(bytes.length * 2)];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 255;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[(j * 2) + 1] = HEX_CHARS[v & 15];
        }
        return new String(hexChars);
    }

    // Looks for the 0x02 0x15 beacon prefix, then reads the 16-byte UUID and the two following 16-bit values.
    private void parseAdvertisement(byte[] advBytes, DeviceRecord3.RecordBuilder builder) {
        if (advBytes == null) {
            return;
        }
        int beaconOffset = 0;
        boolean beaconFound = false;
        // The prefix may start at offsets 4 to 7 (i plus 2). The check i + 3 < length keeps both
        // prefix bytes inside the array.
        for (int i = 2; i <= 5 && i + 3 < advBytes.length; i++) {
            if ((advBytes[i + 2] & 255) == 2 && (advBytes[i + 3] & 255) == 21) {
                beaconOffset = i;
                beaconFound = true;
                break;
            }
        }
        // i + 23 is the last byte read, so a prefix found at i = 5 needs an array of at least 29
        // bytes. Shorter records leave the builder untouched.
        if (beaconFound && beaconOffset + 23 < advBytes.length) {
            byte[] uuidBytes = new byte[16];
            System.arraycopy(advBytes, beaconOffset + 4, uuidBytes, 0, 16);
            String hexString = toHex(uuidBytes);
            StringBuilder sb = new StringBuilder();
            // Groups the 32 hex digits as 8-4-4-4-12, the usual UUID text form.
            sb.append(hexString.substring(0, 8));
            sb.append("-");
            sb.append(hexString.substring(8, 12));
            sb.append("-");
            sb.append(hexString.substring(12, 16));
            sb.append("-");
            sb.append(hexString.substring(16, 20));
            sb.append("-");
            sb.append(hexString.substring(20, 32));
            // Both 16-bit values are big-endian: bytes 0x01 and 0x02 give 1 * 256 + 2 = 258.
            builder.setValue(sb.toString()).setMin(Integer.valueOf(((advBytes[beaconOffset + 20] & 255) * 256) + (advBytes[beaconOffset + 21] & 255))).setMax(Integer.valueOf(((advBytes[beaconOffset + 22] & 255) * 256) + (advBytes[beaconOffset + 23] & 255)));
        }
    }

    private boolean isBluetoothReady() {
        // Ready only when the adapter and scanner both exist, the adapter is enabled and its state
        // is 12, which is BluetoothAdapter.STATE_ON.
        return (this.adapter == null || this.leScanner == null || !this.adapter.isEnabled() || this.adapter.getState() != 12) ? false : true;
    }

    public Set<DeviceRecord3> collectDevices() {
        Set<DeviceRecord3> devices = new HashSet<DeviceRecord3>();
        for (ScanResult sr : this.scanResults.values()) {
            // The device name goes to setType, its address to setName and the signal strength to
            // setCode.
            DeviceRecord3.RecordBuilder builder = new DeviceRecord3.RecordBuilder().setType(sr.getDevice().getName()).setName(sr.getDevice().getAddress()).setCode(sr.getRssi());
            parseAdvertisement(sr.getScanRecord().getBytes(), builder);
            devices.add(builder.build());
        }
        // Clearing after the copy means each call returns only devices seen since the previous
        // call or the last startScan.
        this.scanResults.clear();
        return devices;
    }

    public void init() {
        BluetoothManager btManager = (BluetoothManager) AppContext.getAppContext().getSystemService("bluetooth");
        if (btManager != null) {
            this.adapter = btManager.getAdapter();
        }
        if (this.adapter != null) {
            // Scan mode 0 is ScanSettings.SCAN_MODE_LOW_POWER. With no adapter, both the settings
            // and the scanner stay null.
            this.scanSettings = new ScanSettings.Builder().setScanMode(0).build();
            this.leScanner = this.adapter.getBluetoothLeScanner();
        }
    }

    public boolean startScan() {
        // Returns false with no error when a scan is already running. Otherwise it fetches the
        // scanner if init left it null, and reports an error when there is no adapter.
        if (!this.scanning) {
            if (this.leScanner == null) {
                if (this.adapter != null) {
                    this.leScanner = this.adapter.getBluetoothLeScanner();
                } else {
                    this.errorLogger.onUpdate(SdkError.systemService(10));
                    return false;
                }
            }
            if (isBluetoothReady()) {
                // Old results are dropped and scanning is set before the scan starts. The empty
                // filter list lets every advertisement through.
                this.scanResults.clear();
                this.scanning = true;
                this.leScanner.startScan(new ArrayList(), this.scanSettings, this.scanCallbackRegistry);
                return true;
            }
            this.errorLogger.onUpdate(SdkError.systemService(10));
        }
        return false;
    }

    public void stopScan() {
        if (this.scanning) {
            if (isBluetoothReady()) {
                this.leScanner.stopScan(this.scanCallbackRegistry);
            }
            // The flag is cleared even when Bluetooth is no longer ready, in which case the
            // scanner is not told to stop.
            this.scanning = false;
        }
    }
}
