// Stands in for the app's server: the mirror's photo analysis (detect/customerSkinDetect) and the
// detection reports it stores (latest, by number, list, delete, trend, share data).
package stub.server;

import stub.server.BackendServer.ApiException;
import stub.server.BackendServer.Call;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.map;

final class ReportApi {
    /** detectType, display name, where it shows, what helps, what the item measures. */
    private static final String[][] ITEMS = {
            {"pore", "毛孔", "鼻翼和两颊", "做好清洁与控油，定期去角质", "毛孔指皮肤表面可见的毛囊开口，油脂分泌和老化会使其粗大。"},
            {"blackhead", "黑头", "鼻部", "温和清洁，避免用力挤压", "黑头是毛孔中氧化变黑的油脂栓，多见于鼻部。"},
            {"pockmark", "痘痘", "额头和两颊", "保持清洁，少吃辛辣甜食", "痘痘包括炎症性丘疹和留下的红色痘印。"},
            {"spot", "色沉", "两颊和额头", "坚持防晒，使用美白淡斑产品", "色沉指日晒、炎症后留下的色素沉着和色斑。"},
            {"wrinkle", "皱纹", "额头、眼角和法令纹", "加强保湿，配合紧致护理", "皱纹分为表情带来的动态纹和老化形成的静态纹。"},
            {"dark_circle", "黑眼圈", "眼下", "规律作息，使用眼霜", "黑眼圈分为色素型、血管型和结构型，成因各不相同。"},
            {"roughness", "粗糙度", "全脸", "保湿补水，定期去角质", "粗糙度反映皮肤表面纹理的平滑程度。"},
            {"sensitive", "敏感度", "两颊", "选择温和无刺激的护肤品", "敏感度反映皮肤泛红和屏障受损的程度。"},
    };
    private static final String[] COLORS = {"toubai", "透白", "baixi", "白皙", "ziran", "自然", "xiaomai", "小麦", "anchen", "暗沉", "youhei", "黝黑"};
    private static final Map<String, String> SKIN_TYPES = Map.of("mix", "混合性", "oil", "油性", "dry", "干性", "mid", "中性",
            "mid_oil", "中性偏油", "mid_dry", "中性偏干");

    private final Store store;

    ReportApi(BackendServer server) {
        this.store = server.store;
        server.route("detect/customerSkinDetect", true, this::detect);
        server.route("customer/report/queryLastDetectReportByUserIdAndCustomerId", true, c -> {
            List<Store.Report> list = reports(c.user(), c.s("customerId"));
            if (list.isEmpty()) throw new ApiException(2007, "暂无检测报告");
            return list.get(list.size() - 1).json;
        });
        server.route("customer/report/queryDetectReportByUserIdAndReportId", true, c -> report(c).json);
        server.route("customer/report/queryDetectReportListByUserIdAndCustomerId", true, this::list);
        server.action("customer/report/deleteDetectReportInfoByReportNo", c -> c.user().reports.remove(report(c)));
        server.route("customer/report/info/reportLineChartStaticsByUserIdAndCustomerId", true, this::trend);
        server.route("customer/report/queryDetectShareInfoByUserIdAndReportId", true, c -> report(c).share);
    }

    private Object detect(Call c) throws ApiException {
        String key = c.s("customerImage");
        if (key.isEmpty()) throw new ApiException(1, "请先上传检测照片");
        Resources.File photo = store.files.get(key);
        if (photo == null) throw new ApiException(1, "未找到上传的检测照片");
        SkinAnalyzer a;
        try {
            a = new SkinAnalyzer(photo.bytes());
        } catch (SkinAnalyzer.NoFace e) {
            throw new ApiException(e.code, e.getMessage(), map("customerImage", key, "reportList", List.of()));
        }
        Store.User u = c.user();
        Store.Customer cu = u.defaultCustomer(), owner = u.owner();
        List<Store.Report> earlier = reports(u, cu.id);
        Store.Report prev = earlier.isEmpty() ? null : earlier.get(earlier.size() - 1);
        Store.Report r = new Store.Report();
        r.reportNo = store.nextNo("R");
        r.customerId = cu.id;
        r.time = LocalDateTime.now().withNano(0);
        r.scores = a.scores;
        int monthCount = 1 + (int) earlier.stream().filter(x -> x.time.getYear() == r.time.getYear()
                && x.time.getMonth() == r.time.getMonth()).count();
        r.json = GSON.toJsonTree(map("reportNo", r.reportNo, "customerImage", key, "notCutTestImage", c.s("notCutTestImage"),
                "customerId", cu.id, "ownerCustomerId", owner.id, "ownerCustomerImage", owner.customerImage,
                "needChangeOwner", false, "monthCount", monthCount, "testTime", r.time.format(Store.TIME),
                "sex", cu.sex, "reportList", entries(a, r, prev))).getAsJsonObject();
        r.share = share(a, cu.sex);
        u.reports.add(r);
        if (u.firstMirrorUse == null) u.firstMirrorUse = r.time.toLocalDate().toString();
        return r.json;
    }

