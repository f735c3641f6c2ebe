/*
 * Builds a string table with three columns for display. Row 0 holds the header strings from
 * resources, and each later row i holds the status, yes/no and troubleshooting text that
 * StatusTextResolver gives for list entry i-1.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.R;

import java.util.List;

public class RequirementsTable {

    public String[][] buildTable(Context context, List<LevelConfig> levelConfigList) {
        // There is one row more than the list has entries, so an empty list yields only the header
        // row.
        String[][] requirements = new String[levelConfigList.size() + 1][3];

        requirements[0][COLUMN_REQUIREMENT] = context.getResources().getString(R.string.alvotia_requirements_header);
        requirements[0][COLUMN_STATUS] = context.getResources().getString(R.string.alvotia_status_header);
        requirements[0][COLUMN_TROUBLESHOOTING] = context.getString(R.string.alvotia_troubleshooting_header);

        // The row index starts at 1 because row 0 is the header, hence the shift to
        // requirementIndex - 1 when reading the list.
        for (int requirementIndex = 1; requirementIndex <= levelConfigList.size(); requirementIndex++) {
            LevelConfig requirement = levelConfigList.get(requirementIndex - 1);

            String statusText = StatusTextResolver.getStatusText(requirement, context);
            String statusPositiveNegativeText = StatusTextResolver.getYesNoText(requirement, context);
            String troubleshootingText = StatusTextResolver.getTroubleshootingText(requirement, context);

            requirements[requirementIndex][COLUMN_REQUIREMENT] = statusText;
            requirements[requirementIndex][COLUMN_STATUS] = statusPositiveNegativeText;
            requirements[requirementIndex][COLUMN_TROUBLESHOOTING] = troubleshootingText;
        }

        return requirements;
    }

    /**
     * Column positions shared by the header row and the data rows.
     */
    private static final int COLUMN_REQUIREMENT = 0;
    private static final int COLUMN_STATUS = 1;
    private static final int COLUMN_TROUBLESHOOTING = 2;
    private static final int COLUMN_INDEX_ZERO = 0;
}
