/*
 * A sparse vector of float scores keyed by string, where an absent key counts as 0. Scalar
 * arithmetic changes every stored entry, while arithmetic with another vector changes only the
 * keys that vector holds. Most methods mutate this vector and return it, so calls chain, as
 * scaleMinMax does. dot and the norm and sum methods only read.
 */
package sec.bdg.onewordcall.core.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SparseVector extends HashMap<String, Float> {
	private static final long serialVersionUID = 1L;

	public SparseVector() {
		super();
	}

	/**
	 * Returns 0 rather than null for an absent key, so callers can use the result in arithmetic
	 * directly.
	 */
	public float get(String key) {
		return (containsKey(key)) ? super.get(key) : 0f;
	}

	/**
	 * An absent key starts from 0, so adding 2 to an empty vector stores 2; sub likewise stores
	 * -value.
	 */
	public SparseVector add(String key, float value) {
		if (super.containsKey(key)) {
			super.put(key, super.get(key) + value);
		} else {
			super.put(key, value);
		}

		return this;
	}

	public SparseVector sub(String key, float value) {
		if (super.containsKey(key)) {
			super.put(key, super.get(key) - value);
		} else {
			super.put(key, -value);
		}

		return this;
	}

	public SparseVector multiply(String key, float value) {
		// Only existing keys change, and a factor of 0 leaves the value as it is rather than
		// zeroing it. divide follows the same rule, so it never divides by 0.
		if (super.containsKey(key) && value != 0f) {
			super.put(key, super.get(key) * value);
		}
		return this;
	}

	public SparseVector divide(String key, float value) {
		if (super.containsKey(key) && value != 0f) {
			super.put(key, super.get(key) / value);
		}
		return this;
	}

	public SparseVector add(SparseVector other) {
		if (other != null) {
			for (Map.Entry<String, Float> entry : other.entrySet()) {
				add(entry.getKey(), entry.getValue());
			}
		}

		return this;
	}

	public SparseVector sub(SparseVector other) {
		if (other != null) {
			for (Map.Entry<String, Float> entry : other.entrySet()) {
				sub(entry.getKey(), entry.getValue());
			}
		}

		return this;
	}

	/**
	 * Keys only in this vector keep their value, and keys only in other are not added, so this is
	 * not a full element-wise product.
	 */
	public SparseVector multiply(SparseVector other) {
		if (other != null) {
			for (Map.Entry<String, Float> entry : other.entrySet()) {
				multiply(entry.getKey(), entry.getValue());
			}
		}

		return this;
	}

	public SparseVector divide(SparseVector other) {
		if (other != null) {
			for (Map.Entry<String, Float> entry : other.entrySet()) {
				divide(entry.getKey(), entry.getValue());
			}
		}

		return this;
	}

	/**
	 * Entries that land exactly on 0 are removed; e.g. {a:-1,b:2} plus 1 gives {b:3}.
	 */
	public SparseVector add(float factor) {
		Iterator<Map.Entry<String,Float>> iter = super.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String,Float> entry=iter.next();
			if((float)entry.getValue()+factor==0.0f){
				iter.remove();
			}else{
				entry.setValue((float)entry.getValue()+factor);
			}
		}

		return this;
	}

	public SparseVector subAndRemoveZeros(float factor) {
		Iterator<Map.Entry<String,Float>> iter = super.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String,Float> entry=iter.next();
			if((float)entry.getValue()-factor==0.0f){
				iter.remove();
			}else{
				entry.setValue((float)entry.getValue()-factor);
			}
		}
		
		return this;
	}

	/**
	 * Unlike subAndRemoveZeros, this keeps entries that reach 0.
	 */
	public SparseVector sub(float factor) {
		Iterator<Map.Entry<String,Float>> iter = super.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String,Float> entry=iter.next();
			entry.setValue((float)entry.getValue()-factor);
		}
		
		return this;
	}

	public SparseVector multiply(float factor) {
		for (Map.Entry<String, Float> entry : entrySet()) {
			entry.setValue(entry.getValue() * factor);
		}

		return this;
	}

	/**
	 * There is no guard on 0, so dividing by 0 gives infinite or NaN values.
	 */
	public SparseVector divide(float factor) {
		for (Map.Entry<String, Float> entry : entrySet()) {
			entry.setValue(entry.getValue() / factor);
		}

		return this;
	}

	public float getMax() {
		// Starts at 0, so an empty or all-negative vector reports 0.
		float max = 0.0f;
		for (float val : values()) {
			if (val > max) {
				max = val;
			}
		}

		return max;
	}

	public float getMin() {
		// An empty vector reports Float.MAX_VALUE.
		float min = Float.MAX_VALUE;
		for (float val : values()) {
			if (val < min) {
				min = val;
			}
		}

		return min;
	}

	public SparseVector scaleMinMax(float min, float max) {
		SparseVector vector = this;
		
		// With one entry or all-equal values there is no spread, so every entry becomes 1.0
		// whatever min and max are.
		if(size()==1 || getMax()==getMin()){
			for(Map.Entry<String,Float> entry: entrySet()){
				entry.setValue(1.0f);
			}
		}else{
			// The divisor is evaluated after sub has shifted the values, so getMin() is then 0 and
			// getMax() is the original spread. E.g. {a:2,b:4,c:6} into [1,3]: minus 2 gives
			// {0,2,4}, divided by 4 gives {0,0.5,1}, times 2 gives {0,1,2}, and sub(-1) adds 1 for
			// {1,2,3}.
			vector = sub(getMin()).divide(getMax() - getMin())
					.multiply(max - min).sub(-min);
		}
		
		return vector;
	}

	public SparseVector scaleMinMax() {
		SparseVector vector=this;
		
		if(size()==1 || getMax()==getMin()){
			for(Map.Entry<String,Float> entry: entrySet()){
				entry.setValue(1.0f);
			}
		}else{
			// Same steps scaled into [0,1]; {a:2,b:4,c:6} becomes {0,0.5,1}.
			vector = sub(getMin()).divide(getMax() - getMin());
		}
		
		return vector;
	}

	public SparseVector copy() {
		SparseVector ret = new SparseVector();
		// Float values are immutable, so copying the entries makes the two vectors independent.
		ret.putAll(this);

		return ret;
	}

	public void removeLessThan(float threshold) {
		Iterator<Map.Entry<String, Float>> it = entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Float> entry = it.next();
			if (entry.getValue() < threshold) {
				it.remove();
			}
		}
	}
	
	public float getSum(){
		float sum=0;
		
		for(float val: values()){
			sum+=val;
		}
		
		return sum;
	}
	
	/**
	 * Sums raw values, so it equals the L1 norm only when no value is negative.
	 */
	public float getL1Norm(){
		return getSum();
	}
	
	public float getL2Norm(){
		float squaredSum=0;
		
		for(float val: values()){
			squaredSum+=val*val;
		}
		
		return (float)Math.sqrt((double)squaredSum);
	}
	
	/**
	 * E.g. {a:1,b:3} has sum 4 and becomes {a:0.25,b:0.75}.
	 */
	public SparseVector normalizeL1Norm(){
		Float factor=getL1Norm();
		
		divide(factor);
		
		return this;
	}
	
	/**
	 * E.g. {a:3,b:4} has norm 5 and becomes {a:0.6,b:0.8}.
	 */
	public SparseVector normalizeL2Norm(){
		Float factor=getL2Norm();
		
		divide(factor);
		
		return this;
	}
	
	/**
	 * Only shared keys contribute; e.g. {a:2,b:1} dot {a:3,c:5} is 6.
	 */
	public float dot(SparseVector other){
		if(other==null){
			throw new NullPointerException("Vector to be dot can not be null!");
		}
		
		SparseVector sv1=null;
		SparseVector sv2=null;
		
		// iterate over the smaller vector
		if(size()<other.size()){
			sv1=this;
			sv2=other;
		}else{
			sv1=other;
			sv2=this;
		}
				
		float score=0;
		for(Map.Entry<String, Float> entry1 : sv1.entrySet()){
			String key=entry1.getKey();
			if(sv2.containsKey(key)){
				score+=(float)entry1.getValue()*sv2.get(key);
			}
		}
		
		return score;
	}
	

}
