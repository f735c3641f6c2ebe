package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Set;

public class RiskScorer {
    private final double weight;

    public RiskScorer(final double weight) {
        this.weight = weight;
    }

    private double sumUnconfirmed(final Set<SignalSnapshot> snapshot) {
        double total = 0.;
        for (SignalSnapshot event : snapshot) {
            if (!event.isFlagged()) {
                total += event.getPayload().getValue();
            }
        }
        return total;
    }

    private double sumConfirmed(final Set<SignalSnapshot> snapshot) {
        double total = 0.;
        for (SignalSnapshot event : snapshot) {
            if (event.isFlagged()) {
                total += event.getPayload().getValue();
            }
        }
        return total;
    }

    private void addEvents(final LocationInfo.Builder builder, final Set<SignalSnapshot> signals) {
        for (SignalSnapshot event : signals) {
            switch (event.getVersion()) {
                default: {
                    continue;
                }
                case 0: {
                    builder.addEvent(new Stats.StatsBuilder()
                            .setScore(event.getPayload().getValue())
                            .setFlag(event.getValidFlag())
                            .setBoxedScore(event.getScoreValue())
                            .build()
                    );
                    break;
                }
                case 1: {
                    builder.addEvent(new SensorValues.Builder()
                            .setRatio(event.getPayload().getValue())
                            .setMinValue(event.getMinValue())
                            .setMaxValue(event.getMaxValue())
                            .build()
                    );
                    break;
                }
                case 2: {
                    builder.addEvent(new Measurement.MeasurementBuilder()
                            .setValue(event.getPayload().getValue())
                            .setCount(event.getCountValue())
                            .setScore(event.getScoreValue())
                            .build()
                    );
                    break;
                }
                case 3: {
                    builder.addEvent(new SignalReading.Builder()
                            .setValue(event.getPayload().getValue())
                            .setCount(event.getCode())
                            .setLabel(event.getLabel())
                            .build()
                    );
                    break;
                }
            }
        }
    }

    public double absoluteValue(final @NonNull NormalizedScore normalizedScore) {
        return Math.abs(normalizedScore.getValue());
    }

    public NormalizedScore computeScore(final @NonNull Set<SignalSnapshot> events) {
        final double unconfirmedSum = sumUnconfirmed(events);
        final double confirmedSum = sumConfirmed(events);

        return NormalizedScore.of(unconfirmedSum + (weight * confirmedSum));
    }

    public LocationInfo buildSummary(
            final @NonNull DeviceIdentity state,
            final String sessionId,
            final double timestamp,
            final @NonNull Set<SignalSnapshot> events
    ) {
        final TimedFlags carrierFlags = state.getCarrier();
        final LocationInfo.Builder builder = new LocationInfo.Builder()
                .setSessionId(sessionId)
                .setCarrierFlags(carrierFlags != null ? carrierFlags.getFlags() : 0)
                .setTimestamp(timestamp);

        addEvents(builder, events);
        return builder.build();
    }
}
