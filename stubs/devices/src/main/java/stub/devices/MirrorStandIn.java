package stub.devices;

/**
 * Stands in for the skin-test mirror ("SGAI", the cfj device) under Robolectric's Bluetooth shadows.
 * The app writes A5 01 (start) and A5 00 (stop); the mirror answers each with its status and, while
 * connected, sends the status every second as its heartbeat: A5 &lt;started 01/00&gt; &lt;phone in the
 * holder 01/00&gt;. A5 01 01 makes the app take the photo; a frame with 00 last means the phone left the
 * holder. Placing or lifting the phone sends the status at once.
 */
public class MirrorStandIn extends StandInDevice {

    public static final long HEARTBEAT_MS = 1000;
    private boolean started, placed;

    public MirrorStandIn() {
        this("SGAI", "5A:47:41:49:00:01");
    }

    public MirrorStandIn(String name, String address) {
        super(name, address);
    }

    /** The phone is put in the holder (true) or taken out (false). */
    public void placePhone(boolean inHolder) {
        placed = inHolder;
        status();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPhonePlaced() {
        return placed;
    }

    @Override
    protected int frameLength(byte[] buf, int at, int len) {
        return buf[at] == (byte) 0xA5 ? 2 : -1;
    }

    @Override
    protected void onFrame(byte[] frame) {
        if (frame[1] == 0 || frame[1] == 1) {
            started = frame[1] == 1;
            status();
        }
    }

    @Override
    protected void onConnected() {
        main.removeCallbacks(heartbeat);
        main.postDelayed(heartbeat, HEARTBEAT_MS);
    }

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (!isConnected()) return;
            status();
            main.postDelayed(this, HEARTBEAT_MS);
        }
    };

    private void status() {
        send(new byte[]{(byte) 0xA5, (byte) (started ? 1 : 0), (byte) (placed ? 1 : 0)});
    }
}
