/*
 * Declares an empty base class that carries no fields or behaviour.
 */
package vn.dalnodor.library.open.features.base.object;

public class GreenObject {}
