package vn.dalnodor.greenfire.node;

import com.google.firebase.database.ServerValue;

/**
 * <h1>TimeNode</h1>
 */
public class TimeNode extends GreenNode {

    /**
     * The server time placeholder until the node is written, then the time read back from the
     * server in milliseconds.
     */
    private Object mTimestamp = ServerValue.TIMESTAMP;

    /**
     * A new node asks the server to stamp its own time when it is written.
     */
    public TimeNode() {

    }

    /**
     * To get the server time read back, in milliseconds
     */
    public Long _timestamp() {
        // Null while the node still holds the placeholder, i.e. it was not read back.
        if (mTimestamp instanceof Number) {
            return ((Number) mTimestamp).longValue();
        }
        return null;
    }

    /**
     * To get timestamp
     */
    public Object getTimestamp() {
        return mTimestamp;
    }

    /**
     * To set timestamp
     */
    public void setTimestamp(Object timestamp) {
        mTimestamp = timestamp;
    }
}
