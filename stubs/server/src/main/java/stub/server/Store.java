// Stands in for the app's server: the in-memory state of one run (users, tokens, SMS codes,
// uploaded files, and each user's customers, messages, devices, reports and skincare records).
// Fields that are not transient are the JSON keys the app reads.
package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all state in plain maps and lists with no locking, so it lasts only as long as the process
 * and lookups walk the collections linearly. newUser and nextNo share one counter starting at
 * 1000, so the first user gets id 1001 and owner customer C1001, and each later user or record
 * number takes the next value. issueToken maps a fresh 32-character hex token to a user id;
 * userByToken resolves it back, and deleteUser drops the user together with every token pointing
 * at them. The knowledge list is built once: 15 items published two days apart at 09:30, where
 * each index giving remainder 1 modulo 3 (1, 4, 7 and so on) gets IMAGE content and the rest get
 * H5 pages.
 */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> usedSmsCodes = new HashSet<>();
    final Set<String> stsTokens = new HashSet<>();
    final Map<String, String> wxTokens = new HashMap<>();
    final Map<String, Resources.File> files = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> errorLogs = new ArrayList<>();
    final List<Knowledge> knowledge = seedKnowledge();
    String latestVersion = "1.0.0";
    private int seq = 1000;

    static final class User {
        String userId, userName = "", userPhone = "", userImage = "", sex = "女", birthDate = "";
        boolean complateInfo, needComplateInfo = true;
        transient String openId = "", weiBo = "", aliasId = "", phoneModel = "", firstMirrorUse;
        transient final List<Customer> customers = new ArrayList<>();
        transient final List<Message> messages = new ArrayList<>();
        transient final Set<String> readKnowledge = new HashSet<>();
        transient final List<Instrument> instruments = new ArrayList<>();
        transient final List<Report> reports = new ArrayList<>();
        transient final List<SgjRecord> sgjRecords = new ArrayList<>();
        transient final List<YhsqRecord> yhsqRecords = new ArrayList<>();
        transient final Map<String, Map<String, String>> levels = new HashMap<>();
        transient Survey survey;
        transient boolean guideSkipped;

        Customer defaultCustomer() {
            return customers.stream().filter(c -> c.isDefault == 1).findFirst().orElse(customers.get(0));
        }

        Customer owner() {
            return customers.stream().filter(c -> c.isOwner == 1).findFirst().orElse(customers.get(0));
        }
    }

    static final class Customer {
        String id, customerName = "", customerImage = "", sex = "女", birthDate = "";
        int isOwner, isDefault, monthCount, totalCount;
    }

    static final class Message {
        String messageType, createTime, content;
        int status;

        Message(String type, String time, String content) {
            this.messageType = type;
            this.createTime = time;
            this.content = content;
        }
    }

    static final class Knowledge {
        String knowledgeNo, knowledgeTitle, coverImg, publishTime, knowledgeType, contentUrl;
        transient String summary;
    }

    static final class Instrument {
        String instrumentType, macAddress, instName, bindTime;
    }

    /** A detection report: its JSON as the app reads it, plus what lists and trends need. */
    static final class Report {
        String reportNo, customerId;
        LocalDateTime time;
        JsonObject json;
        Map<String, Integer> scores;
        Map<String, Object> share;
    }

    /** The sgj skincare record, shaped as SkincareInfo. */
    static final class SgjRecord {
        String userId, skincareRecordNo;
        int reverseHours, skincareSeconds;
        String skincareBeginTime, skincareEndTime, skincareTemplate;
        int wrinkleImprove, collagenImprove, poreImprove, skinImprove;
        String text, reverseTrend, natureTrend;
        transient LocalDateTime begin;
        transient String macAddress;
    }

    /** The yhsq skincare record, shaped as YhsqInfoBean (weekDayList is added when read). */
    static final class YhsqRecord {
        String recordNo, userId;
        int dcSeconds, dmSeconds, emsSeconds, oemsSeconds, skincareSeconds;
        String skincareBeginTime, skincareEndTime;
        transient LocalDateTime begin;
    }

    static final class Survey {
        String sensitiveType, skinType, agingLevel;
    }

    // ---- users and tokens ----

    User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.userPhone)).findFirst().orElse(null);
    }

    User userByThirdParty(int type, String code) {
        return users.values().stream()
                .filter(u -> code.equals(type == 1 ? u.openId : u.weiBo)).findFirst().orElse(null);
    }

    User newUser(String name) {
        User u = new User();
        u.userId = String.valueOf(++seq);
        u.userName = name;
        Customer c = new Customer();
        c.id = "C" + u.userId;
        c.isOwner = 1;
        c.isDefault = 1;
        c.customerName = name;
        u.customers.add(c);
        LocalDateTime now = LocalDateTime.now();
        u.messages.add(new Message("1", now.minusDays(3).format(TIME), "护肤小贴士：测肤前请清洁面部，保持光线均匀，结果会更准确。"));
        u.messages.add(new Message("1", now.minusDays(1).format(TIME), "新品上线：射频美容仪支持淡纹抗衰、紧致嫩肤、镇定舒缓三种模式。"));
        u.messages.add(new Message("0", now.format(TIME), "欢迎使用AI测肤，连接测肤镜即可开始第一次皮肤检测。"));
        users.put(u.userId, u);
        return u;
    }

    String issueToken(User u) {
        String token = randomHex(32);
        tokens.put(token, u.userId);
        return token;
    }

    void deleteUser(User u) {
        users.remove(u.userId);
        tokens.values().removeIf(id -> id.equals(u.userId));
    }

    String nextNo(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (++seq);
    }

    static String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    // ---- seed data ----

    private static List<Knowledge> seedKnowledge() {
        String[][] items = {
                {"换季护肤：敏感肌的三个关键步骤", "温和清洁、及时补水和修护屏障是换季期间敏感肌护理的重点。"},
                {"认识毛孔：为什么毛孔会变大", "油脂分泌旺盛、角质堆积和皮肤老化都会让毛孔显得粗大。"},
                {"黑头的成因与正确清洁方式", "黑头是氧化的油脂栓，过度挤压会损伤皮肤，应选择温和的清洁方式。"},
                {"防晒是最好的抗老", "紫外线是皮肤光老化的主要原因，日常防晒能减缓细纹和色沉的出现。"},
                {"黑眼圈有几种类型", "色素型、血管型和结构型黑眼圈的成因不同，改善方法也不同。"},
                {"射频美容仪的工作原理", "射频能量温和加热真皮层，促进胶原蛋白再生，让皮肤更紧致。"},
                {"皱纹的分类：动态纹与静态纹", "表情带来的动态纹可以通过保湿和放松改善，静态纹需要长期护理。"},
                {"如何判断自己的肤质", "洗脸一小时后观察T区和两颊的出油情况，就能初步判断肤质。"},
                {"色沉与痘印的区别", "红色痘印多为炎症后红斑，褐色痘印才是色素沉着，护理方法不同。"},
                {"睡眠对皮肤的影响", "夜间是皮肤修复的黄金时间，规律睡眠有助于改善肤色暗沉。"},
                {"保湿霜该怎么选", "干性皮肤适合滋润型保湿霜，油性皮肤适合清爽的凝胶质地。"},
                {"美容仪使用前的准备", "清洁面部后涂抹导入凝胶，可以让射频护理更舒适、效果更好。"},
                {"饮食与皮肤健康", "均衡饮食、多吃蔬果、少吃高糖食物，对控油和抗氧化都有帮助。"},
                {"测肤镜拍照的小技巧", "保持面部与镜头平行、露出额头、摘下眼镜，检测结果更准确。"},
                {"紧致嫩肤护理的频率", "建议每周两到三次紧致护理，持续四周后皮肤弹性会有明显改善。"},
        };
        List<Knowledge> list = new ArrayList<>();
        LocalDateTime t = LocalDateTime.now().withHour(9).withMinute(30).withSecond(0).withNano(0);
        for (int i = 0; i < items.length; i++) {
            Knowledge k = new Knowledge();
            k.knowledgeNo = String.format("K%03d", i + 1);
            k.knowledgeTitle = items[i][0];
            k.summary = items[i][1];
            k.coverImg = "img/knowledge/" + k.knowledgeNo + "_cover.png";
            k.publishTime = t.minusDays(i * 2L).format(TIME);
            k.knowledgeType = i % 3 == 1 ? "IMAGE" : "H5";
            k.contentUrl = k.knowledgeType.equals("H5")
                    ? "h5/knowledge/" + k.knowledgeNo + ".html" : "img/knowledge/" + k.knowledgeNo + "_content.png";
            list.add(k);
        }
        return list;
    }
}
