package sec.bdg.onewordcall.clientlib;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import sec.bdg.onewordcall.core.model.ContextSparseVector;
import sec.bdg.onewordcall.core.model.SparseVector;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;

/**
 * Removes from a model every score entry whose contact id is not a known contact.
 */
public class ContactFilter {
	
	/**
	 * Apply contact filter to model
	 * 
	 * @param contactIdSet
	 * @param model
	 * @return filtered model
	 */
	public static TypedContextSparseVector filterModelNotInContactsDB(HashSet<String> contactIdSet, TypedContextSparseVector model){

		//Step 1: Skip when contact set is null or empty, or model is null
		if(contactIdSet == null || contactIdSet.size() == 0 || model == null){
			// An empty or null contact set means no filtering, not removing every entry.
			return model;   
		} 
		
		//Step 2: Remove contacts which are not in the contact set
		for (Iterator<Map.Entry<String, ContextSparseVector>> iterTCSV = model.entrySet().iterator(); iterTCSV.hasNext();) {
			Map.Entry<String, ContextSparseVector> tcsvEntry = iterTCSV.next();
			for(Iterator<Map.Entry<String, SparseVector>> iterCSV = tcsvEntry.getValue().entrySet().iterator(); iterCSV.hasNext();){
				
				Map.Entry<String, SparseVector> csvEntry = iterCSV.next();
				for(Iterator<Map.Entry<String, Float>> iterSV = csvEntry.getValue().entrySet().iterator(); iterSV.hasNext();){
					
					Map.Entry<String, Float> sv = iterSV.next();
					String contactId = sv.getKey();
					
					if(!contactIdSet.contains(contactId)){
						iterSV.remove();
					}
					
				}
			}
		}
		
		return model;
	}
	
}
