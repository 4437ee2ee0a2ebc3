/*
 * Extends greenfire's BaseNode, named fully qualified because this class shares its simple name.
 */
package vn.dalnodor.bubbletranslator.features.base.node;

public class BaseNode extends vn.dalnodor.greenfire.node.BaseNode {
}
