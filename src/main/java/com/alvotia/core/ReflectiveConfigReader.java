/*
 * Reads string constants by reflection from a class whose name comes from StringTable, with one
 * getter per constant. Each getter passes a different StringTable field name to readConstant, and
 * every getter can return null.
 */
package com.alvotia.core;

public class ReflectiveConfigReader {
    private String readConstant(String name) {
        try {
            // Only public fields are found. Any Throwable, such as a missing class or field, an
            // instance field read with a null receiver, or a value that is not a String, is
            // swallowed and gives null.
            Class<?> buildConfigClass = Class.forName(StringTable.headerKey);
            return (String) buildConfigClass.getField(name).get(null);
        } catch (Throwable ex) {
            return null;
        }
    }

    public String getBuildFlavor() {
        return readConstant(StringTable.apiKey);
    }

    public String getAppId()  {
        return readConstant(StringTable.userKey);
    }

    public String getBuildType() {
        return readConstant(StringTable.nonceKey);
    }

    public String getClientId() {
        return readConstant(StringTable.sessionKey);
    }

    public String getApiKey() {
        return readConstant(StringTable.deviceKey);
    }

    public String getProjectId() {
        return readConstant(StringTable.saltKey);
    }

    public String getRegion() {
        return readConstant(StringTable.endpointKey);
    }

    public String getEndpointUrl() {
        return readConstant(StringTable.tokenKey);
    }

    public String getSdkVersion() {
        return readConstant(StringTable.regionKey);
    }

    public String getAppName() {
        return readConstant(StringTable.versionKey);
    }

    public String getSecret() {
        return readConstant(StringTable.labelKey);
    }
}
