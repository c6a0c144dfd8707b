// Stand-in for MPAndroidChart's Description (not served here); the plain charts draw none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
