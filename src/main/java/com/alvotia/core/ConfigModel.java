package com.alvotia.core;

/**
 * Fields serialized by {@link ConfigJson}, in its key order.
 */
public class ConfigModel {
    public String configKey1;
    public String configKey2;
    public int configKey3;
    public int configKey4;
    public boolean configKey5;
    public boolean configKey6;
    public long configKey7;
    public String configKey8;
    public String configKey9;
    public boolean configKey10;
}
