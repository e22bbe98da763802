/*
 * Holds one pairing of an equipment name with an exercise name, and both names together form its
 * key. Equality, hashing and ordering all use the same two fields in the same order. A null name
 * counts as INVALID for equality and hashing, and as the text "null" for ordering. The empty
 * constructor leaves both names null, so the record has neither a valid key nor valid data until
 * both setters run. to_JSON and getPKWhereValues turn the fields into a tagged JSON object or an
 * array of key strings.
 */
package com.ixvinor.database.record;

import com.ixvinor.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class EquipmentAssocRecord extends Record implements Comparable<EquipmentAssocRecord>{
	private static final String DEBUG_TAG = EquipmentAssocRecord.class.getSimpleName();

	protected String Equipment_Name = null;
	protected String Exercise_Name = null;

	/**
	 * Empty Constructor.
	 */
	public EquipmentAssocRecord(){
		setName(EquipmentAssocRecord.class.getSimpleName());
		invalidate();
	}

	
	/**
	 * Constructor with fields.
	 */
	public EquipmentAssocRecord(
			String Equipment_Name,String Exercise_Name
	){
		setName(EquipmentAssocRecord.class.getSimpleName());
		
		this.Equipment_Name	=	Equipment_Name;
		this.Exercise_Name	=	Exercise_Name;
	}
	
	/**
	 * Equals method.
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof EquipmentAssocRecord)){
			return false;
		}
		EquipmentAssocRecord rec = (EquipmentAssocRecord)o;
		// Nulls are swapped for INVALID before comparing, so a null name equals a name that holds
		// the INVALID value. A null argument fails the instanceof test and gives false.
		String Equipment_Name1	=	Equipment_Name	==	null	?	INVALID	:	Equipment_Name;
		String Exercise_Name1	=	Exercise_Name	==	null	?	INVALID	:	Exercise_Name;
		String Equipment_Name2	=	rec.getEquipment_Name()	==	null	?	INVALID	:	rec.getEquipment_Name();
		String Exercise_Name2	=	rec.getExercise_Name()	==	null	?	INVALID	:	rec.getExercise_Name();
		return 
				Equipment_Name1.equals(Equipment_Name2)
				&&
				Exercise_Name1.equals(Exercise_Name2);
	}
	
	/**
	 * Hash method. Nulls stand as INVALID, as in equals.
	 */
	@Override
	public int hashCode(){
		return 31 * (Equipment_Name == null ? INVALID : Equipment_Name).hashCode()
				+ (Exercise_Name == null ? INVALID : Exercise_Name).hashCode();
	}
	
	/**
	 * Comparable method.
	 */
	@Override
	public int compareTo(EquipmentAssocRecord rec){
		int c;
		// String.valueOf turns a null name into "null". A null name therefore sorts against
		// "apple" as "null" does and lands after it. If rec is null, the getter call throws, the
		// exception is caught, and the result is -1.
		try{		
			c = String.valueOf(getEquipment_Name()).compareTo(String.valueOf(rec.getEquipment_Name()));
			if(c != 0)
				return c;
			c = String.valueOf(getExercise_Name()).compareTo(String.valueOf(rec.getExercise_Name()));
			if(c != 0)
				return c;
		}catch(Exception e){
			Log.e(DEBUG_TAG,"Error with compareTo",e);
			c = -1;
		}
		// Reached with 0 when both names match, or with -1 after an exception.
		return c;
	}
	
	/**
	 * Invalidates record.
	 */
	@Override
	public void invalidate(){
		Equipment_Name = null;
		Exercise_Name = null;
	}
	
	/**
	 * Both names make up the key, so this currently gives the same answer as isValid.
	 */
	public boolean isValidPK(){
		return (
			Equipment_Name != null
			&&
			Exercise_Name != null
		);
	}
	
	@Override
	public boolean isValid(){
		return (
			Equipment_Name != null
			&&
			Exercise_Name != null
		);
	}
	
	public String getEquipment_Name(){
		return this.Equipment_Name;
	}
	
	public String getExercise_Name(){
		return this.Exercise_Name;
	}
	
	public void setEquipment_Name(String Equipment_Name){
		if(Equipment_Name == null){
			this.Equipment_Name = null;
		}else{
			this.Equipment_Name = Equipment_Name;
		}
	}
	
	public void setExercise_Name(String Exercise_Name){
		if(Exercise_Name == null){
			this.Exercise_Name = null;
		}else{
			this.Exercise_Name = Exercise_Name;
		}
	}
	
	/**
	 * RECORD_TYPE tags the object with the class name, and null names are left out rather than
	 * written as JSON null.
	 */
	public JSONObject to_JSON() {
		JSONObject json = new JSONObject();
		try {
			json.put(RECORD_TYPE, EquipmentAssocRecord.class.getSimpleName());
			if(Equipment_Name != null){
				json.put("Equipment_Name", Equipment_Name);
			}
			if(Exercise_Name != null){
				json.put("Exercise_Name", Exercise_Name);
			}
		} catch (JSONException e) {
			Log.e(DEBUG_TAG,"Error with JSONException on to_JSON", e);	
		}
		return json;
	}

	@Override
	public String toString(){
		return "EquipmentAssocRecord = \n" +
				"----- Equipment_Name"+":  [" +getEquipment_Name()+"]\n"+
				"----- Exercise_Name"+":   [" +getExercise_Name()+"]\n"+
				"";
	}

	@Override
	public String[] getPKWhereValues(){
		// Key values come in the order equipment then exercise; a null name is sent as the text
		// "null".
		return new String[]{
			String.valueOf(getEquipment_Name()),
			String.valueOf(getExercise_Name())
		};
	}
}
