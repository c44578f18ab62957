// Stands in for the app's server: accounts (SMS codes, phone and third-party login, profile, phone
// change, bindings), customers, STS credentials, feedback, error logs, messages, knowledge,
// devices, weather, the mirror's settings and information, and the version check.
package stub.server;

import stub.server.BackendServer.ApiException;
import stub.server.BackendServer.Call;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stub.server.BackendServer.map;

/**
 * Registers the account-side endpoints on a BackendServer and serves them from the server's shared
 * Store. Each handler receives a Call and reads its parameters through s, i, d or p, and the
 * handlers that need an account work on the Store.User from c.user(). Handlers passed to route
 * return the response data, while handlers passed to action return nothing. Failures are thrown as
 * ApiException with code 1 and a user-facing message. SMS codes link the calls: sendSms stores one
 * code per phone, and checkCode, used by login, phone binding and phone change, accepts a code
 * once until sendSms issues that same code again.
 */
final class AccountApi {
    private final Store store;

    AccountApi(BackendServer server) {
        this.store = server.store;
        server.route("user/sedSmsAuthCode", false, this::sendSms);
        server.route("user/userLogin", false, this::login);
        server.route("user/threePartLogin", false, this::threePartLogin);
        server.route("user/bindUserPhone", true, this::bindPhone);
        // Checks the code against the caller's current phone. Like every checkCode success, this
        // uses the code up.
        server.action("user/validateOldPhoneAuthCode", c -> checkCode(c.user().userPhone, c.s("authCode")));
        server.action("user/updateUserPhone", this::changePhone);
        server.action("user/updateUserInfo", this::updateInfo);
        // Returns selected profile fields as a map, unlike the login responses, which carry the
        // whole User object.
        server.route("user/getUserInfoById", true, c -> map("userId", c.user().userId, "userName", c.user().userName,
                "userPhone", c.user().userPhone, "userImage", c.user().userImage, "sex", c.user().sex,
                "birthDate", c.user().birthDate, "complateInfo", c.user().complateInfo, "openId", c.user().openId,
                "weiBo", c.user().weiBo));
        server.action("user/bindThreePart", this::bindThreePart);
        server.action("user/unbindThreePart", this::unbindThreePart);
        server.action("user/deleteUser", c -> store.deleteUser(c.user()));
        // Removes only this call's token, so other tokens issued to the same user are untouched.
        server.action("user/logout", c -> store.tokens.remove(c.token()));
        server.route("user/getUserCustomerListByUserId", true, this::customers);
        server.action("user/deleteUserCustomer", this::deleteCustomer);
        server.action("user/changeCurrentUser", c -> {
            // customer() throws for an unknown id before any flag changes, so a failed call leaves
            // the defaults as they were.
            Store.Customer chosen = customer(c.user(), c.s("custUserId"));
            c.user().customers.forEach(x -> x.isDefault = x == chosen ? 1 : 0);
        });
        server.action("customer/changeOwnerUser", c -> {
            // The id is read from customerId, or from custUserId when customerId is empty.
            Store.Customer chosen = customer(c.user(), c.s("customerId").isEmpty() ? c.s("custUserId") : c.s("customerId"));
            c.user().customers.forEach(x -> x.isOwner = x == chosen ? 1 : 0);
        });
        server.route("sts/get", true, c -> {
            String token = "STS." + Store.randomHex(48);
            // Only the security token is kept in the store. The key id and secret are random and
            // not stored, and the expiration is one hour from now.
            store.stsTokens.add(token);
            return map("accessKeyId", "STS." + Store.randomHex(16), "accessKeySecret", Store.randomHex(30),
                    "securityToken", token, "expiration", LocalDateTime.now().plusHours(1).format(Store.TIME));
        });
        server.action("feedback/addFeedBack", this::feedback);
        server.action("client/log/add", c -> store.errorLogs.add(map("userId", c.user().userId, "logType", c.s("logType"),
                "info", c.p().get("info"), "time", now())));
        // feedback appends messages, so reversing a copy puts the newest first without reordering
        // the stored list.
        server.route("msg/getMessageListByUser", true, c -> page(c, newestFirst(c.user().messages)));
        // Marks all of the caller's messages read (status 1), not a single message.
        server.action("msg/messageRead", c -> c.user().messages.forEach(m -> m.status = 1));
        server.route("knowledge/list", true, c -> page(c, store.knowledge));
        server.action("knowledge/read", c -> {
            String no = c.s("knowledgeNo");
            if (store.knowledge.stream().noneMatch(k -> k.knowledgeNo.equals(no))) throw new ApiException(1, "文章不存在");
            c.user().readKnowledge.add(no);
        });
        // Returns the whole list, not a page.
        server.route("instrument/list", true, c -> c.user().instruments);
        server.action("instrument/bind", this::bindInstrument);
        server.route("home/weatherInfo", false, this::weather);
        server.route("analysis/mirror/takePictureAttr", false,
                c -> map("minDistance", 300, "maxDistance", 450, "margin", 650));
        server.route("analysis/mirror/instrumentInfo", true, c -> {
            // With no stored date, today is used. A stored date must be ISO yyyy-MM-dd or
            // LocalDate.parse throws. The expiry is always two years after the first use.
            LocalDate first = c.user().firstMirrorUse == null ? LocalDate.now() : LocalDate.parse(c.user().firstMirrorUse);
            return map("instName", "智能光学测肤镜", "bluetoothName", "SGMJ-" + c.user().userId,
                    "firstUseDate", first.toString(), "expDate", first.plusYears(2).toString());
        });
        server.route("version/getVersion", false, this::version);
    }

