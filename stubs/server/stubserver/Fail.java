package stubserver;

/** Stand-in backend: an action's error reply, {code, msg}. */
public class Fail extends Exception {
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