    private List<Object> entries(SkinAnalyzer a, Store.Report r, Store.Report prev) {
        Map<String, Integer> s = a.scores;
        List<Object> better = new ArrayList<>(), worse = new ArrayList<>();
        String colorName = colorName(a.color), skinName = SKIN_TYPES.get(a.skinType);
        Map<String, Object> ext = map("age", a.age, "skinType", skinName, "color", colorName,
                "sensitiveValue", pick(s.get("sensitive"), "耐受", "轻度敏感", "敏感", "重度敏感"),
                "roughnessValue", pick(s.get("roughness"), "光滑", "较光滑", "粗糙", "很粗糙"),
                "score", s.get("appearance"), "testTime", r.time.format(Store.TIME), "tone", a.tone,
                "lastTestTime", prev == null ? "首次检测" : prev.time.format(Store.TIME),
                "levelScale", List.of(scale(0, 54, "严重"), scale(55, 69, "中度"), scale(70, 84, "轻度"), scale(85, 100, "优秀")),
                "detectKiviat", kiviat(s), "improveList", better, "disimproveList", worse,
                "eye1DarkDrawCirclePointList1", a.eyeArcs.get(0), "eye1DarkDrawCirclePointList2", a.eyeArcs.get(1),
                "eye2DarkDrawCirclePointList1", a.eyeArcs.get(2), "eye2DarkDrawCirclePointList2", a.eyeArcs.get(3));
        if (prev != null) {
            for (String[] item : ITEMS) {
                int d = s.get(item[0]) - prev.scores.get(item[0]);
                String vs = d > 2 ? "up" : d < -2 ? "down" : "keep";
                (vs.equals("down") ? worse : better).add(map("detectName", item[1], "vsResult", vs));
            }
        }
        List<Object> list = new ArrayList<>();
        int score = s.get("appearance");
        list.add(entry(r, ext, "appearance", score, null, "", "", 0, "",
                "您的综合得分为[" + score + "分]，肤质「" + skinName + "」，肤色「" + colorName + "」，皮肤年龄约(" + a.age + "岁)。",
                "综合得分由毛孔、黑头、色沉、皱纹、黑眼圈、痘痘、粗糙度和敏感度加权得出，分数越高皮肤状态越好。"));
        int colorIndex = 0;
        while (!COLORS[colorIndex].equals(a.color)) colorIndex += 2;
        list.add(entry(r, ext, "color", 95 - colorIndex * 4, null, a.color, a.tone, 0, "",
                "您的肤色为[" + colorName + "]，色调「" + (a.tone.equals("cold") ? "偏冷" : a.tone.equals("hot") ? "偏暖" : "中性") + "」。",
                "肤色按亮度分为透白、白皙、自然、小麦、暗沉、黝黑六级，色调分为冷、中性、暖。"));
        list.add(entry(r, ext, "skin_type", 80, null, a.skinType, a.skinType, 0, a.drawText.get("skin_type"),
                "您的肤质为[" + skinName + "]，请根据「T区」和「两颊」的出油情况选择护肤品。",
                "肤质根据额头、鼻部、两颊和下巴的出油程度判断。"));
        for (String[] item : ITEMS) {
            String type = item[0];
            int v = s.get(type);
            boolean main = !type.equals("roughness") && !type.equals("sensitive");
            String level = main ? level(v) : null;
            String sub = type.equals("dark_circle") ? a.darkType
                    : type.equals("sensitive") ? pick(v, "tolerance", "normal", "sensitive", "sensitive") : "";
            String result = main ? "" : pick(v, "优秀", "轻度", "中度", "严重");
            list.add(entry(r, ext, type, v, level, result, sub, a.counts.getOrDefault(type, 0),
                    a.drawText.getOrDefault(type, ""),
                    "您的" + item[1] + "状况为[" + pick(v, "优秀", "轻度", "中度", "严重") + "]，主要在「" + item[2] + "」，建议(" + item[3] + ")。",
                    item[4]));
        }
        list.add(entry(r, ext, "age", a.age, null, String.valueOf(a.age), "", 0, "",
                "您的皮肤年龄约为[" + a.age + "岁]。", "皮肤年龄根据皱纹、色沉、黑眼圈和粗糙度估算。"));
        list.add(entry(r, ext, "region", 0, null, "", "", 0, a.drawText.get("region"), "", ""));
        return list;
    }