    // ---- SMS and login ----

    private Object sendSms(Call c) throws ApiException {
        String phone = phone(c.s("userPhone"));
        Store.User other = store.userByPhone(phone);
        // Only an authType of change refuses a number that belongs to another account; other code
        // requests may go to any valid number.
        if (c.s("authType").equals("change") && other != null && other != c.user()) {
            throw new ApiException(1, "该手机号已注册");
        }
        // Six digits with leading zeros, e.g. 42 becomes 000042.
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        // A new code replaces the phone's previous one. Clearing the used mark for this phone and
        // code lets a code that repeats an earlier one work again.
        store.smsCodes.put(phone, code);
        store.usedSmsCodes.remove(phone + ":" + code);
        // The code is only printed to the server console; nothing here sends an SMS.
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    private static String phone(String phone) throws ApiException {
        // Accepts exactly eleven digits starting with 1, e.g. 13800138000; anything else,
        // including an empty string, fails.
        if (!phone.matches("1\\d{10}")) throw new ApiException(1, "请输入正确的手机号");
        return phone;
    }

    private void checkCode(String phone, String code) throws ApiException {
        if (code.isEmpty()) throw new ApiException(1, "请输入验证码");
        // Compares with the last code stored for this phone. A phone with no code gives null and
        // fails.
        if (!code.equals(store.smsCodes.get(phone))) throw new ApiException(1, "验证码错误");
        // The set add is false for a phone and code pair already used, so each issued code passes
        // once.
        if (!store.usedSmsCodes.add(phone + ":" + code)) throw new ApiException(1, "验证码已使用，请重新获取");
    }

    private Object login(Call c) throws ApiException {
        String phone = phone(c.s("userPhone"));
        checkCode(phone, c.s("authCode"));
        Store.User u = store.userByPhone(phone);
        // An unknown phone gets a new account named from its last four digits, e.g. 13800138000
        // gives 用户8000 via substring(7).
        if (u == null) {
            u = store.newUser("用户" + phone.substring(7));
            u.userPhone = phone;
        }
        return session(u, c);
    }

    private Object threePartLogin(Call c) throws ApiException {
        int type = c.i("type", 0);
        String code = c.s("threePartUserCode");
        // Type 1 is stored in openId and type 2 in weiBo; any other type, or an empty code, fails.
        if ((type != 1 && type != 2) || code.isEmpty()) throw new ApiException(1, "第三方登录信息不完整");
        Store.User u = store.userByThirdParty(type, code);
        if (u == null) {
            u = store.newUser(c.s("username").isEmpty() ? (type == 1 ? "微信用户" : "微博用户") : c.s("username"));
            u.userImage = c.s("userImage");
            // Relies on newUser giving the user a first customer, whose image becomes the relative
            // form of userImage.
            u.customers.get(0).customerImage = relative(u.userImage);
            if (type == 1) u.openId = code;
            else u.weiBo = code;
        }
        return session(u, c);
    }

    /**
     * Updates the device fields only when they are sent, recomputes needComplateInfo from
     * complateInfo and issues a new token. Login, third-party login and phone binding all answer
     * through here.
     */
    private Object session(Store.User u, Call c) {
        if (!c.s("aliasId").isEmpty()) u.aliasId = c.s("aliasId");
        if (!c.s("userPhoneModel").isEmpty()) u.phoneModel = c.s("userPhoneModel");
        u.needComplateInfo = !u.complateInfo;
        return map("token", store.issueToken(u), "needComplateInfo", u.needComplateInfo, "user", u);
    }

    private Object bindPhone(Call c) throws ApiException {
        String phone = phone(c.s("userPhone"));
        checkCode(phone, c.s("authCode"));
        Store.User u = c.user();
        Store.User owner = store.userByPhone(phone);
        if (owner != null && owner != u) {
            // The phone already has an account: the third-party identity moves to it.
            if (!u.openId.isEmpty() && owner.openId.isEmpty()) owner.openId = u.openId;
            if (!u.weiBo.isEmpty() && owner.weiBo.isEmpty()) owner.weiBo = u.weiBo;
            // The current account is deleted only when it has neither a phone nor reports. Either
            // way, the session returned belongs to the phone's owner.
            if (u.userPhone.isEmpty() && u.reports.isEmpty()) store.deleteUser(u);
            u = owner;
        } else {
            u.userPhone = phone;
        }
        return session(u, c);
    }

    private void changePhone(Call c) throws ApiException {
        String phone = phone(c.s("userPhone"));
        Store.User other = store.userByPhone(phone);
        // Checked before the code, so a refused number does not use up its code.
        if (other != null && other != c.user()) throw new ApiException(1, "该手机号已注册");
        checkCode(phone, c.s("authCode"));
        c.user().userPhone = phone;
    }

    // ---- profile, bindings, customers ----

    private void updateInfo(Call c) throws ApiException {
        // With custUserId, only that customer is edited and the method returns. Otherwise the user
        // is edited and the profile is copied onto the owner customer.
        if (!c.s("custUserId").isEmpty()) {
            Store.Customer cu = customer(c.user(), c.s("custUserId"));
            // has() lets an empty value clear the name, while an empty image leaves the old one in
            // place.
            if (c.p().has("customerName")) cu.customerName = c.s("customerName");
            if (!c.s("custUserImage").isEmpty()) cu.customerImage = picture(cu, c.s("custUserImage"));
            // Sex changes only to 男 or 女; other values are ignored.
            if (c.s("sex").matches("[男女]")) cu.sex = c.s("sex");
            if (c.p().has("birthDate")) cu.birthDate = c.s("birthDate");
            return;
        }
        Store.User u = c.user();
        if (c.p().has("userName")) u.userName = c.s("userName");
        if (c.p().has("userImage")) u.userImage = c.s("userImage");
        if (c.s("sex").matches("[男女]")) u.sex = c.s("sex");
        if (c.p().has("birthDate")) u.birthDate = c.s("birthDate");
        // Any profile update marks the profile complete, so later logins report needComplateInfo
        // as false.
        u.complateInfo = true;
        u.needComplateInfo = false;
        Store.Customer owner = u.owner();
        owner.customerName = u.userName;
        // The owner's image is kept relative, so a full file-host address loses its base.
        owner.customerImage = relative(u.userImage);
        owner.sex = u.sex;
        owner.birthDate = u.birthDate;
    }

    private void bindThreePart(Call c) throws ApiException {
        int type = c.i("type", 0);
        String code = c.s("threePartUserCode");
        if ((type != 1 && type != 2) || code.isEmpty()) throw new ApiException(1, "授权信息不完整");
        Store.User other = store.userByThirdParty(type, code);
        // Binding an id the caller already holds succeeds; an id held by another account fails.
        if (other != null && other != c.user()) {
            throw new ApiException(1, type == 1 ? "该微信已绑定其他账号" : "该微博已绑定其他账号");
        }
        // Overwrites any earlier id of the same type.
        if (type == 1) c.user().openId = code;
        else c.user().weiBo = code;
    }

    private void unbindThreePart(Call c) throws ApiException {
        int type = c.i("type", 0);
        if (type != 1 && type != 2) throw new ApiException(1, "解绑类型错误");
        // Refused while the user has no phone.
        if (c.user().userPhone.isEmpty()) throw new ApiException(1, "请先绑定手机号");
        if (type == 1) c.user().openId = "";
        else c.user().weiBo = "";
    }

    private Object customers(Call c) {
        LocalDate today = LocalDate.now();
        for (Store.Customer cu : c.user().customers) {
            // Counts are recomputed from the reports on every call. monthCount keeps only reports
            // in the current month of the current year, e.g. in March only this March's reports.
            cu.totalCount = (int) c.user().reports.stream().filter(r -> r.customerId.equals(cu.id)).count();
            cu.monthCount = (int) c.user().reports.stream().filter(r -> r.customerId.equals(cu.id)
                    && r.time.getYear() == today.getYear() && r.time.getMonth() == today.getMonth()).count();
        }
        return map("rows", c.user().customers, "total", c.user().customers.size());
    }

    private void deleteCustomer(Call c) throws ApiException {
        // Accepts custuserId or custUserId, checking the lower-case spelling first.
        String id = c.s("custuserId").isEmpty() ? c.s("custUserId") : c.s("custuserId");
        Store.Customer cu = customer(c.user(), id);
        if (cu.isOwner == 1) throw new ApiException(1, "机主不能删除");
        c.user().customers.remove(cu);
        // The customer's reports are removed with it.
        c.user().reports.removeIf(r -> r.customerId.equals(cu.id));
        // If the deleted customer was the default, the default flag passes to the owner.
        if (cu.isDefault == 1) c.user().owner().isDefault = 1;
    }

    /**
     * Searches only this user's customers, so another user's customer id fails the same way as an
     * unknown one.
     */
    static Store.Customer customer(Store.User u, String id) throws ApiException {
        for (Store.Customer cu : u.customers) if (cu.id.equals(id)) return cu;
        throw new ApiException(1, "用户不存在");
    }

    /** An address, or a JPEG sent as Base64 (PersonalDataActivity), kept on the file host; relative either way. */
    private String picture(Store.Customer cu, String image) {
        // A value containing a dot or colon is treated as an address. Anything else is decoded as
        // Base64, where the MIME decoder skips line breaks and other non-alphabet characters, and
        // stored as a JPEG under customer/<id>/<millis>.jpg. The store key is also the relative
        // path returned.
        if (image.contains(".") || image.contains(":")) return relative(image);
        String key = "customer/" + cu.id + "/" + System.currentTimeMillis() + ".jpg";
        store.files.put(key, new Resources.File(java.util.Base64.getMimeDecoder().decode(image), "image/jpeg"));
        return key;
    }

    /** A file-host address made relative to the file host (the app prefixes its own base). */
    static String relative(String url) {
        int at = url.indexOf("/res/");
        // Cuts everything up to and including /res/ (five characters), e.g. a URL starting with
        // http and ending /res/img/x.jpg gives img/x.jpg. A value that does not start with http,
        // or has no /res/, comes back unchanged.
        return url.startsWith("http") && at >= 0 ? url.substring(at + 5) : url;
    }

    // ---- feedback, messages, knowledge, devices ----

    private void feedback(Call c) throws ApiException {
        // Either text or a picture is enough; only both empty fails.
        if (c.s("content").isEmpty() && c.s("pic").isEmpty()) throw new ApiException(1, "请填写反馈内容");
        store.feedback.add(map("userId", c.user().userId, "feedbackType", c.s("feedback_type"), "content", c.s("content"),
                "pic", c.s("pic"), "concatPhone", c.s("concat_phone"), "time", now()));
        // Also appends a thank-you message to the caller's messages.
        c.user().messages.add(new Store.Message("0", now(), "感谢您的反馈，我们已收到并会尽快处理。"));
    }

    /** One page of a list, by current/size or pageNo/pageSize (size 0 = everything). */
    static Map<String, Object> page(Call c, List<?> all) {
        // current falls back to pageNo and then to 1, and is never below 1. size falls back to
        // pageSize and then to 10.
        int current = Math.max(1, c.i("current", c.i("pageNo", 1)));
        int size = c.i("size", c.i("pageSize", 10));
        // A size of 0 or less gives one page holding everything, at least 1 so the page count
        // never divides by zero.
        if (size <= 0) size = Math.max(1, all.size());
        // A page past the end is empty, e.g. 25 items, size 10, current 4: from = min(25, 30) =
        // 25, records is empty and pages = (25 + 9) / 10 = 3.
        int from = Math.min(all.size(), (current - 1) * size);
        // subList is a view of the given list, not a copy.
        List<?> records = all.subList(from, Math.min(all.size(), from + size));
        return map("records", records, "total", all.size(), "current", current, "size", size,
                "pages", (all.size() + size - 1) / size);
    }

    private void bindInstrument(Call c) throws ApiException {
        String mac = c.s("macAddress");
        // An empty type means 01; only 01, 02 and 03 pass.
        String type = c.s("instrumentType").isEmpty() ? "01" : c.s("instrumentType");
        if (mac.isEmpty()) throw new ApiException(1, "设备地址为空");
        if (!type.matches("0[123]")) throw new ApiException(1, "设备类型错误");
        // Binding the same MAC again replaces its earlier entry instead of adding a second one.
        c.user().instruments.removeIf(i -> i.macAddress.equals(mac));
        Store.Instrument in = new Store.Instrument();
        in.instrumentType = type;
        in.macAddress = mac;
        in.instName = type.equals("01") ? "射频美容仪" : type.equals("02") ? "智能光学测肤镜" : "四模美容仪";
        in.bindTime = now();
        c.user().instruments.add(in);
    }

    private Object weather(Call c) {
        // district is used before city; an empty value or the literal text null falls back to 深圳市.
        String city = c.s("district").isEmpty() ? c.s("city") : c.s("district");
        if (city.isEmpty() || city.equals("null")) city = "深圳市";
        String[][] kinds = {{"晴", "qing", "强"}, {"多云", "duoyun", "中等"}, {"阴", "yin", "弱"}, {"小雨", "xiaoyu", "弱"}};
        // The seed mixes the city with today's date, so the values stay fixed for a city through a
        // day and change the next day; floorMod keeps the seed in 0..10006.
        int seed = Math.floorMod((city + LocalDate.now()).hashCode(), 10007);
        String[] kind = kinds[seed % kinds.length];
        // Starts at 32, minus 0.7 per degree of latitude away from 20, minus seed % 4. For
        // example, lat 22.5 (the default) and seed 5 give round(30.25) = 30 - 1 = 29, so min = 29
        // - 6 - 2 = 21, sd 45%, kind 多云 and wind 2级.
        int max = (int) Math.round(32 - Math.abs(c.d("lat", 22.5) - 20) * 0.7) - seed % 4;
        return map("city", city, "iconUrl", "img/weather/" + kind[1] + ".png", "weather", kind[0],
                "minTemperature", max - 6 - seed % 3, "maxTemperature", max, "sd", (40 + seed % 45) + "%",
                "spf", kind[2], "windPower", (1 + seed % 4) + "级");
    }

    // ---- version ----

    /** Offers the latest version only to a client whose app-version header is older. */
    private Object version(Call c) {
        String latest = store.latestVersion;
        String mine = c.appVersion() == null ? "" : c.appVersion().trim();
        // A missing, empty or null header, or a version equal to or newer than latest, gives null,
        // so no update is offered.
        if (mine.isEmpty() || mine.equals("null") || compare(mine, latest) >= 0) return null;
        return map("version", latest, "content", "1. 优化检测体验\n2. 修复已知问题",
                "downloadUrl", c.base() + "res/app/aicamera-" + latest + ".apk", "forceUpdate", false);
    }

    /** Compares dotted versions by their first four numbers, e.g. 1.0.9 < 1.0.10. */
    private static int compare(String a, String b) {
        return Long.compare(versionKey(a), versionKey(b));
    }

    private static long versionKey(String version) {
        // Keeps only digits and dots, and the .0.0.0 padding guarantees at least four parts. Each
        // part is packed as a base-100000 digit, and a part longer than five digits counts as
        // 99999. For example, 1.0.10 gives parts 1, 0, 10, 0 and a key of 1·100000³ + 10·100000,
        // above the key for 1.0.9.
        String[] parts = (version.replaceAll("[^0-9.]", "") + ".0.0.0").split("\\.");
        long key = 0;
        for (int i = 0; i < 4; i++) {
            key = key * 100000 + (parts[i].isEmpty() ? 0 : parts[i].length() > 5 ? 99999 : Long.parseLong(parts[i]));
        }
        return key;
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static String now() {
        return LocalDateTime.now().format(Store.TIME);
    }
}
