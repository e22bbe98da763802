package com.ixvinor.database.record;

import com.ixvinor.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/****************************************************************
 * Defines a single secondary muscle to exercise association record.
 * 
 *****************************************************************/
public final class SecondaryAssocRecord extends Record implements Comparable<SecondaryAssocRecord>
{

	/** Used for debugging */
    private static final String TAG = SecondaryAssocRecord.class.getSimpleName();
    
    /** BEGIN Fields **/
    protected String Muscle_Name = null;
    protected String Exercise_Name = null;
    protected String GroupName = null;
    /** END Fields **/
	
    /**
     * Default Record Constructor.
     */
	public SecondaryAssocRecord()
	{
		// This class does not override setName, so this labels the Record itself with the class
		// name. invalidate() leaves that label alone.
		super.setName(SecondaryAssocRecord.class.getSimpleName());
		
		invalidate();
	}
	
	/**
     * Overloaded Record Constructor.
     */
	public SecondaryAssocRecord(String Muscle_Name, String Exercise_Name, String GroupName)
	{
		super.setName(SecondaryAssocRecord.class.getSimpleName());
		
		this.Muscle_Name = Muscle_Name;
		this.Exercise_Name = Exercise_Name;
		this.GroupName = GroupName;
	}
	
	/**
     * Determines if two records are the same.
     */
	@Override
	public boolean equals(Object o)
	{
		String cursorMuscle_Name = null;
		String cursorExercise_Name = null;
		String cursorGroupName = null;
		String externalRecordMuscle_Name = null;
		String externalRecordExercise_Name = null;
		String externalRecordGroupName = null;

		if(!(o instanceof SecondaryAssocRecord))
		{
			return false;
		}

		SecondaryAssocRecord externalRecord = (SecondaryAssocRecord)o;

		// Nulls become Record.INVALID, so two unset fields match. A null also matches a field
		// holding that exact text.
		cursorMuscle_Name = Muscle_Name == null ? Record.INVALID : Muscle_Name;
		cursorExercise_Name = Exercise_Name == null ? Record.INVALID : Exercise_Name;
		cursorGroupName = GroupName == null ? Record.INVALID : GroupName;
		externalRecordMuscle_Name = externalRecord.getMuscle_Name() == null ? Record.INVALID :
				                        externalRecord.getMuscle_Name();
		externalRecordExercise_Name = externalRecord.getExercise_Name() == null ? Record.INVALID :
                				          externalRecord.getExercise_Name();
		externalRecordGroupName = externalRecord.getGroupName() == null ? Record.INVALID :
				                      externalRecord.getGroupName();

		// All three fields decide equality, including GroupName, which isValidPK does not use.
		return (cursorMuscle_Name.equals(externalRecordMuscle_Name) &&
				cursorExercise_Name.equals(externalRecordExercise_Name) &&
				cursorGroupName.equals(externalRecordGroupName));
	}
	
	/**
     * Hashes the key fields, with nulls standing as Record.INVALID as in equals.
     */
	@Override
	public int hashCode()
	{
		return 31 * (Muscle_Name == null ? Record.INVALID : Muscle_Name).hashCode() +
				(Exercise_Name == null ? Record.INVALID : Exercise_Name).hashCode();
	}
	
	/**
     * Function used for internal sorting and equality.
     */
	@Override
	public int compareTo(SecondaryAssocRecord comp)
	{
		// -1 is also what the catch returns when comp is null.
		int result = -1;
		String thisMuscle_Name = null;
		String compMuscle_Name = null;
		int muscle_nameresult = 0;
		String thisExercise_Name = null;
		String compExercise_Name = null;
		int exercise_nameresult = 0;
		String thisGroupName = null;
		String compGroupName = null;
		int groupNameresult = 0;

		try
		{
			thisMuscle_Name = this.getMuscle_Name();
			compMuscle_Name = comp.getMuscle_Name();

			// Order is Muscle_Name, then Exercise_Name, then GroupName. String.valueOf turns a null
			// into the text "null".
			muscle_nameresult = String.valueOf(thisMuscle_Name).compareTo(String.valueOf(compMuscle_Name));

			result = muscle_nameresult;
			if(result == 0)
			{
				thisExercise_Name = this.getExercise_Name();
				compExercise_Name = comp.getExercise_Name();

				exercise_nameresult = String.valueOf(thisExercise_Name).compareTo(String.valueOf(compExercise_Name));

				result = exercise_nameresult;
				if(result == 0)
				{
					thisGroupName = this.getGroupName();
					compGroupName = comp.getGroupName();

					groupNameresult = String.valueOf(thisGroupName).compareTo(String.valueOf(compGroupName));

					result = groupNameresult;
				}
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "Error with compareTo", e);
			// Also reached when comp itself is null.
			result = -1;
		}

		return result;
	}
	
