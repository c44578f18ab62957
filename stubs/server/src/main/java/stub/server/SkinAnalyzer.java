// Stands in for the app's server: the skin analysis of an uploaded face photo. It first finds the
// face (the largest patch of skin-toned pixels), then derives every score and mark from the pixels
// of fixed zones of that face (brightness, redness, texture, dark and shiny shares), so different
// faces give different reports, whatever the background.
package stub.server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.map;

final class SkinAnalyzer {
    /**
     * The photo shows no usable face; code is the envelope code: 0 with no report entries when there
     * is no face, 20003 when a fringe covers the forehead, 20015 when a mask covers the mouth.
     */
    static final class NoFace extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        NoFace(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final int SIDE = 160;
    private final int w0, h0, w, h;
    private final double[][] lum, red, warm, blue, tex;
    private final boolean[][] skin;
    /** The face in reduced-image cells: left, top, width and height (the top may lie above the photo). */
    private double bx, by, bw, bh;

    final Map<String, Integer> scores = new LinkedHashMap<>();
    final Map<String, String> drawText = new LinkedHashMap<>();
    final Map<String, Integer> counts = new LinkedHashMap<>();
    final List<List<Object>> eyeArcs = new ArrayList<>();
    String color, tone, skinType, darkType;
    int age;

    SkinAnalyzer(byte[] photo) throws NoFace {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(photo));
        } catch (IOException | RuntimeException e) {
            img = null;
        }
        if (img == null || img.getWidth() < 32 || img.getHeight() < 32) {
            throw new NoFace(0, "图片无法识别，未检测到人脸");
        }
        w0 = img.getWidth();
        h0 = img.getHeight();
        double f = Math.min(1.0, (double) SIDE / Math.max(w0, h0));
        w = Math.max(8, (int) Math.round(w0 * f));
        h = Math.max(8, (int) Math.round(h0 * f));
        double[][] r = new double[h][w], g = new double[h][w], b = new double[h][w], n = new double[h][w];
        int[] row = new int[w0];
        for (int y = 0; y < h0; y++) {
            img.getRGB(0, y, w0, 1, row, 0, w0);
            int sy = y * h / h0;
            for (int x = 0; x < w0; x++) {
                int sx = x * w / w0, p = row[x];
                r[sy][sx] += (p >> 16) & 255;
                g[sy][sx] += (p >> 8) & 255;
                b[sy][sx] += p & 255;
                n[sy][sx]++;
            }
        }
        lum = new double[h][w];
        red = new double[h][w];
        warm = new double[h][w];
        blue = new double[h][w];
        tex = new double[h][w];
        skin = new boolean[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double c = Math.max(1, n[y][x]), R = r[y][x] / c, G = g[y][x] / c, B = b[y][x] / c;
                lum[y][x] = 0.299 * R + 0.587 * G + 0.114 * B;
                red[y][x] = R - (G + B) / 2;
                warm[y][x] = (R - B) / Math.max(1, R);
                blue[y][x] = B / Math.max(1, R);
                skin[y][x] = R > 60 && G > 30 && B > 15 && R - G > 12 && R - B > 20;
            }
        }
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) tex[y][x] = Math.abs(lum[y][x] - mean3(x, y));
        findFace();
        measure();
    }

    /**
     * The face box: the largest 4-connected patch of skin, as wide as that patch; its bottom is the
     * chin (the last row where the patch spans 40% of that width, so a neck below does not count) and
     * it is 1.35 widths tall, so hair or a fringe over the forehead stays inside it.
     */
    private void findFace() throws NoFace {
        int[][] label = new int[h][w];
        int[] stack = new int[w * h];
        int best = 0, bestSize = 0;
        for (int start = 0, id = 1; start < w * h; start++) {
            if (!skin[start / w][start % w] || label[start / w][start % w] != 0) continue;
            int size = 0, top = 0;
            label[start / w][start % w] = id;
            stack[top++] = start;
            while (top > 0) {
                int p = stack[--top], x = p % w, y = p / w;
                size++;
                for (int q : new int[]{x > 0 ? p - 1 : -1, x + 1 < w ? p + 1 : -1, y > 0 ? p - w : -1, y + 1 < h ? p + w : -1}) {
                    if (q >= 0 && skin[q / w][q % w] && label[q / w][q % w] == 0) {
                        label[q / w][q % w] = id;
                        stack[top++] = q;
                    }
                }
            }
            if (size > bestSize) {
                best = id;
                bestSize = size;
            }
            id++;
        }
        if (bestSize < w * h / 50) throw new NoFace(0, "未检测到人脸，请正对镜头重新拍摄");
        int[] left = new int[h], right = new int[h];
        int x0 = w, x1 = -1;
        for (int y = 0; y < h; y++) {
            left[y] = w;
            right[y] = -1;
            for (int x = 0; x < w; x++) {
                if (label[y][x] != best) continue;
                left[y] = Math.min(left[y], x);
                right[y] = x;
            }
            x0 = Math.min(x0, left[y]);
            x1 = Math.max(x1, right[y]);
        }
        int chin = h - 1;
        while (chin > 0 && right[chin] - left[chin] + 1 < 0.4 * (x1 - x0 + 1)) chin--;
        bx = x0;
        bw = x1 - x0 + 1;
        bh = 1.35 * bw;
        by = chin + 1 - bh;
    }

    /** A value per reduced-image cell. */
    private interface Cell {
        double at(int x, int y);
    }

    /** Statistics of one face zone, given as fractions of the face box (cut to the photo). */
    private final class Zone {
        final int x0, y0, x1, y1;
        double l, sd, red, warm, blue, tex, skin, hedge, dark, bright, redSpots;

        Zone(double fx0, double fy0, double fx1, double fy1) {
            x0 = Math.max(0, Math.min(w - 2, (int) (bx + fx0 * bw)));
            y0 = Math.max(0, Math.min(h - 2, (int) (by + fy0 * bh)));
            x1 = Math.min(w, Math.max(x0 + 2, (int) (bx + fx1 * bw)));
            y1 = Math.min(h, Math.max(y0 + 2, (int) (by + fy1 * bh)));
            l = mean((x, y) -> lum[y][x]);
            sd = Math.sqrt(mean((x, y) -> (lum[y][x] - l) * (lum[y][x] - l)));
            red = mean((x, y) -> SkinAnalyzer.this.red[y][x]);
            warm = mean((x, y) -> SkinAnalyzer.this.warm[y][x]);
            blue = mean((x, y) -> SkinAnalyzer.this.blue[y][x]);
            tex = mean((x, y) -> SkinAnalyzer.this.tex[y][x]);
            skin = mean((x, y) -> SkinAnalyzer.this.skin[y][x] ? 1 : 0);
            hedge = mean((x, y) -> y + 1 < h ? Math.abs(lum[y + 1][x] - lum[y][x]) : 0);
            dark = mean((x, y) -> isDark(x, y) ? 1 : 0);
            bright = mean((x, y) -> lum[y][x] > Math.min(250, l + Math.max(22, 2 * sd)) ? 1 : 0);
            redSpots = mean((x, y) -> SkinAnalyzer.this.red[y][x] > red + 15 ? 1 : 0);
        }

        double mean(Cell cell) {
            double sum = 0;
            for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) sum += cell.at(x, y);
            return sum / ((x1 - x0) * (y1 - y0));
        }

        boolean isDark(int x, int y) {
            return lum[y][x] < l - Math.max(14, 1.6 * sd);
        }

        /** The outline as {x, y} objects with the numbers as text (the app reads pore outlines as strings). */
        List<Object> corners() {
            List<Object> list = new ArrayList<>();
            for (int[] p : outline()) list.add(map("x", String.valueOf(p[0]), "y", String.valueOf(p[1])));
            return list;
        }

        /** The zone's outline in photo pixels, clockwise from the top left. */
        int[][] outline() {
            return new int[][]{{X(x0), Y(y0)}, {X(x1), Y(y0)}, {X(x1), Y(y1)}, {X(x0), Y(y1)}};
        }
    }

    private void measure() throws NoFace {
        Zone whole = new Zone(0, 0, 1, 1), face = new Zone(.15, .10, .85, .92);
        Zone fh = new Zone(.25, .08, .75, .28), nose = new Zone(.42, .40, .58, .65);
        Zone lc = new Zone(.14, .45, .38, .70), rc = new Zone(.62, .45, .86, .70), chin = new Zone(.35, .78, .65, .94);
        Zone le = new Zone(.22, .40, .42, .47), re = new Zone(.58, .40, .78, .47), mouth = new Zone(.30, .68, .70, .90);
        Zone lcorner = new Zone(.04, .33, .18, .47), rcorner = new Zone(.82, .33, .96, .47);
        double cheekSkin = (lc.skin + rc.skin) / 2;
        if (whole.sd < 6) throw new NoFace(0, "未检测到人脸，画面过于单一，请正对镜头重新拍摄");
        if (face.skin < 0.2) throw new NoFace(0, "未检测到人脸，请正对镜头重新拍摄");
        if (fh.skin < 0.25 && cheekSkin > 0.5) throw new NoFace(20003, "额头被遮挡，请整理刘海后重新拍摄");
        if (mouth.skin < 0.2 && cheekSkin > 0.5) throw new NoFace(20015, "面部被遮挡，请摘下口罩后重新拍摄");

        double cheekL = (lc.l + rc.l) / 2, eyeL = (le.l + re.l) / 2;
        scores.put("pore", score(100 - (lc.tex + rc.tex + nose.tex) / 3 * 6));
        scores.put("blackhead", score(100 - nose.dark * 260 - nose.tex * 1.5));
        scores.put("spot", score(100 - (lc.dark + rc.dark + fh.dark) / 3 * 260));
        scores.put("wrinkle", score(100 - fh.hedge * 5 - (lcorner.tex + rcorner.tex) * 1.2));
        scores.put("dark_circle", score(100 - Math.max(0, cheekL - eyeL) * 1.4));
        scores.put("pockmark", score(100 - (lc.redSpots + rc.redSpots + fh.redSpots + chin.redSpots) / 4 * 300));
        scores.put("roughness", score(100 - face.tex * 5));
        scores.put("sensitive", score(100 - Math.max(0, (lc.red + rc.red) / 2 - 15) * 1.3));
        double[] weights = {.16, .12, .16, .16, .12, .10, .10, .08};
        double total = 0;
        int i = 0;
        for (int s : scores.values()) total += s * weights[i++];
        scores.put("appearance", (int) Math.round(total));

        color = cheekL > 200 ? "toubai" : cheekL > 180 ? "baixi" : cheekL > 155 ? "ziran"
                : cheekL > 130 ? "xiaomai" : cheekL > 105 ? "anchen" : "youhei";
        double cheekWarm = (lc.warm + rc.warm) / 2;
        tone = cheekWarm < 0.28 ? "cold" : cheekWarm > 0.40 ? "hot" : "neutral";
        age = (int) Math.round(Math.max(18, Math.min(60, 20 + (100 - scores.get("wrinkle")) * 0.4
                + (100 - scores.get("spot")) * 0.15 + (100 - scores.get("dark_circle")) * 0.1
                + (100 - scores.get("roughness")) * 0.1)));

        // skin type: oil per zone from shine, brightness and texture
        String[] names = {"forehead", "nose", "left_cheek", "right_cheek", "chin"};
        Zone[] oily = {fh, nose, lc, rc, chin};
        double[] oil = new double[5];
        List<Object> category = new ArrayList<>();
        for (int k = 0; k < 5; k++) {
            Zone z = oily[k];
            oil[k] = Math.round(Math.max(5, Math.min(95, 10 + z.bright * 700 + (z.l - 110) * 0.25 + z.tex * 1.5)) * 10) / 10.0;
            category.add(map("cls", names[k], "type", oilType(oil[k]), "oil_score", oil[k]));
        }
        skinType = (oil[0] + oil[1]) / 2 >= 52 && (oil[2] + oil[3]) / 2 < 40 ? "mix" : oilType((oil[0] + oil[1] + oil[2] + oil[3] + oil[4]) / 5);
        drawText.put("skin_type", GSON.toJson(map("category", category)));
        drawText.put("region", GSON.toJson(map("forehead", GSON.toJson(fh.outline()), "left_cheek", GSON.toJson(lc.outline()),
                "right_cheek", GSON.toJson(rc.outline()), "chin", GSON.toJson(chin.outline()))));

        // pores: local dark minima on cheeks and nose
        List<Object> poreRegions = new ArrayList<>(), porePoints = new ArrayList<>();
        for (Zone z : new Zone[]{lc, rc, nose}) {
            poreRegions.add(z.corners());
            int found = 0;
            for (int y = Math.max(1, z.y0); y < Math.min(h - 1, z.y1) && found < 30; y++) {
                for (int x = Math.max(1, z.x0); x < Math.min(w - 1, z.x1) && found < 30; x++) {
                    if (lum[y][x] < mean3(x, y) - 4 && isMin3(x, y)) {
                        porePoints.add(map("x", X(x), "y", Y(y)));
                        found++;
                    }
                }
            }
        }
        drawText.put("pore", GSON.toJson(map("regions", GSON.toJson(poreRegions), "points", GSON.toJson(porePoints))));
        counts.put("pore", porePoints.size());

        // blackheads: dark pixels on the nose
        List<int[]> heads = new ArrayList<>();
        for (int y = nose.y0; y < nose.y1 && heads.size() < 40; y++) {
            for (int x = nose.x0; x < nose.x1 && heads.size() < 40; x++) if (nose.isDark(x, y)) heads.add(new int[]{X(x), Y(y)});
        }
        drawText.put("blackhead", GSON.toJson(map("regions", GSON.toJson(nose.corners()), "points", GSON.toJson(heads))));
        counts.put("blackhead", heads.size());

        // spots (dark tiles) and acne (red tiles) on forehead and cheeks
        List<Object> spots = new ArrayList<>(), acneMarks = new ArrayList<>(), acne = new ArrayList<>();
        for (Zone z : new Zone[]{fh, lc, rc, chin}) {
            for (int y = z.y0; y + 4 <= z.y1; y += 4) {
                for (int x = z.x0; x + 4 <= z.x1; x += 4) {
                    double tl = 0, tr = 0;
                    for (int j = y; j < y + 4; j++) {
                        for (int k = x; k < x + 4; k++) {
                            tl += lum[j][k] / 16;
                            tr += red[j][k] / 16;
                        }
                    }
                    List<Integer> rect = List.of(X(x), Y(y), X(x + 4), Y(y + 4));
                    if (tl < z.l - Math.max(12, 1.3 * z.sd) && spots.size() < 30) spots.add(rect);
                    if (tr > z.red + 25 && acne.size() < 20) acne.add(rect);
                    else if (tr > z.red + 15 && acneMarks.size() < 20) acneMarks.add(rect);
                }
            }
        }
        drawText.put("spot", GSON.toJson(map("category", List.of(map("cls", "Z_Z", "rects", spots)))));
        drawText.put("pockmark", GSON.toJson(map("category",
                List.of(map("cls", "CC_DY", "rects", acneMarks), map("cls", "CC_DD", "rects", acne)))));
        counts.put("spot", spots.size());
        counts.put("pockmark", acneMarks.size() + acne.size());

        wrinkles(fh);
        darkType = darkType(le, re, lc, rc);
        for (Zone z : new Zone[]{le, re}) {
            eyeArcs.add(arc(z, 0.0, 0.25));
            eyeArcs.add(arc(z, 0.5, 0.5));
        }
    }

    private void wrinkles(Zone fh) {
        List<Object> category = new ArrayList<>();
        // forehead: rows whose vertical brightness change stands out
        double[] rows = new double[fh.y1 - fh.y0];
        for (int y = fh.y0; y < fh.y1 && y + 1 < h; y++) {
            for (int x = fh.x0; x < fh.x1; x++) rows[y - fh.y0] += Math.abs(lum[y + 1][x] - lum[y][x]) / (fh.x1 - fh.x0);
        }
        double mean = 0, var = 0;
        for (double v : rows) mean += v / rows.length;
        for (double v : rows) var += (v - mean) * (v - mean) / rows.length;
        double limit = Math.max(3.5, mean + 1.2 * Math.sqrt(var));
        List<Object> lines = new ArrayList<>();
        int last = -10;
        for (int i = 1; i + 1 < rows.length && lines.size() < 3; i++) {
            if (rows[i] > limit && rows[i] >= rows[i - 1] && rows[i] >= rows[i + 1] && i - last >= 3) {
                List<List<Integer>> line = new ArrayList<>();
                for (int k = 0; k <= 5; k++) {
                    int x = Math.min(w - 1, fh.x0 + k * (fh.x1 - fh.x0 - 1) / 5), best = fh.y0 + i;
                    for (int y = Math.max(0, best - 2); y <= Math.min(h - 2, best + 2); y++) {
                        if (Math.abs(lum[y + 1][x] - lum[y][x]) > Math.abs(lum[best + 1][x] - lum[best][x])) best = y;
                    }
                    line.add(List.of(X(x), Y(best)));
                }
                lines.add(line);
                last = i;
            }
        }
        if (!lines.isEmpty()) category.add(map("cls", "forehead", "points", lines));
        // nasolabial folds: a path from the nose wing to the mouth corner darker than the cheek beside it
        List<Object> folds = new ArrayList<>();
        for (int side = -1; side <= 1; side += 2) {
            double path = 0, beside = 0;
            List<List<Integer>> line = new ArrayList<>();
            for (int k = 0; k <= 7; k++) {
                double fx = 0.5 + side * (0.10 + 0.07 * k / 7.0), fy = 0.60 + 0.20 * k / 7.0;
                int x = Math.min(w - 4, Math.max(3, (int) (bx + fx * bw))), y = Math.max(0, Math.min(h - 1, (int) (by + fy * bh))), out = x + side * 3;
                path += lum[y][x];
                beside += lum[y][out];
                line.add(List.of(X(x), Y(y)));
            }
            if ((beside - path) / 8 > 6) folds.add(line);
        }
        if (!folds.isEmpty()) category.add(map("cls", "nasolabial", "points", folds));
        drawText.put("wrinkle", GSON.toJson(map("category", category)));
        counts.put("wrinkle", lines.size() + folds.size());
    }

    private String darkType(Zone le, Zone re, Zone lc, Zone rc) {
        if (scores.get("dark_circle") >= 85) return "NONE";
        boolean vascular = (le.blue + re.blue) / 2 > (lc.blue + rc.blue) / 2 + 0.05;
        boolean pigment = (le.warm + re.warm) / 2 > (lc.warm + rc.warm) / 2 + 0.03;
        boolean structural = (le.tex + re.tex) / 2 > (lc.tex + rc.tex) / 2 + 2;
        int kinds = (vascular ? 1 : 0) + (pigment ? 1 : 0) + (structural ? 1 : 0);
        return kinds >= 2 ? "HHX" : vascular ? "XGX" : structural ? "YYX" : "SSX";
    }

    /** Eight points across the zone, on a half-sine bulge from `top` (fraction of its height). */
    private List<Object> arc(Zone z, double top, double depth) {
        List<Object> pts = new ArrayList<>();
        for (int k = 0; k < 8; k++) {
            double t = k / 7.0, y = z.y0 + (z.y1 - z.y0) * (top + depth * Math.sin(Math.PI * t));
            pts.add(map("x", X(z.x0 + (z.x1 - z.x0) * t), "y", Y(y)));
        }
        return pts;
    }

    private static String oilType(double oil) {
        return oil >= 65 ? "oil" : oil >= 52 ? "mid_oil" : oil >= 40 ? "mid" : oil >= 28 ? "mid_dry" : "dry";
    }

    private static int score(double v) {
        return (int) Math.round(Math.max(30, Math.min(98, v)));
    }

    private double mean3(int x, int y) {
        double s = 0;
        int n = 0;
        for (int j = Math.max(0, y - 1); j <= Math.min(h - 1, y + 1); j++) {
            for (int i = Math.max(0, x - 1); i <= Math.min(w - 1, x + 1); i++) {
                s += lum[j][i];
                n++;
            }
        }
        return s / n;
    }

    private boolean isMin3(int x, int y) {
        for (int j = y - 1; j <= y + 1; j++) for (int i = x - 1; i <= x + 1; i++) if (lum[j][i] < lum[y][x]) return false;
        return true;
    }

    /** A reduced-image coordinate in photo pixels (cell centre). */
    private int X(double x) {
        return (int) Math.min(w0 - 1, Math.round((x + 0.5) * w0 / w));
    }

    private int Y(double y) {
        return (int) Math.min(h0 - 1, Math.round((y + 0.5) * h0 / h));
    }
}
