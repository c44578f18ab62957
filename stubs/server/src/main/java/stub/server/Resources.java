// Stands in for the app's server: the file host. It serves uploaded objects, the agreement and
// privacy pages, knowledge articles, and small generated PNGs, firmware images and APKs for the
// relative addresses the API hands out.
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class Resources {
    record File(byte[] bytes, String type) {
    }

    private final Store store;
    private final Map<String, File> generated = new HashMap<>();

    Resources(Store store) {
        this.store = store;
    }

    /** The file at a relative key, or null. Uploads win over generated files. */
    File get(String key) {
        File uploaded = store.files.get(key);
        if (uploaded != null) return uploaded;
        if (key.equals("h5/user/UserAgreement.html")) {
            return html("用户协议", "欢迎使用AI测肤。使用本应用即表示您同意本协议。",
                    "本应用提供皮肤检测、美容仪护理记录和护肤知识等服务。",
                    "您应妥善保管账号与验证码，不得将账号转让给他人使用。",
                    "检测结果仅供护肤参考，不作为医学诊断依据。");
        }
        if (key.equals("h5/user/UserPrivacy.html")) {
            return html("隐私政策", "我们重视您的个人信息保护。",
                    "为完成登录，我们会收集您的手机号码；为完成皮肤检测，我们会处理您上传的面部照片。",
                    "为连接设备，我们会使用蓝牙和位置权限；为提供天气信息，我们会使用您的大致位置。",
                    "您可以在“账号与安全”中注销账号，注销后您的数据将被删除。");
        }
        if (key.startsWith("h5/knowledge/") && key.endsWith(".html")) {
            String no = key.substring(13, key.length() - 5);
            for (Store.Knowledge k : store.knowledge) {
                if (k.knowledgeNo.equals(no)) {
                    return html(k.knowledgeTitle, k.summary, "发布时间：" + k.publishTime,
                            "坚持科学护肤，定期用测肤镜记录皮肤变化，能更好地了解护理效果。");
                }
            }
            return null;
        }
        if (key.matches("app/aicamera-[0-9A-Za-z._-]+\\.apk")) {
            return new File(("APK placeholder for " + key).getBytes(StandardCharsets.UTF_8),
                    "application/vnd.android.package-archive");
        }
        if (key.matches("nlsgj/[0-9A-Za-z._-]+\\.bin")) {
            return generated.computeIfAbsent(key, k -> new File(firmware(k), "application/octet-stream"));
        }
        if (key.matches("img/[0-9A-Za-z/._-]+\\.png")) {
            return generated.computeIfAbsent(key, k -> new File(png(k, k.contains("_content") ? 720 : 480,
                    k.contains("_content") ? 1280 : 320), "image/png"));
        }
        return null;
    }

    private static File html(String title, String... paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(title).append("</title></head><body><h2>").append(title).append("</h2>");
        for (String p : paragraphs) sb.append("<p>").append(p).append("</p>");
        sb.append("</body></html>");
        return new File(sb.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A picture whose colours follow from its key: a gradient with a few soft shapes. */
    static byte[] png(String key, int w, int h) {
        Random r = new Random(key.hashCode());
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color a = Color.getHSBColor(r.nextFloat(), 0.35f, 0.95f);
        Color b = Color.getHSBColor(r.nextFloat(), 0.45f, 0.75f);
        g.setPaint(new GradientPaint(0, 0, a, w, h, b));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(255, 255, 255, 60 + r.nextInt(80)));
            int d = Math.min(w, h) / 3 + r.nextInt(Math.min(w, h) / 3);
            g.fillOval(r.nextInt(w) - d / 2, r.nextInt(h) - d / 2, d, d);
        }
        g.dispose();
        return encode(img);
    }

    static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A firmware image of 9 to 12 KiB whose bytes follow from its key. */
    static byte[] firmware(String key) {
        Random r = new Random(key.hashCode());
        byte[] bytes = new byte[9 * 1024 + r.nextInt(3 * 1024)];
        r.nextBytes(bytes);
        return bytes;
    }
}
