package network;

import java.util.HashMap;

/** The form fields of a server request. */
public final class RequestParams {
    public final HashMap<String, String> values = new HashMap<>();

    public final void put(String key, String value) {
        values.put(key, value);
    }
}
