package com.samsung.svoiceclientdp;

public class InputParam {

	private String paramName;
	private int paramType;
	private boolean isRequired;
	private double minValue;
	private double maxValue;
	private String exactValue;
	private String na;
	private String defaultValue;

	public InputParam(String paramName, int paramType, boolean isRequired,
			double minValue, double maxValue, String defaultValue) {

		this.paramName = paramName;
		this.paramType = paramType;
		this.isRequired = isRequired;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.defaultValue = defaultValue;

	}

	public InputParam(String paramName, int paramType, boolean isRequired,
			int minValue, int maxValue, String defaultValue) {

		this.paramName = paramName;
		this.paramType = paramType;
		this.isRequired = isRequired;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.defaultValue = defaultValue;

	}

	public InputParam(String paramName, int paramType, boolean isRequired,
			String exactValue, String na, String defaultValue) {

		this.paramName = paramName;
		this.paramType = paramType;
		this.isRequired = isRequired;
		this.exactValue = exactValue;
		this.na = na;
		this.defaultValue = defaultValue;

	}

	/**
	 * @return the paramName
	 */
	public String getParamName() {
		return paramName;
	}

	/**
	 * @param paramName
	 *            the paramName to set
	 */
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	/**
	 * @return the paramType
	 */
	public int getParamType() {
		return paramType;
	}

	/**
	 * @param paramType
	 *            the paramType to set
	 */
	public void setParamType(int paramType) {
		this.paramType = paramType;
	}

	/**
	 * @return the isRequired
	 */
	public boolean isRequired() {
		return isRequired;
	}

	/**
	 * @param isRequired
	 *            the isRequired to set
	 */
	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	/**
	 * @return the minValue
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * @param minValue
	 *            the minValue to set
	 */
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	/**
	 * @return the maxValue
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @return the exactValue
	 */
	public String getExactValue() {
		return exactValue;
	}

	/**
	 * @param exactValue
	 *            the exactValue to set
	 */
	public void setExactValue(String exactValue) {
		this.exactValue = exactValue;
	}

	/**
	 * @return the na
	 */
	public String getNa() {
		return na;
	}

	/**
	 * @param na
	 *            the na to set
	 */
	public void setNa(String na) {
		this.na = na;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

}
