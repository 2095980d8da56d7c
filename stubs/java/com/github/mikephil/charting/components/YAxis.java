// Small stand-in for the MPAndroidChart library's YAxis, written for this project.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
