package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: answers one action. params are the named parameters the app sent; the
 * value returned is the reply's "return" (null for none). Throw Fail for an error reply.
 */
public interface Handler {
    JsonElement handle(JsonObject params, Store store) throws Fail;
}
