/*
 * Reads a JSON push payload string with a streaming reader into a new object; only the top-level
 * key scheduleSlotId is copied, and every other key is skipped. I/O, JSON-syntax and reader-state
 * errors are logged, not thrown, and the object is returned with whatever was set before the
 * failure. The payload must be non-null, since StringReader rejects null before parsing starts.
 * toString gives the form used in logs.
 */
package com.cp.data.push;

import com.cp.util.log.Log;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

/**
 * Utility class to parse payload into a message object
 *
 */
public class MgeTouPushPayload {
    private static final String TAG = "MgeTouPushPayload";

    public String scheduleSlotId;

    public static final MgeTouPushPayload fromJson(String payload) {
        MgeTouPushPayload artifact = new MgeTouPushPayload();
        JsonReader jr = new JsonReader(new StringReader(payload));
        try {
            // Input with nothing to read returns the empty object, with scheduleSlotId left null.
            if (!jr.hasNext()) {
                Log.d(TAG, "Payload " + payload + " is not valid json");
                return artifact;
            }
            jr.beginObject();
            while (jr.hasNext()) {
                String name = jr.nextName();
                switch (name) {
                    case "scheduleSlotId":
                        artifact.scheduleSlotId = jr.nextString();
                        break;
                    default:
                        jr.skipValue();
                        break;
                }
            }
            jr.endObject();
        } catch (IOException | JsonParseException | IllegalStateException ex) {
            Log.e(TAG, "Exception reading payload: " + ex);
        }
        return artifact;
    }

    @Override
    public String toString() {
        return "scheduleSlotId:" + scheduleSlotId;
    }
}
