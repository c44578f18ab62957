package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for CountDownTimerSupport (in.xiandan.countdowntimer): counts millisInFuture down on a
 * main-thread Handler, ticking at once and then every countDownInterval with the time left (by the
 * clock, so it does not drift); can pause and resume; stop cancels (onCancel) and finishing ends
 * with onFinish, both resetting the time left to millisInFuture.
 */
public class CountDownTimerSupport {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisUntilFinished;
    private long endTime;
    private TimerState timerState = TimerState.FINISH;
    private int runs;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int run = runs;
            millisUntilFinished = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
            if (listener != null) listener.onTick(millisUntilFinished);
            if (run != runs) return; // stopped, paused or restarted from onTick
            if (millisUntilFinished <= 0) {
                end();
                if (listener != null) listener.onFinish();
            } else {
                handler.postDelayed(this, Math.min(countDownInterval, millisUntilFinished));
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts from the time left; does nothing while already running. */
    public void start() {
        if (timerState == TimerState.START) return;
        endTime = SystemClock.elapsedRealtime() + millisUntilFinished;
        timerState = TimerState.START;
        runs++;
        handler.post(tick);
    }

    public void pause() {
        if (timerState != TimerState.START) return;
        handler.removeCallbacks(tick);
        millisUntilFinished = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
        timerState = TimerState.PAUSE;
        runs++;
    }

    public void resume() {
        if (timerState == TimerState.PAUSE) start();
    }

    /** Cancels a running or paused countdown and tells the listener through onCancel. */
    public void stop() {
        if (timerState == TimerState.FINISH) return;
        end();
        if (listener != null) listener.onCancel();
    }

    private void end() {
        handler.removeCallbacks(tick);
        millisUntilFinished = millisInFuture;
        timerState = TimerState.FINISH;
        runs++;
    }

    public long getMillisUntilFinished() {
        return timerState == TimerState.START ? Math.max(endTime - SystemClock.elapsedRealtime(), 0) : millisUntilFinished;
    }

    public TimerState getTimerState() {
        return timerState;
    }
}
