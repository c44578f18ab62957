package in.xiandan.countdowntimer;

/** Stand-in for CountDownTimerSupport (in.xiandan.countdowntimer) TimerState: running, paused or not running. */
public enum TimerState {
    START, PAUSE, FINISH
}
