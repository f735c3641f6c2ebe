package com.alvotia.core;

/**
 * A bus event about the host process itself: the system memory figures and the number of running
 * app processes at the time of a metrics refresh. EventSubscriber turns it into an uploaded event.
 */
public class SdkEvent implements Signal {
    private final Long availableMemory;
    private final Long totalMemory;
    private final Boolean lowMemory;
    private final Integer processCount;

    public SdkEvent(Long availableMemory, Long totalMemory, Boolean lowMemory, Integer processCount) {
        this.availableMemory = availableMemory;
        this.totalMemory = totalMemory;
        this.lowMemory = lowMemory;
        this.processCount = processCount;
    }

    public Long getAvailableMemory() {
        return availableMemory;
    }

    public Long getTotalMemory() {
        return totalMemory;
    }

    public Boolean getLowMemory() {
        return lowMemory;
    }

    public Integer getProcessCount() {
        return processCount;
    }
}
