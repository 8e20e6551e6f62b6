/*
 * Static values shared app-wide; JsAppCommon.setGoBack writes goBackValue from page script.
 */
package obtarel.web.tools;

public class JSAction {
	public static String actionName = "";
	public static String goBackValue = "";
	public static String actionTag = "";
}
