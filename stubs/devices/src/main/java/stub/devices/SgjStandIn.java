package stub.devices;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the sgj RF face device ("SGNL") under Robolectric's Bluetooth shadows.
 * <p>Commands (12 bytes): FE 01 &lt;cmd&gt; b3 b4 b5 00 00 00 00 + CRC-16/MODBUS low byte first; a bad
 * CRC gets no answer. cmd 00 status poll; 01 control (b3 mode 01-03, b4 gear 01-03, b5 01 start /
 * 00 stop); 02 level setting (acked 55 01 02 b3 01); 04 firmware version; 05 OTA plan (5A A5, page
 * count, CRC-32/MPEG-2 of the image, big-endian).
 * <p>Status reply (20 bytes): 55 01 &lt;cmd&gt; &lt;result&gt; 00 00 00 &lt;mode&gt; &lt;gear&gt;
 * &lt;temperature float32 BE&gt; &lt;skin contact 01/00&gt; 00 00 00 00 + CRC; the version reply has 01 in byte 3
 * and the version in bytes 4-6, the plan reply 01 (00 if refused) in byte 3.
 * <p>OTA data frames (146 bytes): 8C C8 01 0080 &lt;index&gt; &lt;last&gt; &lt;address&gt; &lt;file length&gt;
 * &lt;128 bytes&gt; + CRC; answered with the frame's first 12 bytes, a result code (00 ok, 01 header,
 * 02 device type, 03 length, 04 check, 05 address, 06 frame number) and a CRC. After the last frame
 * the whole image is checked against the plan; byte 7 = 01 then means the update is done.
 * <p>Wi-Fi: AT+CWJAP_DEF="ssid","password"\r\n, answered CWJAP=1,&lt;device MAC, 12 hex digits&gt; when
 * joined, CWJAP=2,2 for a wrong password, CWJAP=2,3 for an unknown network.
 */
public class SgjStandIn extends StandInDevice {

    private static final Pattern AT_JOIN = Pattern.compile("AT\\+CWJAP_DEF=\"(.*)\",\"(.*)\"\r\n", Pattern.DOTALL);
    private final Map<String, String> networks = new HashMap<>();
    private int mode = 1, gear = 1;
    private boolean running, contact;
    private float temperature = 25f;
    private String joined;
    private byte[] version = {1, 0, 0}, firmware;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int pages, imageCrc, next = -1;

    public SgjStandIn() {
        this("SGNL", "5A:47:4E:4C:00:01");
    }

    public SgjStandIn(String name, String address) {
        super(name, address);
    }

    // ---- what a run or test can do to the device ----

    /** The mode button on the device (01-03); the next status tells the app. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    /** The device's head touches the skin (true) or not. */
    public void touchSkin(boolean contact) {
        this.contact = contact;
    }

    public void setTemperature(float celsius) {
        temperature = celsius;
    }

    /** A Wi-Fi network in the device's reach. */
    public void addWifiNetwork(String ssid, String password) {
        networks.put(ssid, password);
    }

    public void setVersion(int major, int minor, int patch) {
        version = new byte[]{(byte) major, (byte) minor, (byte) patch};
    }

    public int getMode() {
        return mode;
    }

    public int getGear() {
        return gear;
    }

    public boolean isRunning() {
        return running;
    }

    /** The network joined by the last AT command, or null. */
    public String getJoinedWifi() {
        return joined;
    }

    /** The image of the last complete firmware update, or null. */
    public byte[] getFirmware() {
        return firmware;
    }

    /** The MAC the device reports after joining Wi-Fi. */
    public String getWifiMac() {
        return getAddress().replace(":", "");
    }

    // ---- frames ----

    @Override
    protected int frameLength(byte[] buf, int at, int len) {
        if (buf[at] == (byte) 0xFE) return 12;
        if (buf[at] == (byte) 0x8C) {
            if (len - at < 5) return 0;
            return buf[at + 1] == (byte) 0xC8 ? 18 + u16(buf, at + 3) : -1;
        }
        if (buf[at] == 'A') {
            if (len - at < 2) return 0;
            if (buf[at + 1] != 'T') return -1;
            for (int i = at + 2; i + 1 < len; i++) if (buf[i] == '\r' && buf[i + 1] == '\n') return i + 2 - at;
            return 0;
        }
        return -1;
    }

    @Override
    protected void onFrame(byte[] f) {
        if (f[0] == 'A') {
            joinWifi(new String(f, StandardCharsets.UTF_8));
        } else if (f[0] == (byte) 0x8C) {
            otaData(f);
        } else if (crcOk(f)) {
            boolean mine = f[1] == 1;
            byte[] r = status(f[2]);
            switch (f[2]) {
                case 0:
                    break;
                case 1:
                    if (!mine || f[3] < 1 || f[3] > 3 || f[4] < 1 || f[4] > 3) return;
                    mode = f[3];
                    gear = f[4];
                    running = f[5] == 1;
                    r = status(1);
                    break;
                case 2:
                    r[3] = f[3];
                    r[4] = 1;
                    break;
                case 4:
                    r[3] = (byte) (mine ? 1 : 0);
                    System.arraycopy(version, 0, r, 4, 3);
                    break;
                case 5:
                    boolean plan = mine && f[3] == 0x5A && f[4] == (byte) 0xA5;
                    if (plan) {
                        pages = f[5] & 0xFF;
                        imageCrc = s32(f, 6);
                        image.reset();
                        next = 0;
                    }
                    r[3] = (byte) (plan ? 1 : 0);
                    break;
                default:
                    return;
            }
            if (mine || f[2] == 4 || f[2] == 5) send(withCrc(r));
        }
    }

    private byte[] status(int cmd) {
        byte[] r = new byte[18];
        r[0] = 0x55;
        r[1] = 1;
        r[2] = (byte) cmd;
        r[7] = (byte) mode;
        r[8] = (byte) gear;
        int t = Float.floatToIntBits(temperature);
        for (int i = 0; i < 4; i++) r[9 + i] = (byte) (t >>> (24 - 8 * i));
        r[13] = (byte) (contact ? 1 : 0);
        return r;
    }

    private void joinWifi(String at) {
        Matcher m = AT_JOIN.matcher(at);
        if (!m.matches()) return;
        String password = networks.get(m.group(1));
        String result = password == null ? "2,3" : !password.equals(m.group(2)) ? "2,2" : "1," + getWifiMac();
        if (result.startsWith("1")) joined = m.group(1);
        send(("CWJAP=" + result).getBytes(StandardCharsets.UTF_8));
    }

    private void otaData(byte[] f) {
        int index = f.length >= 7 ? u16(f, 5) : -1;
        int result = f.length != 146 || u16(f, 3) != 128 ? 3
                : f[2] != 1 ? 2
                : !crcOk(f) ? 4
                : s32(f, 8) != 0x08004000 + index * 128 ? 5
                : index != next ? 6 : 0;
        if (result == 0) {
            image.write(f, 16, 128);
            next++;
            if (f[7] == 1) {
                int length = s32(f, 12);
                byte[] img = Arrays.copyOf(image.toByteArray(), length);
                boolean whole = length <= image.size() && crc32Mpeg2(img, 0, length) == imageCrc && pages == (length + 2047) / 2048;
                if (whole) firmware = img;
                else result = 4;
                next = -1;
            }
        }
        byte[] r = Arrays.copyOf(f, 13);
        r[12] = (byte) result;
        send(withCrc(r));
    }
}
