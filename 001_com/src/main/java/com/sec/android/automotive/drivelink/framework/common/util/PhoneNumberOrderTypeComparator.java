package com.sec.android.automotive.drivelink.framework.common.util;

import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts numbers by type rank: mobile first, then home, work, home fax, work fax, and all other
 * types last.
 */
public class PhoneNumberOrderTypeComparator implements Comparator<DLPhoneNumber>, Serializable {
	
	static final int TYPE_ORDER_MOBILE		= 1;
	static final int TYPE_ORDER_HOME		= 2;
	static final int TYPE_ORDER_WORK		= 3;
	static final int TYPE_ORDER_FAX_HOME	= 4;
	static final int TYPE_ORDER_FAX_WORK	= 5;
	static final int TYPE_ORDER_ORTHERS		= 20;
	
	private static final long serialVersionUID = -2269850511888603012L;

	@Override
	public int compare(DLPhoneNumber phone1, DLPhoneNumber phone2) {
		// Equal ranks compare as 0. A null phone throws inside getPhoneOrderType.
		return getPhoneOrderType(phone1) < getPhoneOrderType(phone2) ? -1 : getPhoneOrderType(phone1) > getPhoneOrderType(phone2) ? 1 : 0;
	}
	
	/**
	 * For example, type 2 (mobile) gets rank 1 and sorts before type 1 (home), which gets rank 2.
	 */
	private int getPhoneOrderType(DLPhoneNumber phone){
		int nOrderCode = 0;
		
		// Phone type codes: 1 home, 2 mobile, 3 work, 4 work fax, 5 home fax
		switch(phone.getPhoneType()){
		case 1:
			nOrderCode = TYPE_ORDER_HOME; 
			break;
		case 2:
			nOrderCode = TYPE_ORDER_MOBILE;
			break;
		case 3:
			nOrderCode = TYPE_ORDER_WORK;
			break;
		case 4:
			// Type 4 gets rank 5, so work fax sorts after home fax.
			nOrderCode = TYPE_ORDER_FAX_WORK; 
			break;
		case 5:
			nOrderCode = TYPE_ORDER_FAX_HOME;
			break;
		default:
			// Any other type gets rank 20, so it sorts after all known types.
			nOrderCode = TYPE_ORDER_ORTHERS;
			break;
		}
		
		return nOrderCode;
	}
	

}
