// Small stand-in for the MPAndroidChart library's XAxis, written for this project.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
