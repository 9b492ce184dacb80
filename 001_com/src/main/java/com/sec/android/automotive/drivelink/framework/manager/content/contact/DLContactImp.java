/*
 * Holds one contact: its ID, its display, first, last and phonetic names, a photo ID, and a list
 * of DLPhoneNumber objects. The constructors differ in what they fill. The ID-and-name ones leave
 * the phone list null, while the number-only ones use contact ID -1 and wrap the number in a
 * DLPhoneNumberImpl of type 12. getPhoneNumberList filters the list into a new one, and the
 * addPhoneNumber methods create the list when it is missing. getPhoneticName queries the contacts
 * provider on each call instead of returning mPhoneticName.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;

import java.util.ArrayList;

public class DLContactImp extends DLContact {

	private static final long serialVersionUID = 5957966467319417960L;
	
	protected long mContactId = 0;
	protected String mDisplayName = null;
	protected String mFirstName = null;
	protected String mLastName = null;
	protected ArrayList<DLPhoneNumber> mPhoneNumberList = null;
	/**
	 * Every constructor sets -1; only setmPhotoId changes it.
	 */
	protected long mPhotoId = -1;
	protected String mPhoneticName = null;
	
	/**
	 * Starts with an empty phone list, unlike the ID-and-name constructors, which leave it null;
	 * the phonetic name stays null.
	 */
	public DLContactImp(){
		mContactId = 0;
		mDisplayName = null;
		mFirstName = null;
		mLastName = null;
		mPhoneNumberList = new ArrayList<DLPhoneNumber>();		
		mPhotoId = -1;
	}
	
	/**
	 * The names become empty strings and the phone list null; addPhoneNumber creates the list on
	 * first use.
	 */
	public DLContactImp(long contactId, String displayName){
		mContactId = contactId;
		mDisplayName = displayName;
		mFirstName = "";
		mLastName = "";
		mPhoneNumberList = null;		
		mPhotoId = -1;
	}
	

	public DLContactImp(long contactId, String displayName, String phoneticName) {
		mContactId = contactId;
		mDisplayName = displayName;
		mFirstName = "";
		mLastName = "";
		mPhoneNumberList = null;		
		mPhotoId = -1;
		mPhoneticName = phoneticName;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through this
	 * contact.
	 */
	public DLContactImp(long contactId, String displayName, String phoneticName, 
						 String firstName, String lastName , 
						 ArrayList<DLPhoneNumber> phoneNumberList) {
		mContactId = contactId;
		mDisplayName = displayName;
		mFirstName = firstName;
		mLastName = lastName;
		mPhoneNumberList = phoneNumberList;		
		mPhotoId = -1;
		mPhoneticName = phoneticName;
		
	}

	public DLContactImp(long contactId, String displayName, 
						 String firstName, String lastName , 
						 ArrayList<DLPhoneNumber> phoneNumberList) {
		mContactId = contactId;
		mDisplayName = displayName;
		mFirstName = firstName;
		mLastName = lastName;
		mPhoneNumberList = phoneNumberList;		
		mPhotoId = -1;
		
	}

	public DLContactImp(String number) {
		mContactId = -1;
		mDisplayName = "";
		mFirstName = "";
		mLastName = "";
		mPhoneNumberList = new ArrayList<DLPhoneNumber>();		
		DLPhoneNumber pnObj = new DLPhoneNumberImpl(12, number);
		mPhoneNumberList.add(pnObj);
		mPhotoId = -1;
	}

	/**
	 * Same as the number-only constructor, except that it also flags the number through
	 * setIsMyPhoneNumber.
	 */
	public DLContactImp(String number, boolean isMyPhoneNumber) {
		mContactId = -1;
		mDisplayName = "";
		mFirstName = "";
		mLastName = "";
		mPhoneNumberList = new ArrayList<DLPhoneNumber>();		
		DLPhoneNumberImpl pnObj = new DLPhoneNumberImpl(12, number);
		pnObj.setIsMyPhoneNumber(isMyPhoneNumber);
		mPhoneNumberList.add(pnObj);
		mPhotoId = -1;
	}
	
	
	
	@Override
	public long getContactId() {
		return mContactId;
	}

	@Override
	public String getDisplayName() {
		return mDisplayName;
	}

	@Override
	public String getFirstName() {
		return mFirstName;
	}

	@Override
	public String getLastName() {
		return mLastName;
	}

	@Override
	public ArrayList<DLPhoneNumber> getPhoneNumberList() {
		
		// Always returns a new list, never null; a null mPhoneNumberList gives an empty one.
		ArrayList<DLPhoneNumber> vPhoneList = new ArrayList<DLPhoneNumber>(); 
		
		if (mPhoneNumberList != null)	{
			
			for (int n=0;n<mPhoneNumberList.size();n++) {
				DLPhoneNumber pnObj = mPhoneNumberList.get(n);
				
				if (pnObj != null) {
					int pnType = pnObj.getPhoneType();
					// Keeps numbers of type 1, 2 or 3 in their stored order and drops null entries
					// and all other types.
					switch (pnType) {
					case 1:
					case 2:
					case 3:
						vPhoneList.add(pnObj);
						break;
					}
				}
				
			}

			// Just return the first phone element...
			//
			if (vPhoneList.size() == 0 && mPhoneNumberList.size() != 0) {
				// For example, a list holding only one type-12 number returns that single number.
				vPhoneList.add(mPhoneNumberList.get(0));
			}

		} 
		
		return vPhoneList;
	}

	/**
	 * Replaces the list by reference; passing null makes getPhoneNumberList return an empty list.
	 */
	public void setPhoneNumberList(ArrayList<DLPhoneNumber> phoneNumberList){
		mPhoneNumberList = phoneNumberList;
	}

	public void addPhoneNumber(DLPhoneNumber dlPhoneNumber){
		if (mPhoneNumberList == null) {
			mPhoneNumberList = new ArrayList<DLPhoneNumber>();
		}
		mPhoneNumberList.add(dlPhoneNumber);
	}
	
	public void addPhoneNumber(String phoneNumber){
		if (mPhoneNumberList == null) {
			mPhoneNumberList = new ArrayList<DLPhoneNumber>();
		}
		DLPhoneNumber pn = new DLPhoneNumberImpl(12, phoneNumber);
		mPhoneNumberList.add(pn);
	}

	public void setFirstName(String firstName){
		mFirstName = firstName;
	}

	public void setLastName(String lastName){
		mLastName = lastName;
	}

	public void setDisplayName(String displayName){
		mDisplayName = displayName;
	}
	
	public long getPhotoId() {
		return mPhotoId;
	}
	

	public void setmPhotoId(long mPhotoId) {
		this.mPhotoId = mPhotoId;
	}
	
	public void setContactId(long contactId){
		mContactId = contactId;
	}
	
	/**
	 * Copies the ID, names and photo ID from the argument, not from this object; the copy gets an
	 * empty phone list and no phonetic name. Returns null for a null argument.
	 */
	public DLContactImp cloneWithoutPhoneNumber(DLContactImp contact) {
		if (contact == null) {
			return null;
		}
		
		DLContactImp cloneObj = new DLContactImp();
		
		cloneObj.setContactId(contact.getContactId());
		cloneObj.setDisplayName(contact.getDisplayName());
		cloneObj.setFirstName(contact.getFirstName());
		cloneObj.setLastName(contact.getLastName());
		cloneObj.setmPhotoId(contact.getPhotoId());
		
		return cloneObj;
	}

	@Override
	public String getPhoneticName(final Context context) {
		String phoneticName = null;
		ContentResolver contactResolver = context.getContentResolver();
				
	    String[] vContactsProjection= new String[]{"phonetic_name"}; 
		    
	    // mContactId is joined into the where text, and the row must also have a phone number, so
	    // a contact without one yields null.
	    String select =  
	        "(" + ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0)" +
	        " AND " +
	        ContactsContract.Contacts._ID + " = " + mContactId +
	        "";		//Only get the requested person
	    
	    String sortOrder  = ContactsContract.Contacts.DISPLAY_NAME + " ASC ";
	    
	    Cursor phonesCursor = contactResolver.query(ContactsContract.Contacts.CONTENT_URI, 
	            vContactsProjection,
	            select, 
	            null, 
				sortOrder);


	    // If several rows matched, the last row's value wins; with no row, the result stays null.
	    if (phonesCursor.moveToFirst()) 	{
            do {
    		    int vNameIndex = phonesCursor.getColumnIndex("phonetic_name");
                phoneticName = phonesCursor.getString(vNameIndex);
            } while (phonesCursor.moveToNext()); 
	    }

	    phonesCursor.close();
	    
	    return phoneticName;
	}
}
