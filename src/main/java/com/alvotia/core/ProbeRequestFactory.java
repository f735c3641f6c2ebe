package com.alvotia.core;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ProbeRequestFactory {
    private static final String[] defaultHosts = {ProtocolKeys.keyAlpha, ProtocolKeys.keyBeta};
    private static final String[] hostsA = {ProtocolKeys.keyPi, ProtocolKeys.keyRho, ProtocolKeys.keyGamma};
    private static final String[] hostsB = {ProtocolKeys.keyDelta};
    private static final String[] hostsC = {ProtocolKeys.keyPi, ProtocolKeys.keyRho, ProtocolKeys.keyXi};
    private static final String[] hostsD = {ProtocolKeys.keyEpsilon};
    private static final String[] hostsE = {ProtocolKeys.keyPi, ProtocolKeys.keyRho, ProtocolKeys.keyZeta};
    private static final String[] hostsF = {ProtocolKeys.keyEta};
    private static final String[] hostsG = {ProtocolKeys.keyPi, ProtocolKeys.keyRho, ProtocolKeys.keyNu};
    private static final String[] hostsH = {ProtocolKeys.keyIota};

    public List<SignalConfig> buildRequests() {
        List<SignalConfig> collector = new ArrayList<>();
        collector.add(new SignalConfig.Builder()
                .setLabel(PathNames.valueOne)
                .setTags(defaultHosts)
                .setPermissions(hostsA)
                .build());

        collector.add(new SignalConfig.Builder()
                .setLabel(PathNames.valueTwo)
                .setTags(hostsA)
                .setPermissions(hostsC)
                .setHosts(hostsB)
                .build());

        collector.add(new SignalConfig.Builder()
                .setLabel(PathNames.valueThree)
                .setTags(hostsD)
                .setPermissions(hostsE)
                .build());

        collector.add(new SignalConfig.Builder()
                .setLabel(PathNames.valueFour)
                .setTags(hostsD)
                .setPermissions(hostsG)
                .setHosts(hostsF)
                .build());

        final String[] tagHostsH = {
                ProtocolKeys.keyTheta,
                ProtocolKeys.keySigma,
                String.format(ProtocolKeys.keyTau, Process.myPid())
        };

        final String[] h_service_names = {
                ProtocolKeys.keyPi,
                ProtocolKeys.keyRho,
                String.format(ProtocolKeys.keyOmicron, Process.myPid())
        };

        collector.add(new SignalConfig.Builder()
                .setLabel(PathNames.valueFive)
                .setTags(tagHostsH)
                .setPermissions(h_service_names)
                .setHosts(hostsH)
                .build());

        return collector;
    }
}
