/*
 * Empty base type that bounds every node parameter of the data presenter methods.
 */
package vn.dalnodor.greenfire.node;

/**
 * <h1>GreenNode</h1>
 */
public class GreenNode {

    public GreenNode() {

    }
}
