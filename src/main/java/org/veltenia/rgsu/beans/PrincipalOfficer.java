/*
 * Holds the principal officer's name, designation and email, and a postal address with city,
 * state, PIN and country codes, telephone, mobile and fax. All eleven values are plain strings,
 * read and written through paired getters and setters with no validation.
 */
package org.veltenia.rgsu.beans;

/**
 * This class holds information for Principal Officer
 */
public class PrincipalOfficer {

	/**
	 * Each field defaults to "", so an unset value reads as empty text and never as null unless
	 * null is set explicitly.
	 */
	private String principalOfficerName = "";
	private String principalOfficerDesignation = "";
	private String principalOfficerEmail = "";
	private String address = "";
	private String city = "";
	/**
	 * State, PIN and country codes are strings, not numbers, so a PIN such as 011234 keeps its
	 * leading zero and no length or digit rule is enforced.
	 */
	private String stateCode = "";
	private String pinCode = "";
	private String countryCode = "";
	/**
	 * Telephone, mobile and fax are free text, so spaces, dashes or a leading plus sign pass
	 * through unchanged.
	 */
	private String telephone = "";
	private String mobile = "";
	private String fax = "";

	public String getPrincipalOfficerName() {
		return principalOfficerName;
	}

	public void setPrincipalOfficerName(String principalOfficerName) {
		this.principalOfficerName = principalOfficerName;
	}

	public String getPrincipalOfficerDesignation() {
		return principalOfficerDesignation;
	}

	public void setPrincipalOfficerDesignation(String principalOfficerDesignation) {
		this.principalOfficerDesignation = principalOfficerDesignation;
	}

	public String getPrincipalOfficerEmail() {
		return principalOfficerEmail;
	}

	public void setPrincipalOfficerEmail(String principalOfficerEmail) {
		this.principalOfficerEmail = principalOfficerEmail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

}
