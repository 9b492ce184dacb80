package com.belviren.core.internal.contacts.normalizers;

import android.content.Context;

import com.belviren.core.internal.contacts.ContactPinyinTools;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates all possible phonetic normalizations for a Chinese name
 *
 */
public class PhoneticNormalizer extends ContactNameNormalizer {
	
	Context context;
    ContactPinyinTools tools;
    
    public void setContext(Context context) {
    	this.context = context;
    }
    
    public void cleanTool() {
    	if(tools != null) {
    		tools.destroyPinyinTranscriptionList();
    	}
    }
    
	@Override
	public boolean canNormalize(String name) {
		try {
			// Chinese normalizer is only active for Chinese language (but not Taiwanese)
			return name != null 
					&& name.length() > 0
					&& name.length() < 10
					&& StringUtils.isChineseString(name.replaceAll("_|%", "")) 
					&& Settings.getLanguageApplication().equals("zh-CN");
		} catch (NullPointerException e) {
			return false;
		}
	}

	
	@Override
	public String normalize(String name) {
		
        if (context == null) {
            context = ApplicationAdapter.getInstance().getApplicationContext();
        }
        if (tools == null) {
            tools = new ContactPinyinTools(context);
        }
        
        // these will contain all replacement chars for every char in the name
        List<List<Character>> nameCharsPhoneticList 
        	= new ArrayList<List<Character>>();

        // compute the number of total variations while generating the list
        int numberOfVariations = 1;
        
        // check every character in the name
        for (char ch : name.toCharArray()) {
            List<Character> samePhoneticList = tools.findNormalizedCharacterList(ch);
            nameCharsPhoneticList.add(samePhoneticList);
            numberOfVariations *= samePhoneticList.size();
        }

        // We have to generate all possible combinations of found normalized characters
        if (numberOfVariations == 1) {
            int normalizedLength = name.length() + 2;
            StringBuilder normalizedName = new StringBuilder(normalizedLength);
            normalizedName.append(";");
            for (List<Character> list : nameCharsPhoneticList) {
            	normalizedName.append(list.get(0));
            }
            normalizedName.append(";");
            return normalizedName.toString();
        } else {
            // for the more complex case we have to create all possible permutations
            int normalizedLength = (name.length() + 1) * numberOfVariations + 2;
            StringBuilder normalizedName = new StringBuilder(normalizedLength);
            normalizedName.append(";");
            // an array to store the current character index for every possible permutation
            int[] matrix = new int[nameCharsPhoneticList.size()];
            // set matrix to all zeros
            for(int i = 0; i < matrix.length; i++) {
            	matrix[i] = 0;
            }
            // this index specified which matrix item should be increased
            int indexToIncrease = 0;
            // go through all the possible permutations
            for (int i = 0; i < numberOfVariations; i++) {
                // store the generated combination in the buffer
            	for(int j = 0; j < nameCharsPhoneticList.size(); j++) {
            		normalizedName.append(nameCharsPhoneticList.get(j).get(matrix[j]));
            	}
            	normalizedName.append(';');
                
                // construct the next combination by increasing the needed index by 1
                for(int j = indexToIncrease; j < nameCharsPhoneticList.size(); j++) {
                	// if the character index at the border, move to the next matrix
                	if (matrix[j] + 1 == nameCharsPhoneticList.get(j).size()) continue;
                	    	
                	// otherwise increase this index
                	indexToIncrease = j;
                	matrix[indexToIncrease] += 1;
                	// whenever we increase an index we set all previous ones to zero
                	for(int h = 0; h < indexToIncrease; h++) {
                		matrix[h] = 0; 
                	}
                	indexToIncrease = 0;
                	break; // and stop iterating over the matrix
                }
            }
            return normalizedName.toString();
        }
	}
	
	public String allPossiblePhonetic(String name) {		
        if (context == null) {
            context = ApplicationAdapter.getInstance().getApplicationContext();
        }
        if (tools == null) {
            tools = new ContactPinyinTools(context);
        }
        
        char[] nameChars = name.toCharArray();
		
        StringBuilder sb = new StringBuilder();
		sb.append("(");
		
		for (char nameChar : nameChars) {
			List<Character> samePhoneticList = tools.findAllPhonetic(nameChar);
			sb.append("[").append(StringUtils.join(samePhoneticList, "")).append("]");
		}
		
		return sb.append(")").toString();
	}

	
}
