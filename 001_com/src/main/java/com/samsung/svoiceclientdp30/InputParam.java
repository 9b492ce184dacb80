package com.samsung.svoiceclientdp30;

/**
 * Describes one accepted request parameter. Through the constructors it carries either an exact
 * value with an na string, or a numeric min/max range, never both. Fields a constructor leaves
 * unset keep Java defaults: null strings and 0.0 bounds.
 */
public class InputParam {

	private String paramName;
	private int paramType;
	private boolean isRequired;
	private double minValue;
	private double maxValue;
	private String exactValue;
	private String defaultValue;
	private String na;

	/**
	 * 
	 * @param _paramName
	 *            //Name of the parameter
	 * @param _paramType
	 *            //Type of the parameter like text,number,decimal,date
	 * @param _isRequired
	 *            //Boolean values whether it is mandatory or not
	 * @param _exactValue
	 *            //Exact allowed value of the parameter
	 * @param _default
	 *            //Default value for the parameter if not set
	 */
	public InputParam(String _paramName, int _paramType, boolean _isRequired,
			String _exactValue, String _na, String _default) {
		paramName = _paramName;
		paramType = _paramType;
		isRequired = _isRequired;
		// minValue and maxValue stay 0.0 here, so the getters cannot tell this from a real 0..0
		// range.
		exactValue = _exactValue;
		na = _na;
		defaultValue = _default;
	}

	/**
	 * 
	 * @param _paramName
	 *            //Name of the parameter
	 * @param _paramType
	 *            //Type of the parameter like text,number,decimal,date
	 * @param _isRequired
	 *            //Boolean values whether it is mandatory or not
	 * @param _minValue
	 *            //Minimum allowed value of the parameter
	 * @param _maxValue
	 *            //Maximum allowed value of the parameter
	 * @param _default
	 *            //Default value for the parameter if not set
	 */
	public InputParam(String _paramName, int _paramType, boolean _isRequired,
			double _minValue, double _maxValue, String _default) {
		paramName = _paramName;
		paramType = _paramType;
		isRequired = _isRequired;
		// Range constructors leave exactValue and na null.
		minValue = _minValue;
		maxValue = _maxValue;
		defaultValue = _default;
	}

	/**
	 * 
	 * @param _paramName
	 *            //Name of the parameter
	 * @param _paramType
	 *            //Type of the parameter like text,number,decimal,date
	 * @param _isRequired
	 *            //Boolean values whether it is mandatory or not
	 * @param _minValue
	 *            //Minimum allowed value of the parameter
	 * @param _maxValue
	 *            //Maximum allowed value of the parameter
	 * @param _default
	 *            //Default value for the parameter if not set
	 */
	public InputParam(String _paramName, int _paramType, boolean _isRequired,
			int _minValue, int _maxValue, String _default) {
		paramName = _paramName;
		paramType = _paramType;
		isRequired = _isRequired;
		// Integer arguments resolve to this overload, but the bounds are stored as doubles either
		// way; for example, 5 is kept as 5.0.
		minValue = _minValue;
		maxValue = _maxValue;
		defaultValue = _default;
	}

	/**
	 * @return the _paramName
	 */
	public String getParamName() {
		return paramName;
	}

	/**
	 * @param _paramName
	 *            the _paramName to set
	 */
	public void setParamName(String _paramName) {
		this.paramName = _paramName;
	}

	/**
	 * @return the _paramType
	 */
	public int getParamType() {
		return paramType;
	}

	/**
	 * @param _paramType
	 *            the _paramType to set
	 */
	public void setParamType(int _paramType) {
		this.paramType = _paramType;
	}

	/**
	 * @return the _isRequired
	 */
	public boolean isRequired() {
		return isRequired;
	}

	/**
	 * @param _isRequired
	 *            the _isRequired to set
	 */
	public void setRequired(boolean _isRequired) {
		this.isRequired = _isRequired;
	}

	/**
	 * @return the _minValue
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * @param _minValue
	 *            the _minValue to set
	 */
	public void setMinValue(int _minValue) {
		// This setter accepts only int, so a fractional bound such as 0.5 can be set only through
		// the double constructor.
		this.minValue = _minValue;
	}

	/**
	 * @return the _maxValue
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * @param _maxValue
	 *            the _maxValue to set
	 */
	public void setMaxValue(int _maxValue) {
		// As with the minimum, only whole-number bounds can be set here.
		this.maxValue = _maxValue;
	}

	/**
	 * @return the _exactValue
	 */
	public String getExactValue() {
		return exactValue;
	}

	/**
	 * @param _exactValue
	 *            the _exactValue to set
	 */
	public void setExactValue(String _exactValue) {
		this.exactValue = _exactValue;
	}

	/**
	 * @return the _na
	 */
	public String getNa() {
		return na;
	}

	/**
	 * @param _na
	 *            the _na to set
	 */
	public void setNa(String _na) {
		this.na = _na;
	}

	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * @param _defaultValue
	 *            the defaultValue to set
	 */
	public void setDefaultValue(String _defaultValue) {
		this.defaultValue = _defaultValue;
	}
}
