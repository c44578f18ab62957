// Stands in for the app's server: the two face devices. sgj (nlsgj/...): skincare records built
// from the device frames the app uploads, summaries, guide flag, device information, skin
// questionnaires and the advice and plan that follow from them, intensity levels, level commands
// and firmware list. yhsq (sysgj/...): records, summaries and the 7-day report.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.map;
import static stub.server.BackendServer.text;

final class CareApi {
    private static final String[] TEMPLATES = {"DANWEN", "淡纹抗衰", "JINZHI", "紧致嫩肤", "ZHENDING", "镇定舒缓"};
    private static final String[] FIRMWARE = {"nlsgj/SGNL_V1.0.1.bin", "nlsgj/SGNL_V1.0.2.bin"};
    private static final String[][] SKIN_QUESTIONS = {
            {"洗脸一小时后，额头和鼻子的出油情况？", "几乎不出油", "轻微出油", "明显出油", "非常油亮"},
            {"下午时两颊的感觉？", "紧绷干燥", "舒适", "微微出油", "油腻"},
            {"毛孔粗大的程度？", "几乎看不到", "只有鼻子", "T区明显", "全脸明显"},
            {"皮肤是否容易起皮？", "经常起皮", "偶尔起皮", "很少起皮"},
            {"上妆后多久会脱妆？", "不脱妆但易卡粉", "一整天", "半天", "两三个小时", "一小时内"},
    };
    private static final String[][] SENSITIVE_QUESTIONS = {
            {"使用新护肤品后是否会泛红刺痛？", "从不", "偶尔", "经常", "每次"},
            {"冷热交替时脸部是否发红？", "从不", "偶尔", "经常", "每次"},
            {"是否有过敏史（花粉、食物或药物）？", "没有", "轻微", "有"},
            {"日晒后是否容易发红发痒？", "从不", "偶尔", "经常", "每次"},
            {"脸颊是否能看到红血丝？", "看不到", "隐约可见", "明显"},
    };
    private static final DateTimeFormatter[] FRAME_TIMES = {Store.TIME, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")};

    private final Store store;

    CareApi(BackendServer server) {
        this.store = server.store;
        server.route("nlsgj/skincare/add", true, this::addSgj);
        server.route("nlsgj/skincare/queryBySkincareRecordNo", true, c -> find(c.user().sgjRecords,
                r -> r.skincareRecordNo, c.s("skincareRecordNo")));
        server.route("nlsgj/skincare/querySkincarePage", true, c -> AccountApi.page(c,
                rows(c.user().sgjRecords, r -> r.begin, r -> r.skincareSeconds, r -> r.skincareRecordNo)));
        server.route("nlsgj/skincare/querySumaryInfo", true, c -> map(
                "dayCount", c.user().sgjRecords.stream().map(r -> r.begin.toLocalDate()).distinct().count(),
                "reverseHoursSum", c.user().sgjRecords.stream().mapToInt(r -> r.reverseHours).sum(),
                "skincareSecondsSum", c.user().sgjRecords.stream().mapToInt(r -> r.skincareSeconds).sum()));
        server.route("nlsgj/instrumentInfo", true, this::sgjInfo);
        server.route("nlsgj/guide/needSkip", true, c -> map("skip", c.user().guideSkipped));
        server.action("nlsgj/guide/skip", c -> c.user().guideSkipped = true);
        server.route("nlsgj/questionnaire/list", true, this::questions);
        server.route("nlsgj/skin/setStatus", true, this::setSkinStatus);
        server.route("nlsgj/skincare/advice", true, c -> advice(c.user()));
        server.route("nlsgj/level/list", true, this::levels);
        server.route("nlsgj/level/set", true, this::setLevels);
        server.route("sys/config/list", true, this::config);
        server.route("nlsgj/ota/list", true, c -> {
            List<Object> files = new ArrayList<>();
            for (String key : FIRMWARE) {
                files.add(map("key", key, "size", Resources.firmware(key).length, "lastModified", AccountApi.now()));
            }
            return map("bucketName", BackendServer.BUCKET, "objectSummaries", files);
        });
        server.route("sysgj/skincare/add", true, this::addYhsq);
        server.route("sysgj/skincare/querySkincarePage", true, c -> AccountApi.page(c,
                rows(c.user().yhsqRecords, r -> r.begin, r -> r.skincareSeconds, r -> r.recordNo)));
        server.route("sysgj/skincare/querySumaryInfo", true, c -> map(
                "dayCount", c.user().yhsqRecords.stream().map(r -> r.begin.toLocalDate()).distinct().count(),
                "skincareSecondsSum", c.user().yhsqRecords.stream().mapToInt(r -> r.skincareSeconds).sum()));
        server.route("sysgj/skincare/queryBySkincareRecordNo", true, this::yhsqReport);
    }

    // ---- records from device frames ----

    /** sgj frames: 55 header, [7] mode 01-03, [8] gear 01-03, [13] 01 while the head touches skin. */
    private Object addSgj(Call c) {
        List<String[]> frames = new ArrayList<>();
        LocalDateTime[] span = frames(c, frames, t -> t.length > 13 && t[0].equalsIgnoreCase("55") && t[13].equals("01"));
        TreeSet<String> modes = new TreeSet<>();
        double gears = 0;
        for (String[] t : frames) {
            modes.add(t[7]);
            gears += hex(t[8]);
        }
        int seconds = frames.size();
        double minutes = seconds / 60.0, gear = seconds == 0 ? 0 : gears / seconds;
        List<String> names = new ArrayList<>(), labels = new ArrayList<>();
        for (String m : modes) {
            int i = hex(m) - 1;
            if (i >= 0 && i < 3) {
                names.add(TEMPLATES[2 * i]);
                labels.add(TEMPLATES[2 * i + 1]);
            }
        }
        Store.SgjRecord r = new Store.SgjRecord();
        r.userId = c.user().userId;
        r.skincareRecordNo = store.nextNo("NL");
        r.macAddress = c.s("macAddress");
        r.begin = span[0];
        r.skincareBeginTime = span[0].format(Store.TIME);
        r.skincareEndTime = span[1].format(Store.TIME);
        r.skincareSeconds = seconds;
        r.skincareTemplate = String.join(",", names);
        r.reverseHours = (int) Math.round(minutes * 4 * (1 + gear * 0.25));
        double effect = minutes * (1 + gear * 0.2);
        r.wrinkleImprove = improve(effect, names.contains("DANWEN") ? 3.0 : 1.2);
        r.collagenImprove = improve(effect, names.contains("JINZHI") ? 3.0 : 1.5);
        r.poreImprove = improve(effect, 1.6);
        r.skinImprove = improve(effect, names.contains("ZHENDING") ? 2.6 : 1.8);
        r.text = seconds == 0 ? "本次未检测到有效护理，请将美容仪贴紧皮肤后再开始护理。"
                : "本次护理" + Math.max(1, Math.round(minutes)) + "分钟，使用" + String.join("、", labels)
                + "模式，平均" + Math.round(gear) + "档。坚持每周规律护理，肌肤会更加紧致有弹性。";
        List<Object> nature = new ArrayList<>(), reverse = new ArrayList<>();
        // 101 points (the report's chart spans 110 units and marks points 24 and 80), values 0-100
        double gain = Math.min(0.4, 0.05 + minutes * 0.02);
        for (int m = 0; m <= 100; m++) {
            nature.add(map("x", m, "y", Math.round((90 - m * 0.5) * 10) / 10.0));
            reverse.add(map("x", m, "y", Math.round((90 - m * 0.5 + m * gain) * 10) / 10.0));
        }
        r.natureTrend = GSON.toJson(nature);
        r.reverseTrend = GSON.toJson(reverse);
        c.user().sgjRecords.add(r);
        return r;
    }

    /** yhsq frames: [7] mode 01 DC, 02 DM, 03 EMS, 04 OEMS; [17] 01 while the head is fitted. */
    private Object addYhsq(Call c) {
        List<String[]> frames = new ArrayList<>();
        LocalDateTime[] span = frames(c, frames, t -> t.length > 17 && t[17].equals("01") && t[7].matches("0[1-4]"));
        int[] perMode = new int[5];
        for (String[] t : frames) perMode[hex(t[7])]++;
        Store.YhsqRecord r = new Store.YhsqRecord();
        r.recordNo = store.nextNo("SY");
        r.userId = c.user().userId;
        r.begin = span[0];
        r.skincareBeginTime = span[0].format(Store.TIME);
        r.skincareEndTime = span[1].format(Store.TIME);
        r.dcSeconds = perMode[1];
        r.dmSeconds = perMode[2];
        r.emsSeconds = perMode[3];
        r.oemsSeconds = perMode[4];
        r.skincareSeconds = frames.size();
        c.user().yhsqRecords.add(r);
        return yhsqView(c.user(), r);
    }

    /** Collects the frames that pass, one per second; returns the session's begin and end. */
    private static LocalDateTime[] frames(Call c, List<String[]> into, Predicate<String[]> working) {
        LocalDateTime first = null, last = null;
        for (JsonElement e : c.array("dataList")) {
            JsonObject frame = e.isJsonObject() ? e.getAsJsonObject() : parseObject(e);
            String[] t = text(frame, "dataStr").toLowerCase().split("\\s+");
            if (!working.test(t)) continue;
            into.add(t);
            LocalDateTime at = time(text(frame, "dataTime"));
            if (at != null) {
                if (first == null) first = at;
                last = at;
            }
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        if (first == null) return new LocalDateTime[]{now.minusSeconds(into.size()), now};
        return new LocalDateTime[]{first, last};
    }

    private static JsonObject parseObject(JsonElement e) {
        try {
            return JsonParser.parseString(e.getAsString()).getAsJsonObject();
        } catch (RuntimeException bad) {
            return new JsonObject();
        }
    }

    private static LocalDateTime time(String s) {
        for (DateTimeFormatter f : FRAME_TIMES) {
            try {
                return LocalDateTime.parse(s, f);
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static int improve(double effect, double rate) {
        return (int) Math.min(100, Math.round(effect * rate));
    }

    private static int hex(String s) {
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The record list rows both devices share: newest first, grouped by the app by year and month. */
    private static <T> List<Object> rows(List<T> records, Function<T, LocalDateTime> begin,
                                         Function<T, Integer> seconds, Function<T, String> no) {
        List<Object> rows = new ArrayList<>();
        for (T r : AccountApi.newestFirst(records)) {
            LocalDateTime b = begin.apply(r);
            rows.add(map("year", String.valueOf(b.getYear()), "month", b.getMonthValue() + "月",
                    "date", b.getDayOfMonth() + "日", "time", b.format(DateTimeFormatter.ofPattern("HH:mm")),
                    "skincareSeconds", seconds.apply(r), "skincareRecordNo", no.apply(r), "recordSource", "在线"));
        }
        return rows;
    }

    private static <T> T find(List<T> records, Function<T, String> no, String wanted) throws ApiException {
        for (T r : records) if (no.apply(r).equals(wanted)) return r;
        throw new ApiException(1, "护理记录不存在");
    }

    private Object yhsqReport(Call c) throws ApiException {
        String no = c.s("recordNo").isEmpty() ? c.s("skincareRecordNo") : c.s("recordNo");
        return yhsqView(c.user(), find(c.user().yhsqRecords, r -> r.recordNo, no));
    }

    /** The record plus the week (Monday to Sunday) it falls in, marking days with records. */
    private static JsonObject yhsqView(Store.User u, Store.YhsqRecord r) {
        JsonObject view = GSON.toJsonTree(r).getAsJsonObject();
        List<Object> week = new ArrayList<>();
        LocalDate day = r.begin.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        String[] names = {"一", "二", "三", "四", "五", "六", "日"};
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            LocalDate d = day;
            week.add(map("date", d.toString(), "weekday", names[i],
                    "hasRecord", u.yhsqRecords.stream().anyMatch(x -> x.begin.toLocalDate().equals(d)),
                    "recordDay", d.equals(r.begin.toLocalDate())));
        }
        view.add("weekDayList", GSON.toJsonTree(week));
        return view;
    }

    // ---- device information, questionnaires, advice ----

    private Object sgjInfo(Call c) {
        Store.Instrument in = null;
        for (Store.Instrument i : c.user().instruments) if (i.instrumentType.equals("01")) in = i;
        LocalDate first = in == null ? LocalDate.now() : LocalDate.parse(in.bindTime.substring(0, 10));
        String mac = in == null ? "" : in.macAddress.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        return map("instName", "射频美容仪", "bluetoothName", "SGNL" + (mac.length() >= 4 ? "-" + mac.substring(mac.length() - 4) : ""),
                "firstUseDate", first.toString(), "expDate", first.plusYears(2).toString());
    }

    private Object questions(Call c) throws ApiException {
        String type = c.s("questionnaireType");
        String[][] set = type.equals("skintype_questionnaire") ? SKIN_QUESTIONS
                : type.equals("sensitive_questionnaire") ? SENSITIVE_QUESTIONS : null;
        if (set == null) throw new ApiException(1, "问卷类型错误");
        List<Object> list = new ArrayList<>();
        for (int q = 0; q < set.length; q++) {
            List<Object> answers = new ArrayList<>();
            for (int a = 1; a < set[q].length; a++) {
                answers.add(map("order", String.valueOf((char) ('A' + a - 1)), "answer", set[q][a], "answerDesc", "",
                        "score", (a - 1) * 3.0 / Math.max(1, set[q].length - 2)));
            }
            list.add(map("configKey", type.replace("_questionnaire", "") + "_q" + (q + 1),
                    "configValue", map("question", set[q][0], "questionDesc", "请选择最符合您的情况", "answers", answers)));
        }
        return list;
    }

    private Object setSkinStatus(Call c) throws ApiException {
        Store.Survey s = new Store.Survey();
        s.skinType = c.s("skinType");
        s.sensitiveType = c.s("sensitiveType");
        s.agingLevel = c.s("agingLevel").matches("level[1-7]") ? c.s("agingLevel") : "level3";
        if (!s.skinType.matches("oil|little_oil|little_dry|dry")) {
            s.skinType = fromAnswers(c.array("skinTypeQuestionnaireAnswers"), "dry", "little_dry", "little_oil", "oil");
        }
        if (!s.sensitiveType.matches("tolerance|normal|sensitive|extreme_sensitive")) {
            s.sensitiveType = fromAnswers(c.array("sensitiveTypeQuestionnaireAnswers"),
                    "tolerance", "normal", "sensitive", "extreme_sensitive");
        }
        if (s.skinType == null || s.sensitiveType == null) throw new ApiException(1, "请先完成肤质和敏感度测试");
        c.user().survey = s;
        return advice(c.user());
    }

    /** The type that the average answer score (0 to 3) points to, or null without answers. */
    private static String fromAnswers(JsonArray answers, String... types) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : answers) {
            JsonObject a = e.isJsonObject() ? e.getAsJsonObject() : parseObject(e);
            for (Map.Entry<String, JsonElement> f : a.entrySet()) {
                if (f.getKey().equals("score") || (!a.has("score") && f.getValue().isJsonPrimitive()
                        && f.getValue().getAsJsonPrimitive().isNumber())) {
                    sum += f.getValue().getAsDouble();
                    n++;
                    break;
                }
            }
        }
        if (n == 0) return null;
        double avg = sum / n;
        return types[avg < 0.75 ? 0 : avg < 1.5 ? 1 : avg < 2.25 ? 2 : 3];
    }

    /** The plan that follows from the survey, with this week's and month's progress; null before a survey. */
    private static Map<String, Object> advice(Store.User u) {
        Store.Survey s = u.survey;
        if (s == null) return null;
        int aging = s.agingLevel.charAt(5) - '0';
        boolean extreme = s.sensitiveType.equals("extreme_sensitive");
        boolean sensitive = extreme || s.sensitiveType.equals("sensitive");
        int dwWeek = extreme ? 0 : 1 + aging / 3, jzWeek = extreme ? 0 : 1 + (aging + 1) / 4;
        String intensity = s.sensitiveType.equals("tolerance") ? "strong" : sensitive ? "weak" : "normal";
        String gear = sensitive ? (aging <= 4 ? "1st" : "2nd")
                : new String[]{"1st", "1st", "1st+", "2nd", "2nd+", "3rd", "3rd"}[aging - 1];
        String[] plan = new String[7];
        for (int i = 0; i < dwWeek; i++) plan[2 * i] = "DANWEN";
        for (int i = 0; i < jzWeek; i++) plan[2 * i + 1] = "JINZHI";
        LocalDate today = LocalDate.now();
        String todayTemplate = plan[today.getDayOfWeek().getValue() - 1];
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate first = today.withDayOfMonth(1);
        String skinName = Map.of("oil", "油性", "little_oil", "偏油性", "little_dry", "偏干性", "dry", "干性").get(s.skinType);
        String sensName = Map.of("tolerance", "耐受性", "normal", "轻度敏感", "sensitive", "敏感性",
                "extreme_sensitive", "重度敏感").get(s.sensitiveType);
        String text = extreme
                ? "您的肤质为" + skinName + "，" + sensName + "，皮肤屏障较脆弱，暂不建议射频护理，可先使用镇定舒缓模式修护。"
                : "您的肤质为" + skinName + "，" + sensName + "，初老程度" + aging + "级。建议每周进行" + dwWeek + "次淡纹抗衰护理、"
                + jzWeek + "次紧致嫩肤护理，使用" + intensity(intensity) + "强度。";
        return map("intensity", intensity, "text", text, "hasSolution", !extreme, "sensitiveType", s.sensitiveType,
                "nlsgjSkinType", s.skinType, "nlsgjAgingLevel", s.agingLevel,
                "monthDanwenNum", dwWeek * 4, "monthJinzhiNum", jzWeek * 4,
                "monthCompleteDanwenNum", Math.min(dwWeek * 4, doneDays(u, "DANWEN", first, today)),
                "monthCompleteJinzhiNum", Math.min(jzWeek * 4, doneDays(u, "JINZHI", first, today)),
                "weekDanwenNum", dwWeek, "weekJinzhiNum", jzWeek,
                "weekCompleteDanwenNum", Math.min(dwWeek, doneDays(u, "DANWEN", monday, today)),
                "weekCompleteJinzhiNum", Math.min(jzWeek, doneDays(u, "JINZHI", monday, today)),
                "todaySkincareTemplate", todayTemplate, "todaySkincareGear", todayTemplate == null ? null : gear,
                "todayPlanIsComplete", todayTemplate != null && doneDays(u, todayTemplate, today, today) > 0,
                "colorWords", List.of(skinName, sensName, "淡纹抗衰", "紧致嫩肤"));
    }

    private static String intensity(String i) {
        return i.equals("strong") ? "强" : i.equals("weak") ? "弱" : "中";
    }

    private static int doneDays(Store.User u, String template, LocalDate from, LocalDate to) {
        return (int) u.sgjRecords.stream().filter(r -> r.skincareTemplate.contains(template))
                .map(r -> r.begin.toLocalDate()).filter(d -> !d.isBefore(from) && !d.isAfter(to)).distinct().count();
    }

    // ---- intensity levels and level commands ----

    private Object levels(Call c) {
        Map<String, String> set = c.user().levels.get(c.s("bluetoothName"));
        Map<String, Object> advice = advice(c.user());
        String fallback = advice == null ? "normal" : (String) advice.get("intensity");
        List<Object> list = new ArrayList<>();
        for (String template : new String[]{"DANWEN", "JINZHI"}) {
            list.add(map("template", template, "intensity", set == null ? fallback : set.get(template),
                    "defaultGear", "1st", "skincareSeconds", 360, "source", set == null ? "default" : "user",
                    "version", "1.0"));
        }
        return list;
    }

    private Object setLevels(Call c) throws ApiException {
        String dw = c.s("danwenIntensity"), jz = c.s("jinzhiIntensity");
        if (!dw.matches("strong|normal|weak") || !jz.matches("strong|normal|weak")) throw new ApiException(1, "强度参数错误");
        c.user().levels.put(c.s("bluetoothName"), Map.of("DANWEN", dw, "JINZHI", jz));
        return map("toastMsg", "强度设置成功：淡纹抗衰" + intensity(dw) + "，紧致嫩肤" + intensity(jz));
    }

    /** Level commands: FE 01 02 <template 01|02> <intensity 01 weak..03 strong> <gear 01> <360 s> 00 00 + CRC16/MODBUS. */
    private Object config(Call c) {
        List<Object> list = new ArrayList<>();
        if (!c.s("configType").equals("nlsgj_instrument_config")) return list;
        String[] intensities = {"weak", "normal", "strong"};
        for (int t = 0; t < 2; t++) {
            for (int i = 0; i < 3; i++) {
                String frame = String.format("FE 01 02 %02X %02X 01 01 68 00 00", t + 1, i + 1);
                list.add(map("configKey", TEMPLATES[2 * t] + "_" + intensities[i] + "_1st_360",
                        "configValueJsonObj", map("command", frame + " " + crc16(frame))));
            }
        }
        return list;
    }

    /** CRC-16/MODBUS of the hex text's bytes, low byte first, as the app's HexConvertUtils.getCRC. */
    static String crc16(String hex) {
        String h = hex.replace(" ", "");
        int crc = 0xFFFF;
        for (int i = 0; i + 1 < h.length(); i += 2) {
            crc ^= Integer.parseInt(h.substring(i, i + 2), 16);
            for (int b = 0; b < 8; b++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
        }
        return String.format("%02X %02X", crc & 0xFF, crc >> 8);
    }
}
