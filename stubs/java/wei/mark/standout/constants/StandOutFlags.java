/*
 * Stand-in for StandOut (wei.mark.standout), the floating-window library: the window flags a
 * StandOutWindow returns from getFlags(int). Only the flag the app uses is here.
 */
package wei.mark.standout.constants;

/**
 * Bit flags combined with | in {@code StandOutWindow.getFlags(int)}.
 */
public final class StandOutFlags {

    /** The window never takes input focus (touching it does not make it focusable). */
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 0;

    private StandOutFlags() {
    }
}
