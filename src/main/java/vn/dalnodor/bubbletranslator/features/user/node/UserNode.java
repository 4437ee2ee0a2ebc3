/*
 * Holds one user record as stored in the Firebase Realtime Database: ids, email, display name, a
 * bubble balance and the time of the last free claim. Plain getters and setters expose the fields
 * for Firebase mapping. The @Exclude getters give derived values, an integer balance and a
 * millisecond timestamp, that Firebase does not write back as properties.
 */
package vn.dalnodor.bubbletranslator.features.user.node;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import java.util.Calendar;

import vn.dalnodor.bubbletranslator.features.base.node.BaseNode;
import vn.dalnodor.library.open.features.utility.GreenUtility;

public class UserNode extends BaseNode {

    /* region :: Variables */
    private String id;
    private String secureId;
    private String email;
    private String displayName;
    /**
     * Balance kept as a double; the presenter's add and minus edits go through getBubbleInt, which
     * drops any fraction.
     */
    private double bubble;
    /**
     * Typed as Object because it can hold either a stored number or the ServerValue.TIMESTAMP
     * placeholder set by _updateLastGetFree.
     */
    private Object lastGetFreeObject;
    /* endregion */

    /* region :: Constructor */
    public UserNode() {
    }

    public UserNode(String email, String secureId) {
        setEmail(email);
        setSecureId(secureId);
    }

    public UserNode(String displayName, String email, String id, String secureId) {
        setDisplayName(displayName);
        setEmail(email);
        setId(id);
        setSecureId(secureId);
    }
    /* endregion */

    /* region :: Override Parent Functions */
    @Override
    public String getPrimaryKey() {
        // The user's id doubles as the node's primary key.
        return getId();
    }
    /* endregion */

    /* region :: Functions */
    public void _updateLastGetFree() {
        // Stores Firebase's server-timestamp placeholder, which the server replaces with its own
        // clock time when the value is written.
        setLastGetFreeObject(ServerValue.TIMESTAMP);
    }
    /* endregion */

    /* region :: Getter and Setter */
    public double getBubble() {
        return bubble;
    }

    public void setBubble(double bubble) {
        this.bubble = bubble;
    }

    @Exclude
    public int getBubbleInt() {
        // Truncates toward zero, so a balance of 3.9 gives 3 and -1.5 gives -1.
        return (int) getBubble();
    }

    @Exclude
    public long getLastGetFree() {
        // With no usable stored value, returns the device's current time minus two calendar days,
        // in epoch milliseconds.
        if (!GreenUtility.Validator._object(getLastGetFreeObject())) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -2);
            return calendar.getTime().getTime();
        } else {
            // Casts the stored object to long, unboxing it as a Long.
            return (long) getLastGetFreeObject();
        }
    }

    public Object getLastGetFreeObject() {
        return lastGetFreeObject;
    }

    public void setLastGetFreeObject(Object lastGetFreeObject) {
        this.lastGetFreeObject = lastGetFreeObject;
    }

    public String getSecureId() {
        return secureId;
    }

    public void setSecureId(String secureId) {
        this.secureId = secureId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    /* endregion */
}
