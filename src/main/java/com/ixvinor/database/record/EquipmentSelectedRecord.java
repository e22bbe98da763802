/*
 * Holds a single selected equipment name as a record whose key is that name. Equality and hashing
 * treat a null name as INVALID, while ordering treats it as the text "null". The empty constructor
 * leaves the name null, so isValid and isValidPK both report false until it is set. to_JSON writes
 * a class-tagged object, and getPKWhereValues gives the name as the only key value.
 */
package com.ixvinor.database.record;

import com.ixvinor.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class EquipmentSelectedRecord extends Record implements Comparable<EquipmentSelectedRecord>{
	private static final String DEBUG_TAG = EquipmentSelectedRecord.class.getSimpleName();

	protected String Equipment_Name = null;

	/**
	 * Empty Constructor.
	 */
	public EquipmentSelectedRecord(){
		setName(EquipmentSelectedRecord.class.getSimpleName());
		invalidate();
	}

	
	/**
	 * Constructor with fields.
	 */
	public EquipmentSelectedRecord(
			String Equipment_Name
	){
		setName(EquipmentSelectedRecord.class.getSimpleName());
		
		this.Equipment_Name	=	Equipment_Name;
	}
	
	/**
	 * Equals method.
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof EquipmentSelectedRecord)){
			return false;
		}
		EquipmentSelectedRecord rec = (EquipmentSelectedRecord)o;
		// A null name here matches a name on the other record that holds the INVALID value, and
		// the reverse holds too. A non-matching type or a null argument returns false.
		String Equipment_Name1	=	Equipment_Name	==	null	?	INVALID	:	Equipment_Name;
		String Equipment_Name2	=	rec.getEquipment_Name()	==	null	?	INVALID	:	rec.getEquipment_Name();
		return 
				Equipment_Name1.equals(Equipment_Name2);
	}
	
	/**
	 * Hash method. A null name stands as INVALID, as in equals.
	 */
	@Override
	public int hashCode(){
		return (Equipment_Name == null ? INVALID : Equipment_Name).hashCode();
	}
	
	/**
	 * Comparable method.
	 */
	@Override
	public int compareTo(EquipmentSelectedRecord rec){
		int c;
		try{		
			// Null names compare as "null", so a null name sorts after "apple". A null rec throws
			// inside the try, gets logged, and yields -1.
			c = String.valueOf(getEquipment_Name()).compareTo(String.valueOf(rec.getEquipment_Name()));
			if(c != 0)
				return c;
		}catch(Exception e){
			Log.e(DEBUG_TAG,"Error with compareTo",e);
			c = -1;
		}
		// Holds 0 when the names are equal, or -1 after an exception.
		return c;
	}
	
	/**
	 * Invalidates record.
	 */
	@Override
	public void invalidate(){
		Equipment_Name = null;
	}
	
	public boolean isValidPK(){
		return (
			Equipment_Name != null
		);
	}
	
	@Override
	public boolean isValid(){
		return (
			Equipment_Name != null
		);
	}
	
	public String getEquipment_Name(){
		return this.Equipment_Name;
	}
	
	public void setEquipment_Name(String Equipment_Name){
		if(Equipment_Name == null){
			this.Equipment_Name = null;
		}else{
			this.Equipment_Name = Equipment_Name;
		}
	}
	
	public JSONObject to_JSON() {
		JSONObject json = new JSONObject();
		try {
			json.put(RECORD_TYPE, EquipmentSelectedRecord.class.getSimpleName());
			// The name key is omitted entirely when the name is null; only the type tag remains.
			if(Equipment_Name != null){
				json.put("Equipment_Name", Equipment_Name);
			}
		} catch (JSONException e) {
			Log.e(DEBUG_TAG,"Error with JSONException on to_JSON", e);	
		}
		return json;
	}

	@Override
	public String toString(){
		return "EquipmentSelectedRecord = \n" +
				"----- Equipment_Name"+":  [" +getEquipment_Name()+"]\n"+
				"";
	}

	@Override
	public String[] getPKWhereValues(){
		// A one-element array; a null name becomes the text "null".
		return new String[]{
			String.valueOf(getEquipment_Name())
		};
	}
}
