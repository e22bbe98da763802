/*
 * Holds one muscle row (a numeric ID, five text fields and image bytes) and gives it equality,
 * ordering, validity checks, JSON and text forms, and primary-key values for a WHERE clause. The
 * default constructor leaves every field cleared, so callers fill it through the setters, while
 * the full constructor stores its arguments as given. equals and compareTo look at the same seven
 * values, and both treat a null text field or image as the value of Record.INVALID. The two static
 * comparators sort by a single text field, while compareTo gives a full ordering that starts with
 * the ID.
 */
package com.ixvinor.database.record;

import com.ixvinor.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/****************************************************************
 * Defines a single muscle record.
 * 
 *****************************************************************/
public final class MusclesRecord extends Record implements Comparable<MusclesRecord>
{

	/** Used for debugging */
    private static final String TAG = MusclesRecord.class.getSimpleName();
    
    /** BEGIN Fields **/
    protected long ID = INVALID_DBID;
    protected String GroupName = null;
    protected String Name = null;
    protected String Anatomical_Name = null;
    protected String Description = null;
    protected String Tendon = null;
    /**
     * Kept as the caller's array and handed back by getImage without a copy, so changing that
     * array changes this record.
     */
    protected byte[] Image = null;
    /** END Fields **/
    
    /** BEGIN Comparator ORDER METHODS **/
    public static final Comparator<MusclesRecord> Name_ORDER =
        new Comparator<MusclesRecord>()
        {
            // Sorts by Name alone; for example "Biceps" against "Triceps" gives a negative result
            // because 'B' comes before 'T'.
            public int compare(MusclesRecord comp1, MusclesRecord comp2)
            {
                int result = 0;

                try
                {
                	// String.valueOf turns a null name into the text "null", so a record without a
                	// name sorts as if it were named "null".
                	result = String.valueOf(comp1.getName()).
                			compareTo(String.valueOf(comp2.getName()));
                }
                catch(Exception e)
                {
                    // A null record argument ends up here, and the pair is then treated as equal
                    // rather than the sort failing.
                    Log.e(TAG, "Error with sort Name_ORDER", e);
                    result = 0;
                }
                
                return result;
            }
            
        };

    public static final Comparator<MusclesRecord> Anatomical_Name_ORDER =
        new Comparator<MusclesRecord>()
        {
            // Same as Name_ORDER but keyed on Anatomical_Name, including the "null" text for a
            // missing value and 0 on an exception.
            public int compare(MusclesRecord comp1, MusclesRecord comp2)
            {
                int result = 0;

                try
                {
                	result = String.valueOf(comp1.getAnatomical_Name()).
                			compareTo(String.valueOf(comp2.getAnatomical_Name()));
                }
                catch(Exception e)
                {
                    Log.e(TAG, "Error with sort Anatomical_Name_ORDER", e);
                    result = 0;
                }
                
                return result;
            }
            
        };
    /** END Comparator ORDER METHODS **/	
	
    /**
     * Default Record Constructor.
     */
	public MusclesRecord()
	{
		setName(MusclesRecord.class.getSimpleName());
		
		// Clears every field and sets ID to INVALID_DBID, so a default-built record is invalid until
		// its ID and all fields are set.
		invalidate();
	}
	
	/**
     * Overloaded Record Constructor.
     */
	public MusclesRecord(long ID, String GroupName, String Name, String Anatomical_Name, String Description,
					     String Tendon, byte[] Image)
	{
		setName(MusclesRecord.class.getSimpleName());
		
		this.ID = ID;
		this.GroupName = GroupName;
		this.Name = Name;
		this.Anatomical_Name = Anatomical_Name;
		this.Description = Description;
		this.Tendon = Tendon;
		this.Image = Image;
	}
	
