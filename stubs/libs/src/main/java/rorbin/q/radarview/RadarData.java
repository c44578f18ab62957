package rorbin.q.radarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for rorbin.q.radarview.RadarData (qstumn's RadarChart, not served by Maven Central): one
 * set of values, one per vertex of a RadarView, drawn as a filled polygon.
 */
public class RadarData {
    final List<Float> values;
    final int color = 0xFF4A90E2;

    public RadarData(List<Float> values) {
        this.values = new ArrayList<>(values);
    }
}
