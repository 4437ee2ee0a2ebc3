/*
 * Shared Bundle key names; GF_FULLNAME carries the display name for profile updates.
 */
package vn.dalnodor.greenfire.common;

public class GreenFireConstant {
    public static final String GF_FULLNAME = "GF_FULLNAME";
}
