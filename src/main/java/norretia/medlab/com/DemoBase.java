package norretia.medlab.com;

import android.app.Activity;

/**
 * Base class of the chart screen (performancechart). It adds nothing to Activity: the chart
 * screen keeps its own labels and values and declares its own protected onCreate.
 */
public abstract class DemoBase extends Activity {
}
