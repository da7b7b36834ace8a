package eldetia.game.browser;

import org.json.JSONObject;

import jsruntime.JSRuntime;

/**
 * Hands results of Java calls back to the game as one line of JavaScript.
 */
public class ExportJavaFunction {
	/**
	 * For example, (ApkManager.class, "sendMsg", 0) runs
	 * callbackFromJava("prinoRio.ApkManager","sendMsg",0);. A null value becomes JS null.
	 */
	public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
		// A string goes as a quoted and escaped JS literal, anything else (numbers) as it is.
		String jsValue = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
		JSRuntime.runJS("callbackFromJava(" + JSONObject.quote(cls.getName()) + "," + JSONObject.quote(methodName) + ","
				+ jsValue + ");");
	}
}
