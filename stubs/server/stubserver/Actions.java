package stubserver;

/**
 * Stand-in backend (not the real server, which can't be had): one class of actions a part,
 * named in StubServer.PARTS, registers its handlers here.
 */
public interface Actions {
    void register(StubServer server);
}
