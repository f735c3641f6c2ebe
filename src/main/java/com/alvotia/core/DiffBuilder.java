/*
 * Runs two shell queries for each SignalConfig from the factory and reports each config whose
 * first output lines differ as an Identifiers entry.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;

public class DiffBuilder {

    private final ProbeRequestFactory source;
    private final ShellExecutor formatter;

    public DiffBuilder(ProbeRequestFactory source, ShellExecutor formatter) {
        this.source = source;
        this.formatter = formatter;
    }

    /**
     * The expected line comes from the tags with no second argument, and the current line from the
     * permissions with the hosts. Equal lines give null; otherwise the entry carries the label,
     * expected as its value and current as its source.
     */
    private Identifiers diffOne(SignalConfig sensor) {
        final String expected = formatter
                .execFirstLine(sensor.getTags(), null);

        final String current = formatter
                .execFirstLine(sensor.getPermissions(), sensor.getHosts());

        if (!SetUtils.areEqual(expected, current)) {
            return new Identifiers.Builder()
                    .setName(sensor.getLabel())
                    .setValue(expected)
                    .setSource(current)
                    .build();
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when the factory gives null; an empty list means no config
     * differed.
     */
    private List<Identifiers> diffAll(List<SignalConfig> sensors) {
        List<Identifiers> list = null;

        if (sensors != null) {
            list = new ArrayList<>();

            for (SignalConfig sensor : sensors) {
                final Identifiers diff = diffOne(sensor);

                if (diff != null) {
                    list.add(diff);
                }
            }
        }

        return list;
    }

    public List<Identifiers> diff() {
        final List<SignalConfig> sensors = source.buildRequests();

        return diffAll(sensors);
    }
}
