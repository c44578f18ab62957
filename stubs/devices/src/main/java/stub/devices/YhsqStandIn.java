package stub.devices;

/**
 * Stands in for the yhsq 4-mode face device ("SGSY") under Robolectric's Bluetooth shadows.
 * <p>Commands (12 bytes): FE 02 &lt;cmd&gt; b3 b4 b5 00 00 00 00 + CRC-16/MODBUS low byte first; a bad
 * CRC gets no answer. cmd 00 status poll; 01 control: b4 gear 01-03, or b5 01 end the mode, 02 end
 * the session (mode none, gear 01).
 * <p>Status reply (20 bytes): 55 02 &lt;cmd&gt; 00 00 00 00 &lt;mode: 01 DC, 02 DM, 03 EMS, 04 OEMS,
 * 00 none&gt; &lt;gear&gt; 00 ... &lt;byte 17: massage head fitted 01/00&gt; + CRC. The mode is chosen on
 * the device (setMode).
 */
public class YhsqStandIn extends StandInDevice {

    private int mode, gear = 1;
    private boolean head = true;

    public YhsqStandIn() {
        this("SGSY", "5A:47:53:59:00:01");
    }

    public YhsqStandIn(String name, String address) {
        super(name, address);
    }

    /** The mode button on the device: 1 DC, 2 DM, 3 EMS, 4 OEMS, 0 none. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The massage head is fitted (true) or taken off. */
    public void fitHead(boolean fitted) {
        head = fitted;
    }

    public int getMode() {
        return mode;
    }

    public int getGear() {
        return gear;
    }

    @Override
    protected int frameLength(byte[] buf, int at, int len) {
        return buf[at] == (byte) 0xFE ? 12 : -1;
    }

    @Override
    protected void onFrame(byte[] f) {
        if (!crcOk(f) || f[1] != 2 || (f[2] & 0xFF) > 1) return;
        if (f[2] == 1) {
            if (f[5] == 1 || f[5] == 2) mode = 0;
            if (f[5] == 2) gear = 1;
            if (f[5] == 0 && f[4] >= 1 && f[4] <= 3) gear = f[4];
        }
        byte[] r = new byte[18];
        r[0] = 0x55;
        r[1] = 2;
        r[2] = f[2];
        r[7] = (byte) mode;
        r[8] = (byte) gear;
        r[17] = (byte) (head ? 1 : 0);
        send(withCrc(r));
    }
}
