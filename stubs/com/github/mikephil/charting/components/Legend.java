// Stand-in for MPAndroidChart's Legend (not served here); the plain charts draw none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
