// Stand-in for the kinfoc reporting SDK's event: a name and its fields, sent to InfocReporter.
package com.cm.kinfoc;

import java.util.LinkedHashMap;
import java.util.Map;

public class InfocEvent {

    private static volatile boolean kinfocEnabled = true;

    private final String name;
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();
    private boolean enabled = true;

    public InfocEvent(String name) {
        this.name = name;
    }

    /**
     * While off, no event of the process is sent.
     */
    public static void setKinfocEnabled(boolean enabled) {
        kinfocEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return kinfocEnabled && enabled;
    }

    /**
     * Sets each field to its default value; init() applies it.
     */
    public void setDefaults() {
    }

    public void init() {
        setDefaults();
    }

    protected void set(String key, int value) {
        fields.put(key, value);
    }

    protected void set(String key, String value) {
        fields.put(key, value);
    }

    protected void set(String key, byte value) {
        fields.put(key, value);
    }

    public void send() {
        InfocReporter.report(this);
    }

    @Override
    public String toString() {
        return name + " " + fields;
    }
}
