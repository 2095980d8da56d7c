// Small stand-in for the MPAndroidChart library's Description, written for this project.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
