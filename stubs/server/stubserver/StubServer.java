package stubserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend for the app's servers, which can't be had here: serves the Do.ashx protocol
 * on 127.0.0.1 and dispatches on the action name to the handlers each part registers.
 * The HTTP side is the network part's (issue 3).
 */
public class StubServer {
    /** Each part's actions; a class not yet written is skipped. */
    static final String[] PARTS = {"stubserver.CoreActions", "stubserver.PassportActions",
            "stubserver.TrainActions", "stubserver.GoodsActions", "stubserver.OrderActions",
            "stubserver.MapActions", "stubserver.PayPushAdCreActions", "stubserver.TravelHomeActions",
            "stubserver.TravelServicesActions"};

    final Map<String, Handler> handlers = new HashMap<>();
    public final Store store = new Store(new File(System.getProperty("stub.data", "stubs/server/data")));

    public StubServer() {
        for (String name : PARTS) {
            try {
                ((Actions) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException notYet) {
                // that part has no actions yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers the handler of an action, e.g. "@TrainTask.SystemConfig". */
    public void on(String action, Handler handler) {
        handlers.put(action, handler);
    }
}
