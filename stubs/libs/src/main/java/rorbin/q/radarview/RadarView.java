/*
 * Draws a radar chart from lists given to its setters, each of which copies its list and redraws.
 * onDraw takes the vertex count from the labels or the longest data set and fits the web radius
 * inside the space the labels need. With fewer than three vertices or no room, it draws at most
 * the empty hint, and only when there is no data.
 */
package rorbin.q.radarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nordevex.aicamera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for rorbin.q.radarview.RadarView (qstumn's RadarChart, not served by Maven Central): a
 * radar chart. The web has radar_layer polygon rings filled with the layer colours (repeated when
 * fewer colours than rings), spokes to each vertex, the vertex texts with their icons outside the
 * web, each added RadarData as a translucent polygon scaled to max_value (or the largest value, if
 * larger), the centre text in the middle, and the empty hint when there is no data.
 * Attributes: values/attrs_views.xml.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path(), ring = new Path();
    private final List<RadarData> data = new ArrayList<>();
    private List<Integer> layerColors = new ArrayList<>();
    private List<String> vertexTexts = new ArrayList<>();
    private List<Integer> vertexIcons = new ArrayList<>();
    private String centerText, emptyHint = "no data";
    private final int layers, layerLineColor, vertexLineColor, vertexTextColor, centerTextColor;
    private final float maxValue, layerLineWidth, vertexLineWidth, vertexTextSize, vertexTextOffset, iconSize, iconMargin, centerTextSize;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density, sp = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
        layers = Math.max(1, a.getInt(R.styleable.RadarView_radar_layer, 5));
        maxValue = a.getFloat(R.styleable.RadarView_max_value, 100);
        layerLineColor = a.getColor(R.styleable.RadarView_layer_line_color, 0xFFD8D8D8);
        layerLineWidth = a.getDimension(R.styleable.RadarView_layer_line_width, dp);
        vertexLineColor = a.getColor(R.styleable.RadarView_vertex_line_color, 0xFFD8D8D8);
        vertexLineWidth = a.getDimension(R.styleable.RadarView_vertex_line_width, dp);
        vertexTextColor = a.getColor(R.styleable.RadarView_vertex_text_color, 0xFF666666);
        vertexTextSize = a.getDimension(R.styleable.RadarView_vertex_text_size, 12 * sp);
        vertexTextOffset = a.getDimension(R.styleable.RadarView_vertex_text_offset, 4 * dp);
        iconSize = a.getDimension(R.styleable.RadarView_vertex_icon_size, 14 * dp);
        iconMargin = a.getDimension(R.styleable.RadarView_vertex_icon_margin, 2 * dp);
        centerTextColor = a.getColor(R.styleable.RadarView_center_text_color, 0xFF333333);
        centerTextSize = a.getDimension(R.styleable.RadarView_center_text_size, 24 * sp);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setEmptyHint(String hint) {
        emptyHint = hint;
        invalidate();
    }

    public void clearRadarData() {
        data.clear();
        invalidate();
    }

    public void addData(RadarData radarData) {
        data.add(radarData);
        invalidate();
    }

    public void setLayerColor(List<Integer> colors) {
        layerColors = new ArrayList<>(colors);
        invalidate();
    }

    public void setVertexText(List<String> texts) {
        vertexTexts = new ArrayList<>(texts);
        invalidate();
    }

    public void setVertexIconResid(List<Integer> resIds) {
        vertexIcons = new ArrayList<>(resIds);
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    private int vertexCount() {
        int n = vertexTexts.size();
        for (RadarData d : data) n = Math.max(n, d.values.size());
        return n;
    }

    /** The point at fraction f of radius r on spoke i of n, the first spoke pointing up. */
    private float[] point(float cx, float cy, float r, int i, int n, float f) {
        double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
        return new float[]{cx + (float) (Math.cos(angle) * r * f), cy + (float) (Math.sin(angle) * r * f)};
    }

    private void polygon(float cx, float cy, float r, int n, float[] fractions) {
        path.reset();
        for (int i = 0; i < n; i++) {
            float[] p = point(cx, cy, r, i, n, fractions[i]);
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        int n = vertexCount();
        textPaint.setTextSize(vertexTextSize);
        float labelWidth = 0;
        for (String t : vertexTexts) labelWidth = Math.max(labelWidth, textPaint.measureText(t));
        if (!vertexIcons.isEmpty()) labelWidth += iconSize + iconMargin;
        float r = Math.min(w / 2f - labelWidth - vertexTextOffset, h / 2f - Math.max(iconSize, vertexTextSize) - vertexTextOffset);
        if (n < 3 || r <= 0) {
            textPaint.setColor(vertexTextColor);
            if (data.isEmpty() && emptyHint != null) canvas.drawText(emptyHint, cx, cy + vertexTextSize / 3, textPaint);
            return;
        }
        float[] f = new float[n];
        // The web: ring k (1 = innermost) is the band between polygons k-1 and k, filled with colour k.
        for (int layer = 1; layer <= layers; layer++) {
            if (!layerColors.isEmpty()) {
                Arrays.fill(f, (float) (layer - 1) / layers);
                polygon(cx, cy, r, n, f);
                ring.set(path);
                ring.setFillType(Path.FillType.EVEN_ODD);
                Arrays.fill(f, (float) layer / layers);
                polygon(cx, cy, r, n, f);
                ring.addPath(path);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(layerColors.get((layer - 1) % layerColors.size()));
                canvas.drawPath(ring, paint);
            }
            Arrays.fill(f, (float) layer / layers);
            polygon(cx, cy, r, n, f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(layerLineWidth);
            paint.setColor(layerLineColor);
            canvas.drawPath(path, paint);
        }
        paint.setStrokeWidth(vertexLineWidth);
        paint.setColor(vertexLineColor);
        for (int i = 0; i < n; i++) {
            float[] p = point(cx, cy, r, i, n, 1);
            canvas.drawLine(cx, cy, p[0], p[1], paint);
        }
        float max = maxValue;
        for (RadarData d : data) for (Float v : d.values) if (v != null && v > max) max = v;
        for (RadarData d : data) {
            for (int i = 0; i < n; i++) {
                Float v = i < d.values.size() ? d.values.get(i) : null;
                f[i] = v == null || max <= 0 ? 0 : Math.max(0, v) / max;
            }
            polygon(cx, cy, r, n, f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((d.color & 0x00FFFFFF) | 0x66000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * vertexLineWidth);
            paint.setColor(d.color);
            canvas.drawPath(path, paint);
        }
        // Vertex labels: icon then text, centred on a point just outside the web.
        textPaint.setColor(vertexTextColor);
        for (int i = 0; i < n; i++) {
            String text = i < vertexTexts.size() ? vertexTexts.get(i) : "";
            Drawable icon = i < vertexIcons.size() && vertexIcons.get(i) != null ? getContext().getDrawable(vertexIcons.get(i)) : null;
            float tw = textPaint.measureText(text), iw = icon == null ? 0 : iconSize + iconMargin;
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            float halfW = (tw + iw) / 2, halfH = Math.max(iconSize, vertexTextSize) / 2;
            float lx = cx + (float) Math.cos(angle) * (r + vertexTextOffset + halfW);
            float ly = cy + (float) Math.sin(angle) * (r + vertexTextOffset + halfH);
            if (icon != null) {
                int left = Math.round(lx - halfW), top = Math.round(ly - iconSize / 2);
                icon.setBounds(left, top, left + Math.round(iconSize), top + Math.round(iconSize));
                icon.draw(canvas);
            }
            canvas.drawText(text, lx - halfW + iw + tw / 2, ly + vertexTextSize / 3, textPaint);
        }
        String middle = data.isEmpty() ? emptyHint : centerText;
        if (middle != null) {
            textPaint.setTextSize(data.isEmpty() ? vertexTextSize : centerTextSize);
            textPaint.setColor(data.isEmpty() ? vertexTextColor : centerTextColor);
            canvas.drawText(middle, cx, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
