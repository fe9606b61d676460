// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// the chart legend. Every chart in the app switches it off; the stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
