// Small stand-in for the MPAndroidChart library's Legend, written for this project.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
