/*
 * Adds a third level, keyed by extractor type, over ContextSparseVector, so each score sits under
 * a type, a context and a callee. put overwrites a callee's score, while add accumulates, and both
 * create missing levels on the way. cleanLessThan prunes from the bottom level up. toJson and
 * fromJson convert the whole structure to and from JSON text with Gson.
 */
package sec.bdg.onewordcall.core.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * It is a hashmap where the key is ContextType (e.g. HourContextExtractor)
 * and value is ContextSparseVector 
 *
 */
public class TypedContextSparseVector extends HashMap<String, ContextSparseVector> {

	private static final long serialVersionUID = 1L;
	
	public ContextSparseVector put(String type, ContextSparseVector contextSparseVector) {
		// A null vector is ignored and not stored.
		return (contextSparseVector == null) ? null : super.put(type, contextSparseVector);
	}

	public void put(String type, String context, String key, float value){
		if(containsKey(type)){
			get(type).put(context, key, value);
		}else{
			ContextSparseVector csv=new ContextSparseVector();
			csv.put(context, key, value);
			put(type,csv);
		}
	}
	
	public void remove(String type, String context){
		if(containsKey(type)){
			get(type).remove(context);
		}
	}

	
	/**
	 * Accumulates: a missing type, context or callee starts at score, and an existing callee gains
	 * score; e.g. 1.5 added twice gives 3.0.
	 */
	public void add(String type, String context, String callee, float score){
		if(containsKey(type)){
			ContextSparseVector csv=get(type);
			if(csv.containsKey(context)){
				SparseVector sv=csv.get(context);
				if(sv.containsKey(callee)){
					sv.add(callee, score);
				}else{
					sv.put(callee, score);
				}
			}else{
				csv.put(context, callee, score);
			}
		}else{
			put(type,context,callee,score);
		}
	}
	
	/**
	 * Values below threshold go first, then contexts left empty, then types left with no contexts.
	 */
	public void cleanLessThan(float threshold){
		Iterator<Map.Entry<String, ContextSparseVector>> iter = entrySet().iterator();
		
		while (iter.hasNext()) {
			Map.Entry<String, ContextSparseVector> entry = iter.next();
			ContextSparseVector csv=entry.getValue();
			
			csv.cleanLessThan(threshold);
			
			if(csv.size()==0){
				iter.remove();
			}
		}
	}
	
	/**
	 * Scales every score of every type in place.
	 */
	public void muliply(float timedecay){
		for (Map.Entry<String, ContextSparseVector> typeContextSparseVectorEntry : entrySet()) {
			ContextSparseVector contextSparseVector = typeContextSparseVectorEntry.getValue();

			contextSparseVector.multiply(timedecay);
		}
	}
	
	public String toJson(){
		return new Gson().toJson(this);
	}
	
	public static TypedContextSparseVector fromJson(String jsonStr){
		return new Gson().fromJson(jsonStr, TypedContextSparseVector.class);
	}

}
