/*
 * Holds one exercise row, keyed by a numeric ID, with text details and a similarity sequence
 * number. INVALID_DBID marks an unset ID, and -1 marks an unset Similar_Sequence. isValid needs
 * every field set, while isValidPK needs only the ID. Equality checks every field, and hashing
 * uses only the ID, which stays consistent because equal records share their ID. Ordering goes
 * field by field, starting with the ID. Two static comparators sort by name or by type alone.
 * to_JSON writes the set fields other than ID.
 */
package com.ixvinor.database.record;

import com.ixvinor.util.Log;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExercisesRecord extends Record implements Comparable<ExercisesRecord>, Serializable{
	private static final String DEBUG_TAG = ExercisesRecord.class.getSimpleName();

	protected long ID					= INVALID_DBID;
	protected String Name				= null;
	protected String Description				= null;
	protected String Instruction				= null;
	protected String Hint				= null;
	protected String Type				= null;
	protected String Compound_Isolated				= null;
	protected String Skill_Level				= null;
	protected String Link				= null;
	protected int Similar_Sequence				= -1;

	/**
	 * Empty Constructor.
	 */
	public ExercisesRecord(){
		// The overridden setName stores into the Name field, so this sets Name to
		// "ExercisesRecord" and invalidate() then clears it to null.
		setName(ExercisesRecord.class.getSimpleName());
		invalidate();
	}

	
	/**
	 * Constructor with fields.
	 */
	public ExercisesRecord(
			long ID,String Name,String Description,String Instruction,String Hint,String Type,String Compound_Isolated,String Skill_Level,String Link,int Similar_Sequence
	){
		// Because setName writes Name, the class name set here is overwritten by the Name
		// assignment just below.
		setName(ExercisesRecord.class.getSimpleName());
		
		this.ID	=	ID;
		this.Name	=	Name;
		this.Description	=	Description;
		this.Instruction	=	Instruction;
		this.Hint	=	Hint;
		this.Type	=	Type;
		this.Compound_Isolated	=	Compound_Isolated;
		this.Skill_Level	=	Skill_Level;
		this.Link	=	Link;
		this.Similar_Sequence	=	Similar_Sequence;
	}
	
	/**
	 * Equals method.
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof ExercisesRecord)){
			return false;
		}
		ExercisesRecord rec = (ExercisesRecord)o;
		// Every text field is compared with nulls swapped for INVALID. ID and Similar_Sequence are
		// compared as plain numbers, so a null Name equals a Name holding the INVALID value.
		String Name1	=	Name	==	null	?	INVALID	:	Name;
		String Description1	=	Description	==	null	?	INVALID	:	Description;
		String Instruction1	=	Instruction	==	null	?	INVALID	:	Instruction;
		String Hint1	=	Hint	==	null	?	INVALID	:	Hint;
		String Type1	=	Type	==	null	?	INVALID	:	Type;
		String Compound_Isolated1	=	Compound_Isolated	==	null	?	INVALID	:	Compound_Isolated;
		String Skill_Level1	=	Skill_Level	==	null	?	INVALID	:	Skill_Level;
		String Link1	=	Link	==	null	?	INVALID	:	Link;
		String Name2	=	rec.getName()	==	null	?	INVALID	:	rec.getName();
		String Description2	=	rec.getDescription()	==	null	?	INVALID	:	rec.getDescription();
		String Instruction2	=	rec.getInstruction()	==	null	?	INVALID	:	rec.getInstruction();
		String Hint2	=	rec.getHint()	==	null	?	INVALID	:	rec.getHint();
		String Type2	=	rec.getType()	==	null	?	INVALID	:	rec.getType();
		String Compound_Isolated2	=	rec.getCompound_Isolated()	==	null	?	INVALID	:	rec.getCompound_Isolated();
		String Skill_Level2	=	rec.getSkill_Level()	==	null	?	INVALID	:	rec.getSkill_Level();
		String Link2	=	rec.getLink()	==	null	?	INVALID	:	rec.getLink();
		return 
				this.ID == rec.getID()
				&&
				Name1.equals(Name2)
				&&
				Description1.equals(Description2)
				&&
				Instruction1.equals(Instruction2)
				&&
				Hint1.equals(Hint2)
				&&
				Type1.equals(Type2)
				&&
				Compound_Isolated1.equals(Compound_Isolated2)
				&&
				Skill_Level1.equals(Skill_Level2)
				&&
				Link1.equals(Link2)
				&&
				Similar_Sequence == rec.getSimilar_Sequence();
	}
	
	/**
	 * Hash method. Equal records share their ID, so it alone gives the hash.
	 */
	@Override
	public int hashCode(){
		return Long.valueOf(ID).hashCode();
	}
	
	/**
	 * Comparable method.
	 */
	@Override
	public int compareTo(ExercisesRecord rec){
		int c;
		// A null rec throws on its first getter call; the exception is logged and the result is
		// -1.
		try{
			// Uses explicit comparisons rather than subtracting IDs, so large long values cannot
			// overflow into a wrong sign; IDs 3 and 7 give -1.
			c = getID() < rec.getID() ? -1 : getID() == rec.getID() ? 0 : 1;
			if(c != 0)
				return c;
			// Null text fields compare as "null"; for example, a null Name sorts after "Bench"
			// because 'n' follows 'B'.
			c = String.valueOf(getName()).compareTo(String.valueOf(rec.getName()));
			if(c != 0)
				return c;
			c = String.valueOf(getDescription()).compareTo(String.valueOf(rec.getDescription()));
			if(c != 0)
				return c;
			c = String.valueOf(getInstruction()).compareTo(String.valueOf(rec.getInstruction()));
			if(c != 0)
				return c;
			c = String.valueOf(getHint()).compareTo(String.valueOf(rec.getHint()));
			if(c != 0)
				return c;
			c = String.valueOf(getType()).compareTo(String.valueOf(rec.getType()));
			if(c != 0)
				return c;
			c = String.valueOf(getCompound_Isolated()).compareTo(String.valueOf(rec.getCompound_Isolated()));
			if(c != 0)
				return c;
			c = String.valueOf(getSkill_Level()).compareTo(String.valueOf(rec.getSkill_Level()));
			if(c != 0)
				return c;
			c = String.valueOf(getLink()).compareTo(String.valueOf(rec.getLink()));
			if(c != 0)
				return c;
			// Last tie-breaker; when every field matches, c reaches the return as 0.
			c = Integer.compare(getSimilar_Sequence(), rec.getSimilar_Sequence());
			if(c != 0)
				return c;
		}catch(Exception e){
			Log.e(DEBUG_TAG,"Error with compareTo",e);
			c = -1;
		}
		return c;
	}
	
	/**
	 * Invalidates record.
	 */
	@Override
	public void invalidate(){
		ID = INVALID_DBID;
		Name = null;
		Description = null;
		Instruction = null;
		Hint = null;
		Type = null;
		Compound_Isolated = null;
		Skill_Level = null;
		Link = null;
		// Matches the field initialisers, so an invalidated record and a fresh one look the same
		// to isValid and equals.
		Similar_Sequence = -1;
	}
	
	/**
	 * Only the ID is the key, so a record can have a valid key while isValid is still false
	 * because a text field is null.
	 */
	public boolean isValidPK(){
		return (
			ID != INVALID_DBID
		);
	}
	
	@Override
	public boolean isValid(){
		// An empty string passes these checks; only null text, the INVALID_DBID ID or a -1
		// sequence fails.
		return (
			ID != INVALID_DBID
			&&
			Name != null
			&&
			Description != null
			&&
			Instruction != null
			&&
			Hint != null
			&&
			Type != null
			&&
			Compound_Isolated != null
			&&
			Skill_Level != null
			&&
			Link != null
			&&
			Similar_Sequence != -1
		);
	}
	
	public long getID(){
		return this.ID;
	}
	
	@Override
	public String getName(){
		return this.Name;
	}
	
	public String getDescription(){
		return this.Description;
	}
	
	public String getInstruction(){
		return this.Instruction;
	}
	
	public String getHint(){
		return this.Hint;
	}
	
	public String getType(){
		return this.Type;
	}
	
	public String getCompound_Isolated(){
		return this.Compound_Isolated;
	}
	
	public String getSkill_Level(){
		return this.Skill_Level;
	}
	
	public String getLink(){
		return this.Link;
	}
	
	public int getSimilar_Sequence(){
		return this.Similar_Sequence;
	}
	
	public void setID(long ID){
		this.ID = ID;
	}
	
	/**
	 * Overrides the Record setter, so names passed to setName become the exercise name shown by
	 * getName and written by to_JSON.
	 */
	@Override
	public void setName(String Name){
		this.Name = Name;
	}
	
	public void setDescription(String Description){
		this.Description = Description;
	}
	
	public void setInstruction(String Instruction){
		this.Instruction = Instruction;
	}
	
	public void setHint(String Hint){
		this.Hint = Hint;
	}
	
	public void setType(String Type){
		this.Type = Type;
	}
	
	public void setCompound_Isolated(String Compound_Isolated){
		this.Compound_Isolated = Compound_Isolated;
	}
	
	public void setSkill_Level(String Skill_Level){
		this.Skill_Level = Skill_Level;
	}
	
	public void setLink(String Link){
		this.Link = Link;
	}
	
	public void setSimilar_Sequence(int Similar_Sequence){
		this.Similar_Sequence = Similar_Sequence;
	}
	
	public JSONObject to_JSON() {
		JSONObject json = new JSONObject();
		try {
			// ID is never written, and each null text field or a -1 Similar_Sequence is omitted. A
			// fresh record therefore gives only the type tag.
			json.put(RECORD_TYPE, ExercisesRecord.class.getSimpleName());
			if(Name != null){
				json.put("Name", Name);
			}
			if(Description != null){
				json.put("Description", Description);
			}
			if(Instruction != null){
				json.put("Instruction", Instruction);
			}
			if(Hint != null){
				json.put("Hint", Hint);
			}
			if(Type != null){
				json.put("Type", Type);
			}
			if(Compound_Isolated != null){
				json.put("Compound_Isolated", Compound_Isolated);
			}
			if(Skill_Level != null){
				json.put("Skill_Level", Skill_Level);
			}
			if(Link != null){
				json.put("Link", Link);
			}
			if(Similar_Sequence != -1){
				json.put("Similar_Sequence", Similar_Sequence);
			}
		} catch (JSONException e) {
			Log.e(DEBUG_TAG,"Error with JSONException on to_JSON", e);	
		}
		return json;
	}

	@Override
	public String toString(){
		return "ExercisesRecord = \n" +
				"----- ID"+":                 [" +getID()+"]\n"+
				"----- Name"+":               [" +getName()+"]\n"+
				"----- Description"+":        [" +getDescription()+"]\n"+
				"----- Instruction"+":        [" +getInstruction()+"]\n"+
				"----- Hint"+":               [" +getHint()+"]\n"+
				"----- Type"+":               [" +getType()+"]\n"+
				"----- Compound_Isolated"+":  [" +getCompound_Isolated()+"]\n"+
				"----- Skill_Level"+":        [" +getSkill_Level()+"]\n"+
				"----- Link"+":               [" +getLink()+"]\n"+
				"----- Similar_Sequence"+":   [" +getSimilar_Sequence()+"]\n"+
				"";
	}

	@Override
	public String[] getPKWhereValues(){
		// The ID as decimal text, for example 42 becomes "42"; an unset ID is sent as whatever
		// INVALID_DBID prints as.
		return new String[]{
			String.valueOf(getID())
		};
	}
	
	/**
	 * Orders by Name alone, so records with equal names compare as 0 whatever their IDs.
	 */
	public static final Comparator<ExercisesRecord> Name_ORDER =
			new Comparator<ExercisesRecord>(){
		    @Override
		    public int compare(ExercisesRecord a, ExercisesRecord b) {
		    	// Stays 0 when a or b is null, because the getter call throws and the catch leaves
		    	// r unchanged; null records therefore compare as equal to anything.
		    	int r = 0;
		    	try{		//no need to check nulls
		    		r = String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
		    	}catch(Exception e){
		    		Log.e(DEBUG_TAG,"Error with sort Name_ORDER",e);
		    	}
		    	return r;
		    }
	};
	
	/**
	 * Same scheme as Name_ORDER, keyed on Type; a null Type sorts as "null".
	 */
	public static final Comparator<ExercisesRecord> Type_ORDER =
			new Comparator<ExercisesRecord>(){
		    @Override
		    public int compare(ExercisesRecord a, ExercisesRecord b) {
		    	int r = 0;
		    	try{		//no need to check nulls
		    		r = String.valueOf(a.getType()).compareTo(String.valueOf(b.getType()));
		    	}catch(Exception e){
		    		Log.e(DEBUG_TAG,"Error with sort Type_ORDER",e);
		    	}
		    	return r;
		    }
	};
}