	/**
     * Used to invalidate a Record.
     */
	@Override
	public void invalidate()
	{
		this.Muscle_Name = null;
		this.Exercise_Name = null;
		this.GroupName = null;
	}
	
	/**
     * Used to determine if the Primary Key has been set.
     */
	public boolean isValidPK()
	{
		// The key is the muscle and exercise pair; GroupName is not needed here.
		return this.Muscle_Name != null &&
			   this.Exercise_Name != null;
	}
	
	/**
     * Used to determine if the Record is valid.
     */
	@Override
	public boolean isValid()
	{
		// Unlike isValidPK, a valid record also needs GroupName.
		return this.Muscle_Name != null &&
			   this.Exercise_Name != null &&
			   this.GroupName != null;
	}
	
	/** BEGIN Getters **/
	public String getMuscle_Name()
	{
		return this.Muscle_Name;
	}
	
	public String getExercise_Name()
	{
		return this.Exercise_Name;
	}
	
	public String getGroupName()
	{
		return this.GroupName;
	}
	/** END Getters **/
	
	/** BEGIN Setters **/
	public void setMuscle_Name(String Muscle_Name)
	{
		if(Muscle_Name == null)
		{
			this.Muscle_Name = null;
		}
		else
		{
			this.Muscle_Name = Muscle_Name;
		}
	}
	
	public void setExercise_Name(String Exercise_Name)
	{
		if(Exercise_Name == null)
		{
			this.Exercise_Name = null;
		}
		else
		{
			this.Exercise_Name = Exercise_Name;
		}
	}
	
	public void setGroupName(String GroupName)
	{
		if(GroupName == null)
		{
			this.GroupName = null;
		}
		else
		{
			this.GroupName = GroupName;
		}
	}
	/** END Setters **/
	
	/**
	 * Converts this record into a JSONObject.
	 */
	public JSONObject to_JSON()
	{
		JSONObject json = new JSONObject();
		
		try
		{
			json.put(RECORD_TYPE, SecondaryAssocRecord.class.getSimpleName());
			// Null fields are left out of the object rather than written as JSON null.
			if(this.Muscle_Name != null) { json.put("Muscle_Name", this.Muscle_Name); }
			if(this.Exercise_Name != null) { json.put("Exercise_Name", this.Exercise_Name); }
			if(this.GroupName != null) { json.put("GroupName", this.GroupName); }
		}
		catch(JSONException e)
		{
			// On failure the partly filled object is still returned.
			Log.e(TAG, "Error with JSONException on to_JSON", e);
		}
		
		return json;
	}
	
	/**
     * toString value of Record.
     */
	@Override
	public String toString()
	{
		String s = "SecondaryAssocRecord = \n";
		s += "----- Muscle_Name:    [" + this.getMuscle_Name() + "]\n";
		s += "----- Exercise_Name:  [" + this.getExercise_Name() + "]\n";
		s += "----- GroupName:      [" + this.getGroupName() + "]\n";

		return s;
	}
	
	/**
     * Returns string array of Where values for the Primary Key(s).
     */
	@Override
	public String[] getPKWhereValues()
	{
		// Muscle name comes first and exercise name second, so callers binding these must use that
		// order. An unset name becomes the text "null".
		return new String[] { String.valueOf(this.getMuscle_Name()),
				              String.valueOf(this.getExercise_Name()) };
	}
	
}
