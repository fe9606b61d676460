// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// the chart description. The app only switches it off or sets none; it has no text to draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
