/*
 * Base for script bridge objects, holding the interface name that a subclass sets, as JsAppCommon
 * does with "appCommon".
 */
package obtarel.web.tools;

public class JsBase {
	protected String interfaceName = "";
}