	/**
     * Determines if two records are the same.
     */
	@Override
	public boolean equals(Object o)
	{
		String cursorGroupName = null;
		String cursorName = null;
		String cursorAnatomical_Name = null;
		String cursorDescription = null;
		String cursorTendon = null;
		byte[] cursorImage = null;
		String externalRecordGroupName = null;
		String externalRecordName = null;
		String externalRecordAnatomical_Name = null;
		String externalRecordDescription = null;
		String externalRecordTendon = null;
		byte[] externalRecordImage = null;

		if(!(o instanceof MusclesRecord))
		{
			return false;
		}

		MusclesRecord externalRecord = (MusclesRecord)o;

		// A null field becomes Record.INVALID before comparing, so two nulls match, and a null
		// also matches a field that holds that same text.
		cursorGroupName = GroupName == null ? Record.INVALID : GroupName;
		cursorName = Name == null ? Record.INVALID : Name;
		cursorAnatomical_Name = Anatomical_Name == null ? Record.INVALID : Anatomical_Name;
		cursorDescription = Description == null ? Record.INVALID : Description;
		cursorTendon = Tendon == null ? Record.INVALID : Tendon;
		cursorImage = Image == null ? Record.INVALID.getBytes() : Image;
		externalRecordGroupName = externalRecord.getGroupName() == null ? Record.INVALID :
				                      externalRecord.getGroupName();
		externalRecordName = externalRecord.getName() == null ? Record.INVALID :
                				 externalRecord.getName();
		externalRecordAnatomical_Name = externalRecord.getAnatomical_Name() == null ? Record.INVALID :
				                            externalRecord.getAnatomical_Name();
		externalRecordDescription = externalRecord.getDescription() == null ? Record.INVALID :
				                        externalRecord.getDescription();
		externalRecordTendon = externalRecord.getTendon() == null ? Record.INVALID :
				                   externalRecord.getTendon();
		externalRecordImage = externalRecord.getImage() == null ? Record.INVALID.getBytes() :
				                  externalRecord.getImage();

		// Strings are compared by content and the image by Arrays.equals, which checks length and
		// every byte rather than array identity.
		return (this.ID == externalRecord.getID() &&
				cursorGroupName.equals(externalRecordGroupName) &&
				cursorName.equals(externalRecordName) &&
				cursorAnatomical_Name.equals(externalRecordAnatomical_Name) &&
				cursorDescription.equals(externalRecordDescription) &&
				cursorTendon.equals(externalRecordTendon) &&
				Arrays.equals(cursorImage, externalRecordImage));
	}
	
	/**
     * Equal records share their ID, so it alone gives the hash.
     */
	@Override
	public int hashCode()
	{
		return Long.valueOf(this.ID).hashCode();
	}
	
