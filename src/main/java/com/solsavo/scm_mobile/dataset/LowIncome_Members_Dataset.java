/*
 * Holds one household member entered in a low income form: a display name, the name parts,
 * relationship, birth date, social security number, citizenship, disability and sex as strings,
 * and an integer type. All strings start null and no value is checked or formatted here.
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_Members_Dataset {
	
	/**
	 * MemberName is stored apart from the first, middle and last names, and nothing here keeps
	 * them consistent; each must be set on its own.
	 */
	public String MemberName;
	public String FirstName;
	public String MiddleName;
	public String LastName;
	public String RelationshipToYou;
	public String DateOfBirth;
	/**
	 * Kept in a public plain String field with no masking, so any code holding the object can read
	 * it.
	 */
	public String SocialSecurityNumber;
	public String Citizen;
	public String ISDisable;
	/**
	 * The only numeric field; it defaults to 0 when never set.
	 */
	public int type=0;
	public String Sex;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getMiddleName() {
		return MiddleName;
	}

	public void setMiddleName(String middleName) {
		MiddleName = middleName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getRelationshipToYou() {
		return RelationshipToYou;
	}

	public void setRelationshipToYou(String relationshipToYou) {
		RelationshipToYou = relationshipToYou;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public String getSocialSecurityNumber() {
		return SocialSecurityNumber;
	}

	public void setSocialSecurityNumber(String socialSecurityNumber) {
		SocialSecurityNumber = socialSecurityNumber;
	}

	public String getCitizen() {
		return Citizen;
	}

	public void setCitizen(String citizen) {
		Citizen = citizen;
	}

	public String getISDisable() {
		return ISDisable;
	}

	public void setISDisable(String isDisable) {
		ISDisable = isDisable;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}	
}
