/*
 * Holds one selected skill level as a record whose single field, Skill_Level, is also its primary
 * key. Equality and hashing treat a null level as INVALID, while both orderings compare
 * String.valueOf of the level, so a null level sorts as the text "null". A record is valid only
 * when the level is set. to_JSON and getPKWhereValues expose the level for serialization and the
 * key match.
 */
package com.ixvinor.database.record;

import com.ixvinor.util.Log;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkillLevelSelcetedRecord extends Record implements
		Comparable<SkillLevelSelcetedRecord> {

	private static final String DEBUG_TAG = SkillLevelSelcetedRecord.class
			.getSimpleName();

	protected String Skill_Level;


	/* sort orders */
	public static final Comparator<SkillLevelSelcetedRecord> Skill_Level_ORDER = new Comparator<SkillLevelSelcetedRecord>() {
		@Override
		public int compare(SkillLevelSelcetedRecord one,
				SkillLevelSelcetedRecord another) {
			// Stays 0 when the comparison throws, for example on a null record, so a failing pair
			// is logged and ranked as equal.
			int ret = 0;
        	try {
			String str1 = String.valueOf(one.getSkill_Level());
			String str2 = String.valueOf(another.getSkill_Level());
			ret = str1.compareTo(str2);
			} catch(Exception e){
		      Log.e(DEBUG_TAG, "Error with sort Skill_Level_ORDER", e);
		    }
		    return ret;
		}
	};

	/*
	 * *************************** * getter and setter methods *
	 **************************** */
	public String getSkill_Level() {
		return Skill_Level;
	}

	public void setSkill_Level(String value) {
		if (value == null) {
			this.Skill_Level = null;
		} else {
			this.Skill_Level = value;
		}
	}

	/*
	 * ********************************************** * Basic Constructors
	 * ********************************************
	 */
	public SkillLevelSelcetedRecord() {
		super();
		this.setName(SkillLevelSelcetedRecord.class.getSimpleName());
		// Clears the level, so a record built this way fails isValidPK until setSkill_Level is
		// called.
		invalidate();
	}

	public SkillLevelSelcetedRecord(String Skill_Level) {
		super();
		this.setName(SkillLevelSelcetedRecord.class.getSimpleName());
		// Skips invalidate and stores the argument directly, so passing null gives an invalid
		// record.
		this.Skill_Level = Skill_Level;
	}

	/*
	 * ********************************************** * Basic methods
	 * ********************************************
	 */
	@Override
	public boolean equals(Object another) {
		if (another instanceof SkillLevelSelcetedRecord) {
			SkillLevelSelcetedRecord value = (SkillLevelSelcetedRecord) another;

			String keyA = Skill_Level;
			String keyB = value.getSkill_Level();
			if (keyA == null) {
				// Mapping null to INVALID on both sides makes two null-level records equal, which
				// matches hashCode.
				keyA = INVALID;
			}
			if (keyB == null) {
				keyB = INVALID;
			}
			if (keyA.equals(keyB)) {
				return true;
			}

		}

		return false;
	}

	/**
	 * A null level stands as INVALID, as in equals.
	 */
	@Override
	public int hashCode() {
		return (Skill_Level == null ? INVALID : Skill_Level).hashCode();
	}

	/**
	 * Orders records by Skill_Level; a null level counts as the text "null".
	 * 
	 * @param another value
	 */
	@Override
	public int compareTo(SkillLevelSelcetedRecord another) {
		// If another is null, the call below throws and this initial -1 is returned, ranking this
		// record first.
		int ret = -1;
        try {
		ret = String.valueOf(getSkill_Level()).compareTo(String.valueOf(another.getSkill_Level()));
		if(ret != 0){
			return ret;
		}
		} catch(Exception e){
		      Log.e(DEBUG_TAG, "Error with compareTo", e);
		}
	    return ret;
		}

	@Override
	public void invalidate() {
		Skill_Level = null;
	}

	public boolean isValidPK() {
		boolean ret = true;


		if (Skill_Level == null) {
			ret = false;
		} 

        return ret;
	}
	
	@Override
	public boolean isValid() {
		return isValidPK();
	}

	public JSONObject to_JSON() {
		JSONObject ret = new JSONObject();

		try {
			ret.put(RECORD_TYPE, SkillLevelSelcetedRecord.class.getSimpleName());

			// A null level is left out of the JSON rather than written as a null value.
			if(Skill_Level != null){
				ret.put("Skill_Level", Skill_Level);
			}

		} catch (final JSONException e) {
			Log.e(DEBUG_TAG, "Error with JSONException on to_JSON", e);
		}

		return ret;
	}

	@Override
	public String toString() {
		String ret = "";
		ret += "SkillLevelSelcetedRecord = " + "\n";
		ret += "----- Skill_Level: " + " [" + getSkill_Level() + "]" + "\n";	
		return ret;
	}

	@Override
	public String[] getPKWhereValues() {
		// String.valueOf turns a null level into the text "null", so the where value itself is
		// never null.
		String[] ret = { String.valueOf(getSkill_Level()) };
		return ret;
	}

}
