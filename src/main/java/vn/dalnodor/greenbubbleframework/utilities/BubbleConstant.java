/*
 * Storage key names under which the interactor saves the bubble's last left and top screen
 * coordinates.
 */
package vn.dalnodor.greenbubbleframework.utilities;

public class BubbleConstant {
	public static class Key {
		public static class Storage {
			public static String BUBBLE_LAST_X			= "BUBBLE_LAST_X";
			public static String BUBBLE_LAST_Y			= "BUBBLE_LAST_Y";
		}
	}
}
