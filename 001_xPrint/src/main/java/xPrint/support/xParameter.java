/*
 * Carries one option name with up to three string values; each constructor sets the leading fields
 * it takes and leaves the rest null.
 */
package xPrint.support;

/**
 * <code>xParameter</code> genric parmater bean
 */

public class xParameter {
	public String option = null;
	public String value = null;
	public String value2 = null;
	public String value3 = null;
	
	public xParameter() {
		
	}

	public xParameter(String opt,String val) {
		option = opt;
		value = val;
	}
	public xParameter(String opt,String val,String val2) {
		option = opt;
		value = val;
		value2 = val2;
	}
	public xParameter(String opt,String val,String val2,String val3) {
		option = opt;
		value = val;
		value2 = val2;
		value3 = val3;
	}
}
