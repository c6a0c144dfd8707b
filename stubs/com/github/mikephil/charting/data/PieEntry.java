// Stand-in for MPAndroidChart's PieEntry (not served here): one slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;
    private final Object data;

    public PieEntry(Number value, String label, Object data) {
        super(0f, value.floatValue());
        this.label = label;
        this.data = data;
    }

    public PieEntry(Number value, String label) { this(value, label, null); }

    public float getValue() { return getY(); }
    public String getLabel() { return label; }
    public Object getData() { return data; }
}