    private static Map<String, Object> entry(Store.Report r, Map<String, Object> ext, String type, int score, String level,
                                             String result, String sub, int count, String drawText, String content,
                                             String question) {
        return map("reportNo", r.reportNo, "detectType", type, "level", level, "score", score, "result", result,
                "type", sub, "count", count, "content", content, "questionInfo", question, "drawText", drawText,
                "extData", ext);
    }

    private static List<Object> kiviat(Map<String, Integer> s) {
        String[][] axes = {{"spot", "色沉"}, {"blackhead", "黑头"}, {"dark_circle", "黑眼圈"}, {"sensitive", "敏感度"},
                {"pore", "毛孔"}, {"wrinkle", "皱纹"}, {"roughness", "粗糙度"}};
        List<Object> list = new ArrayList<>();
        for (String[] ax : axes) list.add(map("detectName", ax[1], "chartScore", s.get(ax[0]), "level", level(s.get(ax[0]))));
        return list;
    }

    private static Map<String, Object> share(SkinAnalyzer a, String sex) {
        List<Object> items = new ArrayList<>();
        for (String[] item : ITEMS) {
            if (item[0].equals("roughness") || item[0].equals("sensitive")) continue;
            items.add(map("detectTypeName", item[1], "levelName", pick(a.scores.get(item[0]), "优秀", "轻度", "中度", "严重")));
        }
        return map("score", a.scores.get("appearance"), "content", SKIN_TYPES.get(a.skinType) + "皮肤，肤色" + colorName(a.color),
                "age", a.age, "colorName", colorName(a.color), "sex", sex, "itemList", items);
    }

    // ---- reading reports ----

    /** The user's reports of one customer (empty id = the current customer), oldest first. */
    private static List<Store.Report> reports(Store.User u, String customerId) {
        String id = customerId.isEmpty() ? u.defaultCustomer().id : customerId;
        return u.reports.stream().filter(r -> r.customerId.equals(id)).toList();
    }

    private static Store.Report report(Call c) throws ApiException {
        String no = c.s("reportNo");
        for (Store.Report r : c.user().reports) if (r.reportNo.equals(no)) return r;
        throw new ApiException(1, "报告不存在");
    }

    private Object list(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.Report r : AccountApi.newestFirst(reports(c.user(), c.s("customerId")))) {
            rows.add(map("reportNo", r.reportNo, "testYear", String.valueOf(r.time.getYear()),
                    "testDate", r.time.format(DateTimeFormatter.ofPattern("MM月dd日")),
                    "testTime", r.time.format(DateTimeFormatter.ofPattern("HH:mm")), "score", r.scores.get("appearance")));
        }
        return AccountApi.page(c, rows);
    }

    /** Average score per day or per week (from Monday) of the last ten intervals. */
    private Object trend(Call c) {
        String type = c.s("detectType").isEmpty() ? "appearance" : c.s("detectType");
        boolean week = c.s("intervalType").equalsIgnoreCase("WEEK");
        TreeMap<LocalDate, List<Store.Report>> groups = new TreeMap<>();
        for (Store.Report r : reports(c.user(), c.s("customerId"))) {
            if (!r.scores.containsKey(type)) continue;
            LocalDate d = r.time.toLocalDate();
            if (week) d = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            groups.computeIfAbsent(d, k -> new ArrayList<>()).add(r);
        }
        while (groups.size() > 10) groups.pollFirstEntry();
        List<Object> points = new ArrayList<>();
        groups.forEach((begin, rs) -> points.add(map(
                "score", (int) Math.round(rs.stream().mapToInt(r -> r.scores.get(type)).average().orElse(0)),
                "intervalBegin", begin.format(DateTimeFormatter.ofPattern("MM-dd")),
                "time", rs.get(rs.size() - 1).time.toLocalDate().toString())));
        return map("lineChartList", points,
                "levelScale", List.of(scale(0, 54, "严重"), scale(55, 69, "中度"), scale(70, 84, "轻度"), scale(85, 100, "优秀")));
    }

    // ---- helpers ----

    private static String level(int score) {
        return pick(score, "none", "lightly", "moderately", "severe");
    }

    /** The first word for scores from 85, the second from 70, the third from 55, else the fourth. */
    private static String pick(int score, String good, String light, String middle, String bad) {
        return score >= 85 ? good : score >= 70 ? light : score >= 55 ? middle : bad;
    }

    private static Map<String, Object> scale(int min, int max, String name) {
        return map("min", min, "max", max, "levelName", name);
    }

    private static String colorName(String color) {
        for (int i = 0; i < COLORS.length; i += 2) if (COLORS[i].equals(color)) return COLORS[i + 1];
        return "自然";
    }
}
