// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// the legend, which this stand-in does not draw.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
