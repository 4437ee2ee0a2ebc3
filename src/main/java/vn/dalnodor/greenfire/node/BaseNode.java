package vn.dalnodor.greenfire.node;

/**
 * <h1>BaseNode</h1>
 */
public class BaseNode extends GreenNode {

    /**
     * The field to save key that was used to make primary key
     */
    private String mPrimaryKey;

    /**
     * To get primary key
     */
    public String getPrimaryKey() {
        // Null until setPrimaryKey is called.
        return mPrimaryKey;
    }

    /**
     * To set primary key
     */
    public void setPrimaryKey(String primaryKey) {
        mPrimaryKey = primaryKey;
    }
}
