package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CellInfoModule extends LifecycleComponent
{
    private static final String TAG = LogTags.tagFor(CellInfoModule.class);
    private final DeviceSignals subscriberInfo;
    public NetworkState currentState;
    private final Logger errorReporter;
    public BooleanCallback connectivityListener;
    public ObservableEventBinding<MonitorHolder> eventSubscription;
    private final LocationService3 permissionGate;
    private final ScanController listenerRegistry;
    private final DeviceSignals4 deviceStatus;
    private final TimestampStore clock;

    public CellInfoModule(Builder builder)
    {
        super(Builder.getConfig(builder));
        AppContext.setAppContext(Builder.getContext(builder));
        this.subscriberInfo = Builder.getSubscriberInfo(builder);
        this.listenerRegistry = Builder.getListenerRegistry(builder);
        this.permissionGate = Builder.getPermissionGate(builder);
        this.deviceStatus = Builder.getDeviceStatus(builder);
        this.clock = Builder.getClock(builder);
        this.errorReporter = Builder.getErrorReporter(builder);
        this.connectivityListener = new BooleanCallback() {
            
            @Override
            public void onToggled(boolean value)
            {
                CellInfoModule.refreshStateOf(CellInfoModule.this, value);
            }
        };
        this.eventSubscription = new ObservableEventBinding<>(new BaseEventHandler<MonitorHolder>(this)
        {
            
            @Override
            public void handleEvent(MonitorHolder monitorHolder)
            {
                CellInfoModule.processCellUpdate(CellInfoModule.this, monitorHolder.getMonitors());
            }
        });
    }
    
    public static NetworkState stateOf(CellInfoModule cellInfoModule)
    {
        return cellInfoModule.buildState();
    }
    
    private void updateState(NetworkState cellState)
    {
        if (cellState != null && !cellState.sameAs(this.currentState))
        {
            cellState.setTimestamp(this.clock.getTimestamp());
            this.currentState = cellState;
            this.postIfActive(this.currentState);
        }
    }
    
    public static void updateStateOf(CellInfoModule cellInfoModule, NetworkState cellState)
    {
        cellInfoModule.updateState(cellState);
    }
    
    public static void processCellUpdate(CellInfoModule cellInfoModule, ObservableEventBinding binding)
    {
        cellInfoModule.notifyCells(binding);
    }
    
    public static void refreshStateOf(CellInfoModule cellInfoModule, boolean hasWifi)
    {
        cellInfoModule.scheduleRefresh(hasWifi);
    }
    
    private void applyCellInfo(ContactsPayload cellInfo)
    {
        if (cellInfo != null)
            this.postIfActive(cellInfo);
    }
    
    private void notifyCells(ObservableEventBinding<ContactsPayload> eventDispatcher)
    {
        final CellResult cellResult = this.buildResult();
        if (cellResult.getCells() != null)
            this.postToSubscribersIfActive(cellResult.getCells(), Collections.singletonList(eventDispatcher));
        else
            this.dispatchIfActive(cellResult.getError(), Collections.singletonList(eventDispatcher));
    }
    
    private void scheduleRefresh(final boolean auto)
    {
        this.runIfStarted(new Runnable() {
            
            @Override
            public void run()
            {
                NetworkState cellState = null;
                if (!auto)
                {
                    cellState = CellInfoModule.stateOf(CellInfoModule.this);
                }
                else
                {
                    final ErrorDetails report = CellInfoModule.getListenerRegistry(CellInfoModule.this).getReport();
                    if (report != null)
                        cellState = CellInfoModule.this.stateFromRequest(report);
                }
                if (cellState != null)
                    CellInfoModule.updateStateOf(CellInfoModule.this, cellState);
            }
        });
    }
    
    private boolean isDeviceReady()
    {
        return this.deviceStatus.isEmulator();
    }
    
    public static ScanController getListenerRegistry(CellInfoModule cellInfoModule)
    {
        return cellInfoModule.listenerRegistry;
    }
    
    @SuppressLint({ "ObsoleteSdkInt" })
    private boolean canCollectCells()
    {
        return this.isDeviceReady() && this.permissionGate.isLocationEnabled();
    }
    
    // Type 1 (or no state yet) maps to sub type 5, any other type keeps its value with sub type 7.
    private NetworkState buildState()
    {
        int type;
        if (this.currentState != null)
            type = this.currentState.getType();
        else
            type = 1;
        int subType;
        if (type != 1)
            subType = 7;
        else
            subType = 5;
        return NetworkState.ofType(type, subType);
    }
    
    @NonNull
    private CellResult buildResult()
    {
        if (!this.canCollectCells())
            return new CellResult(null, SdkError.serviceUnavailable(12));
        final Collection<CellInfoSnapshot> fromCellInfo = this.collectCellInfo();
        if (fromCellInfo != null)
            return new CellResult(new ContactsPayload(fromCellInfo, this.clock.getTimestamp()), null);
        return new CellResult(null, SdkError.systemService(12));
    }
    
    @Override
    public void onReady()
    {
        this.applyCellInfo(buildResult().getCells());
        this.listenerRegistry.unregister(this.connectivityListener);
        this.eventBus.unsubscribe(MonitorHolder.class, this.eventSubscription);
        this.currentState = null;
        this.unregisterSubscriptions();
    }
    
    @Override
    public void registerSubscriptions()
    {
        super.registerSubscriptions();
        this.eventBus.subscribe(MonitorHolder.class, this.eventSubscription);
    }
    
    @SuppressLint({ "MissingPermission" })
    public Collection<CellInfoSnapshot> collectCellInfo()
    {
        final TelephonyManager telephonyManager = (TelephonyManager)AppContext.getAppContext().getSystemService("phone");
        if (telephonyManager != null && DeviceSupport.supportsCellScan())
            try
            {
                final List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                if (allCellInfo == null)
                    return null;
                final HashSet<CellInfoSnapshot> set = new HashSet<>();
                for (final CellInfo cellInfo : allCellInfo)
                {
                    CellInfoSnapshot cellInfoSnapshot = null;
                    if (cellInfo instanceof CellInfoGsm)
                        cellInfoSnapshot = new CellInfoSnapshot((CellInfoGsm)cellInfo);
                    else if (cellInfo instanceof CellInfoWcdma)
                        cellInfoSnapshot = new CellInfoSnapshot((CellInfoWcdma)cellInfo);
                    else if (cellInfo instanceof CellInfoLte)
                        cellInfoSnapshot = new CellInfoSnapshot((CellInfoLte)cellInfo);
                    if (cellInfoSnapshot != null && cellInfoSnapshot.isValid())
                        set.add(cellInfoSnapshot);
                }
                return set;
            }
            catch (Throwable t)
            {
                this.errorReporter.log(TAG, t, ErrorSeverity.WARNING, false);
            }
        return null;
    }
    
    @NonNull
    public NetworkState stateFromRequest(final ErrorDetails errorDetails)
    {
        NetworkState networkState;
        if (errorDetails == null)
        {
            networkState = new NetworkState();
        }
        else if (errorDetails.getCode() == 2)
        {
            final WifiInfoSnapshot sensorState = this.subscriberInfo.getSensorState();
            String bssid = null;
            int linkSpeed = 0;
            if (sensorState != null)
            {
                bssid = sensorState.getBssid();
                linkSpeed = sensorState.getLinkSpeed();
            }
            networkState = NetworkState.ofNamed(errorDetails.getSubCode(), bssid, linkSpeed);
        }
        else if (errorDetails.getCode() == 3)
        {
            final String message = errorDetails.getMessage();
            networkState = NetworkState.ofNamedList(errorDetails.getSubCode(), message, InstallIdUtil.getNetworkOperatorNames((TelephonyManager) AppContext.getAppContext().getSystemService("phone")));
        }
        else
        {
            networkState = NetworkState.ofType(errorDetails.getCode(), errorDetails.getSubCode());
        }
        return networkState;
    }
    
    @Override
    public void onPause()
    {
        this.listenerRegistry.unregister(this.connectivityListener);
    }
    
    @Override
    public void onStart()
    {
        this.listenerRegistry.register(this.connectivityListener, this.eventBus.getChannel(this.getComponentName()).getHandler());
        this.applyCellInfo(buildResult().getCells());
        this.updateState(this.stateFromRequest(this.listenerRegistry.getReport()));
    }
    
    public static class CellResult
    {
        private final ContactsPayload cells;
        private final SdkError error;
        
        public CellResult(final ContactsPayload cells, final SdkError error)
        {
            this.cells = cells;
            this.error = error;
        }
        
        public SdkError getError()
        {
            return this.error;
        }
        
        public ContactsPayload getCells()
        {
            return this.cells;
        }
    }
    
    public static class Builder
    {
        private LocationService3 permissionGate;
        private DeviceSignals4 deviceStatus;
        private final Context context;
        private TimestampStore clock;
        private DeviceSignals subscriberInfoProvider;
        private ScanController listenerRegistry;
        private Logger errorReporter;
        private final EventBus3 config;
        
        public Builder(final Context context, final EventBus3 config)
        {
            this.context = context;
            this.config = config;
        }
        
        public static DeviceSignals getSubscriberInfo(final Builder builder)
        {
            return builder.subscriberInfoProvider;
        }
        
        public static EventBus3 getConfig(final Builder builder)
        {
            return builder.config;
        }
        
        public static ScanController getListenerRegistry(final Builder builder)
        {
            return builder.listenerRegistry;
        }
        
        public static DeviceSignals4 getDeviceStatus(final Builder builder)
        {
            return builder.deviceStatus;
        }
        
        public static Context getContext(final Builder builder)
        {
            return builder.context;
        }
        
        public static TimestampStore getClock(final Builder builder)
        {
            return builder.clock;
        }
        
        public static Logger getErrorReporter(final Builder builder)
        {
            return builder.errorReporter;
        }
        
        public static LocationService3 getPermissionGate(final Builder builder)
        {
            return builder.permissionGate;
        }
        
        public Builder setClock(final TimestampStore clock)
        {
            this.clock = clock;
            return this;
        }
        
        public Builder setSubscriberInfo(final DeviceSignals subscriberInfoProvider)
        {
            this.subscriberInfoProvider = subscriberInfoProvider;
            return this;
        }
        
        public Builder setListenerRegistry(final ScanController listenerRegistry)
        {
            this.listenerRegistry = listenerRegistry;
            return this;
        }
        
        public Builder setErrorReporter(final Logger errorReporter)
        {
            this.errorReporter = errorReporter;
            return this;
        }
        
        public Builder setPermissionGate(final LocationService3 permissionGate)
        {
            this.permissionGate = permissionGate;
            return this;
        }
        
        public Builder setDeviceStatus(final DeviceSignals4 deviceStatus)
        {
            this.deviceStatus = deviceStatus;
            return this;
        }
        
        public CellInfoModule build()
        {
            return new CellInfoModule(this);
        }
    }
}
