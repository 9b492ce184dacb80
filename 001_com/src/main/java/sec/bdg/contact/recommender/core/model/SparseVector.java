package sec.bdg.contact.recommender.core.model;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Map from key to float score; every arithmetic method changes this map in place and returns it
 * for chaining.
 */
public class SparseVector extends HashMap<String, Float> {

    // constructor
    public SparseVector() {
        super();
    }

    // add key-value
    public SparseVector add(String key, float value) {
        if (super.containsKey(key)) {
            super.put(key, super.get(key) + value);
        } else {
            super.put(key, value);
        }

        return this;
    }

    // add another sparse vector
    public SparseVector add(SparseVector sv) {
        // A null vector is treated as empty.
        if (sv == null)
            return this;
        for (Entry<String, Float> score : sv.entrySet()) {
            String contact = score.getKey();
            float value = score.getValue();

            this.add(contact, value);
        }

        return this;
    }

    // sum all values with given parameter
    public SparseVector add(float sub) {
        Iterator<Entry<String, Float>> iterator = super.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Float> entry = iterator.next();
            // If value is 0, remove this entry
            if (entry.getValue() + sub == 0) {
                iterator.remove();
            }
            // If value is not 0, add the value
            else {
                entry.setValue(entry.getValue() + sub);
            }
        }
        return this;
    }

    // subtract all value with given parameter
    public SparseVector sub(float sub) {
        // Unlike add(float), entries that reach 0 are kept.
        for (Entry<String, Float> entry : super.entrySet()) {
            entry.setValue(entry.getValue() - sub);
        }

        return this;
    }

    // multiply all value with given parameter
    public SparseVector multiply(float m) {
        for (Entry<String, Float> entry : this.entrySet()) {
            entry.setValue(entry.getValue() * m);
        }

        return this;
    }

    // divide all value with given parameter
    public SparseVector divide(float d) {
        for (Entry<String, Float> entry : this.entrySet()) {
            entry.setValue(entry.getValue() / d);
        }

        return this;
    }

    // get maximum value of sparse vector
    public float getMax() {
        // Starts at 0, so an empty vector, or one with only negative values, yields 0.
        float max = 0.0f;
        for (float value : this.values()) {
            if (value > max) {
                max = value;
            }
        }

        return max;
    }

    // get minimum value of sparse vector
    public float getMin() {
        // An empty vector yields Float.MAX_VALUE.
        float min = Float.MAX_VALUE;
        for (float value : this.values()) {
            if (value < min) {
                min = value;
            }
        }

        return min;
    }

    public SparseVector scaleMinMax(float low, float hi) {
        // A single entry or an all-equal vector would divide by zero, so every entry becomes 1.0,
        // whatever low and hi are.
        if (this.size() == 1 || this.getMax() == this.getMin()) {
            for (Entry<String, Float> entry : this.entrySet()) {
                entry.setValue(1.0f);
            }
        } else {
            // getMax() - getMin() is taken after the shift, which keeps the range. Example {a:2,
            // b:4, c:6} with low 1, hi 2 gives 1, 1.5, 2. With low 0, a ends at 0 and is kept.
            this.sub(this.getMin()).divide(this.getMax() - this.getMin()).multiply(hi - low).sub(-low);
        }
        return this;
    }

    public SparseVector scaleMinMax() {
        if (this.size() == 1 || this.getMax() == this.getMin()) {
            for (Entry<String, Float> entry : this.entrySet()) {
                entry.setValue(1.0f);
            }
        } else {
            // Example {2, 4, 6} becomes {0, 0.5, 1}; the 0 entry is kept here.
            this.sub(this.getMin()).divide(this.getMax() - this.getMin());
        }
        return this;
    }
}
