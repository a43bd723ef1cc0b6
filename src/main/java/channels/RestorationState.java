package channels;

import java.util.HashMap;
import java.util.Map;

/** The restoration data shared with the framework, and a get parked until the engine provides it. */
public final class RestorationState {
    public byte[] data;
    public boolean dataRequested;
    public boolean dataProvided;
    public final boolean waitForData;
    public MethodResult pendingResult;

    public RestorationState(boolean waitForData) {
        this.waitForData = waitForData;
    }

    /** The reply to a get: enabled, with the data. */
    public static Map<String, Object> packageData(byte[] data) {
        Map<String, Object> packaged = new HashMap<>();
        packaged.put("enabled", true);
        packaged.put("data", data);
        return packaged;
    }

    /** The engine provides the data; a parked get is answered with it. */
    public void setRestorationData(byte[] data) {
        this.data = data;
        dataProvided = true;
        if (pendingResult != null) {
            pendingResult.success(packageData(data));
            pendingResult = null;
        }
    }
}
