/*
 * Maps a context string to a SparseVector of key scores. put overwrites a key's value, while add
 * accumulates into it. The adds that take a whole vector copy it when the context is new, so later
 * changes to the argument do not leak in. multiply, the normalizers and the cleaners all change
 * the stored vectors in place.
 */
package sec.bdg.onewordcall.core.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContextSparseVector extends HashMap<String, SparseVector> {

	private static final long serialVersionUID = 1L;

	public ContextSparseVector() {
		super();
	}

	public SparseVector put(String context, SparseVector sparseVector) {
		// A null vector is ignored and not stored, and the call returns null.
		return (sparseVector == null) ? null : super.put(context, sparseVector);
	}
	
	public void put(String context, String key, float value){
		if(containsKey(context)){
			get(context).put(key,value);
		}else{
			SparseVector sv=new SparseVector();
			sv.put(key, value);
			put(context,sv);
		}
	}
	
	public void remove(String context, String key){
		if(containsKey(context)){
			get(context).remove(key);
		}
	}

	
	/**
	 * Adds value to an existing key or starts the key at value; e.g. adding 2 to a stored 3 gives
	 * 5.
	 */
	public void add(String context, String key, float value) {
		if (containsKey(context)) {
			SparseVector sv = get(context);
			sv.add(key, value);
		} else {
			SparseVector sv = new SparseVector();
			sv.put(key, value);
			put(context, sv);
		}
	}

	public void add(String context, SparseVector sparseVector) {
		if(containsKey(context)){
			get(context).add(sparseVector);
		}else{
			super.put(context, sparseVector.copy());
		}
	}

	public void add(ContextSparseVector other) {
		for (Map.Entry<String, SparseVector> entry : other.entrySet()) {
			String context = entry.getKey();

			if (containsKey(context)) {
				get(context).add(entry.getValue());
			} else {
				put(context, entry.getValue().copy());
			}
		}
	}
	
	/**
	 * Removes the key when the stored value equals value exactly, instead of leaving 0; e.g. {a:3}
	 * minus 3 drops a, while minus 2 leaves 1. An absent key or context is stored as -value.
	 */
	public void sub(String context, String key, float value) {
		if (containsKey(context)) {
			SparseVector sv = get(context);
			
			if(sv.containsKey(key) && sv.get(key)==value){
				sv.remove(key);
			}else{
				sv.sub(key, value);
			}
		} else {
			SparseVector sv = new SparseVector();
			sv.put(key, -value);
			put(context, sv);
		}
	}
	
	public ContextSparseVector multiply(float factor){
		for(SparseVector sv: values()){
			sv.multiply(factor);
		}
		
		return this;
	}

	/**
	 * Drops values below 0 (zero stays), then any context left empty; removing through the
	 * iterator keeps the traversal valid.
	 */
	public void cleanNegative() {
		Iterator<Map.Entry<String, SparseVector>> it = entrySet().iterator();
		
		while(it.hasNext()){
			Map.Entry<String, SparseVector> entry=it.next();
			SparseVector sv=entry.getValue();
			
			sv.removeLessThan(0);
			
			if(sv.size()==0){
				it.remove();
			}
		}
	}

	/**
	 * 1. remove value which is less than threshold;
	 * 2. remove sparsevector under this context from hashmap if sparsevector is empty.
	 * 
	 * @param threshold
	 */
	public void cleanLessThan(float threshold) {
		Iterator<Map.Entry<String, SparseVector>> iter = entrySet().iterator();
		
		while (iter.hasNext()) {
			Map.Entry<String, SparseVector> entry = iter.next();
			SparseVector sv=entry.getValue();
			
			sv.removeLessThan(threshold);
			
			if(sv.size()==0){
				iter.remove();
			}
		}
	}

	/**
	 * Each context gets its own SparseVector copy, so changing the copy's scores leaves this one
	 * unchanged.
	 */
	public ContextSparseVector copy() {
		ContextSparseVector copy = new ContextSparseVector();
		for (Map.Entry<String, SparseVector> entry : entrySet()) {
			copy.put(entry.getKey(), entry.getValue().copy());
		}
		
		return copy;
	}
	
	/**
	 * Each context is normalized on its own; a context whose values sum to 0 is divided by 0,
	 * giving NaN or infinite values.
	 */
	public ContextSparseVector normalizeL1Norm(){
		for(Map.Entry<String, SparseVector> context: entrySet()){
			get(context.getKey()).normalizeL1Norm();
		}
		return this;
	}
	
	public ContextSparseVector normalizeL2Norm(){
		for(Map.Entry<String, SparseVector> context : entrySet()){
			get(context.getKey()).normalizeL2Norm();
		}
		return this;
	}
}
