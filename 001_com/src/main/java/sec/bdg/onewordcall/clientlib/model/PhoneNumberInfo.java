package sec.bdg.onewordcall.clientlib.model;

/**
 * A phone number with its type code (ContactsContract phone type).
 */
public class PhoneNumberInfo {

	private String phoneNumber;
	private int numberType;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getNumberType() {
		return numberType;
	}

	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}
}
