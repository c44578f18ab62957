package in.xiandan.countdowntimer;

/** Stand-in for CountDownTimerSupport (in.xiandan.countdowntimer) OnCountDownTimerListener; called on the main thread. */
public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