	/**
     * Function used for internal sorting and equality.
     */
	@Override
	public int compareTo(MusclesRecord comp)
	{
		// Starts at -1, the same value the catch below returns when comp is null.
		int result = -1;
		long thisID = 0;
		long compID = 0;
		int idresult = 0;
		String thisGroupName = null;
		String compGroupName = null;
		int groupNameresult = 0;
		String thisName = null;
		String compName = null;
		int nameresult = 0;
		String thisAnatomical_Name = null;
		String compAnatomical_Name = null;
		int anatomical_nameresult = 0;
		String thisDescription = null;
		String compDescription = null;
		int descriptionresult = 0;
		String thisTendon = null;
		String compTendon = null;
		int tendonresult = 0;
		byte[] thisImage = null;
		byte[] compImage = null;
		int imageresult = 0;

		try
		{
			thisID = this.getID();
			compID = comp.getID();

			// The IDs are compared with explicit tests rather than subtraction, so two far-apart
			// long values cannot overflow; for example IDs 3 and 7 give -1 without reading any
			// other field.
			idresult = thisID < compID ? -1 :
					   thisID == compID ? 0 : 1;

			result = idresult;
			// Each later field is read only when all earlier fields tie, so the order is ID,
			// GroupName, Name, Anatomical_Name, Description, Tendon, then Image.
			if(result == 0)
			{
				thisGroupName = this.getGroupName();
				compGroupName = comp.getGroupName();

				// As in the comparators above, String.valueOf turns a null into the text "null".
				groupNameresult = String.valueOf(thisGroupName).compareTo(String.valueOf(compGroupName));

				result = groupNameresult;
				if(result == 0)
				{
					thisName = this.getName();
					compName = comp.getName();

					nameresult = String.valueOf(thisName).compareTo(String.valueOf(compName));

					result = nameresult;
					if(result == 0)
					{
						thisAnatomical_Name = this.getAnatomical_Name();
						compAnatomical_Name = comp.getAnatomical_Name();

						anatomical_nameresult = String.valueOf(thisAnatomical_Name).compareTo(String.valueOf(compAnatomical_Name));

						result = anatomical_nameresult;
						if(result == 0)
						{
							thisDescription = this.getDescription();
							compDescription = comp.getDescription();

							descriptionresult = String.valueOf(thisDescription).compareTo(String.valueOf(compDescription));

							result = descriptionresult;
							if(result == 0)
							{
								thisTendon = this.getTendon();
								compTendon = comp.getTendon();

								tendonresult = String.valueOf(thisTendon).compareTo(String.valueOf(compTendon));

								result = tendonresult;
								if(result == 0)
								{
									thisImage = this.getImage();
									compImage = comp.getImage();

									// Images are ordered byte by byte; a null image counts as the bytes
									// of Record.INVALID, as in equals.
									imageresult = ByteBuffer.wrap(thisImage == null ? Record.INVALID.getBytes() : thisImage)
											.compareTo(ByteBuffer.wrap(compImage == null ? Record.INVALID.getBytes() : compImage));

									result = imageresult;
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Reached when comp is null, so a null argument always sorts after this record.
			Log.e(TAG, "Error with compareTo", e);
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
		this.ID = INVALID_DBID;
		this.GroupName = null;
		this.Name = null;
		this.Anatomical_Name = null;
		this.Description = null;
		this.Tendon = null;
		this.Image = null;
	}
	
	/**
     * Used to determine if the Primary Key has been set.
     */
	public boolean isValidPK()
	{
		// Only the ID matters here, so a record can have a usable key while its text fields and
		// image are still null.
		return this.ID != INVALID_DBID;
	}
	
	/**
     * Used to determine if the Record is valid.
     */
	@Override
	public boolean isValid()
	{
		// Requires every field, so a record built by the default constructor stays invalid until
		// the ID and all six other fields are set.
		return this.ID != INVALID_DBID &&
			   this.GroupName != null &&
			   this.Name != null &&
			   this.Anatomical_Name != null &&
			   this.Description != null &&
			   this.Tendon != null &&
			   this.Image != null;
	}
	
	/** BEGIN Getters **/
	public long getID()
	{
		return this.ID;
	}
	
	public String getGroupName()
	{
		return this.GroupName;
	}
	
	/**
	 * Overrides Record.getName, so callers going through the base type get this record's Name
	 * field rather than the base name field.
	 */
	@Override
	public String getName()
	{
		return this.Name;
	}
	
	public String getAnatomical_Name()
	{
		return this.Anatomical_Name;
	}
	
	public String getDescription()
	{
		return this.Description;
	}
	
	public String getTendon()
	{
		return this.Tendon;
	}
	
	public byte[] getImage()
	{
		return this.Image;
	}
	/** END Getters **/
	
	/** BEGIN Setters **/
	public void setID(long ID)
	{
		this.ID = ID;
	}
	
	public void setGroupName(String GroupName)
	{
		// A null is stored as given, which makes isValid return false until the group name is set
		// again.
		if(GroupName == null)
		{
			this.GroupName = null;
		}
		else
		{
			this.GroupName = GroupName;
		}
	}
	
	/**
	 * Overrides Record.setName, so every call, including the ones in the constructors, writes the
	 * Name field compared and serialized here.
	 */
	@Override
	public void setName(String Name)
	{
		if(Name == null)
		{
			this.Name = null;
		}
		else
		{
			this.Name = Name;
		}
	}
	
	public void setAnatomical_Name(String Anatomical_Name)
	{
		if(Anatomical_Name == null)
		{
			this.Anatomical_Name = null;
		}
		else
		{
			this.Anatomical_Name = Anatomical_Name;
		}
	}
	
	public void setDescription(String Description)
	{
		if(Description == null)
		{
			this.Description = null;
		}
		else
		{
			this.Description = Description;
		}
	}
	
	public void setTendon(String Tendon)
	{
		if(Tendon == null)
		{
			this.Tendon = null;
		}
		else
		{
			this.Tendon = Tendon;
		}
	}
	
	public void setImage(byte[] Image)
	{
		// Stores the array reference itself; a null here counts as the bytes of Record.INVALID in
		// equals and compareTo.
		this.Image = Image;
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
			// The RECORD_TYPE key holds the class's simple name, so a reader can tell which record
			// type the object came from.
			json.put(RECORD_TYPE, MusclesRecord.class.getSimpleName());
			// Null fields are left out of the object instead of being written as JSON null, and
			// the ID is never written.
			if(this.GroupName != null) { json.put("GroupName", this.GroupName); }
			if(this.Name != null) { json.put("Name", this.Name); }
			if(this.Anatomical_Name != null) { json.put("Anatomical_Name", this.Anatomical_Name); }
			if(this.Description != null) { json.put("Description", this.Description); }
			if(this.Tendon != null) { json.put("Tendon", this.Tendon); }
			if(this.Image != null) { json.put("Image", this.Image); }
		}
		catch(JSONException e)
		{
			// On a JSONException the object is still returned, holding only the keys added before
			// the failure.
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
		String s = "MusclesRecord = \n";
		s += "----- ID:               [" + this.getID() + "]\n";
		s += "----- GroupName:        [" + this.getGroupName() + "]\n";
		s += "----- Name:             [" + this.getName() + "]\n";
		s += "----- Anatomical_Name:  [" + this.getAnatomical_Name() + "]\n";
		s += "----- Description:      [" + this.getDescription() + "]\n";
		s += "----- Tendon:           [" + this.getTendon() + "]\n";
		// Joining a byte array to a string prints its type and identity hash rather than its
		// contents.
		s += "----- Image:            [" + this.getImage() + "]\n";

		return s;
	}
	
	/**
     * Returns string array of Where values for the Primary Key(s).
     */
	@Override
	public String[] getPKWhereValues()
	{
		// The key is the ID alone as decimal text; for example ID 42 gives { "42" }, and an unset
		// ID gives { "-1" } from INVALID_DBID.
		return new String[] { String.valueOf(this.getID()) };
	}
	
}
