/*
 * Shows a workout settings dialog whose number pickers, skill level boxes and equipment boxes are
 * filled from shared preferences and two database tables, and writes them back when Save is
 * pressed. onCreateDialog builds the whole view and loads the stored values. It then attaches
 * listeners that keep at least one skill level checked, hide the equipment options while the
 * switch is off, and lock every equipment box while the all box is checked. The save handler
 * writes the three counts and two equipment flags to preferences, syncs the skill and equipment
 * selection tables through the two update methods, applies the preferences and dismisses the
 * dialog. Equipment boxes are created at runtime in the order of the option list, and saving
 * relies on that index match.
 */
package com.ixvinor.randoworkout.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.ixvinor.database.DBHelperRead;
import com.ixvinor.database.DBHelperWrite;
import com.ixvinor.database.record.EquipmentSelectedRecord;
import com.ixvinor.database.record.SkillLevelSelcetedRecord;
import com.ixvinor.database.table.EquipmentAssocTable;
import com.ixvinor.database.table.EquipmentSelectedTable;
import com.ixvinor.database.table.SkillLevelSelcetedTable;
import com.ixvinor.randoworkout.R;
import com.ixvinor.util.Log;

import java.util.ArrayList;

public class DialogWorkoutSettings extends DialogFragment {

    private static final String DEBUG_TAG = DialogWorkoutSettings.class.getSimpleName();
    /**
     * Stays null after the no-argument constructor until onCreateDialog assigns it, so nothing may
     * use it before the dialog is built.
     */
    private Activity activity = null;
    /**
     * Always this fragment; the save listener reaches the update methods and dismiss through it.
     */
    private DialogWorkoutSettings dialogWorkoutSettings = null;
    private NumberPicker numberOfExercisesNumberPicker = null;
    private NumberPicker numberOfSetsNumberPicker = null;
    private NumberPicker numberOfRepsNumberPicker = null;
    private CheckBox skillBeginnerCheckbox = null;
    private CheckBox skillIntermediateCheckbox = null;
    private CheckBox skillAdvancedCheckbox = null;
    private SwitchCompat equipmentSwitch = null;
    private LinearLayout equipmentOptionsLinearLayout = null;
    /**
     * While checked, every generated equipment box is forced to checked and disabled.
     */
    private CheckBox equipmentAllCheckBox = null;
    /**
     * Receives the equipment boxes created in onCreateDialog, one per distinct option.
     */
    private GridLayout equipmentGridlayout = null;


    /**
     * The hosting activity, taken again each time the dialog is built, supplies the layout
     * inflater, the shared preferences and the toast context.
     */
    public DialogWorkoutSettings(Activity _activity){
        super();
        activity = _activity;
        dialogWorkoutSettings = this;
    }

    /**
     * Used when the fragment is rebuilt after its process was restarted.
     */
    public DialogWorkoutSettings(){
        this(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The retained or rebuilt fragment takes the activity that hosts it now, not the one it
        // was made for.
        activity = requireActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container once setView
        // hands the view over.
        View dialogWorkoutSettingsView  = inflater.inflate(R.layout.dialog_workout_settings, null);
        builder.setView(dialogWorkoutSettingsView);

        numberOfExercisesNumberPicker = dialogWorkoutSettingsView.findViewById(R.id.maximumExercisesNumberPicker);
        int maxExercisesMin = getResources().getInteger(R.integer.number_of_exercises_min);
        int maxExercisesMax = getResources().getInteger(R.integer.number_of_exercises_max);
        numberOfExercisesNumberPicker.setMinValue(maxExercisesMin);
        numberOfExercisesNumberPicker.setMaxValue(maxExercisesMax);
        // One label per value from min to max inclusive. With a min of 3 and a max of 8 the array
        // has 6 entries, "3" through "8", and index i shows min + i.
        String[] maxExercisesDisplayedValues = new String[maxExercisesMax - maxExercisesMin + 1];
        for (int i = 0; i <= maxExercisesMax - maxExercisesMin; i++){
            maxExercisesDisplayedValues[i] = Integer.toString(maxExercisesMin + i);
        }
        numberOfExercisesNumberPicker.setDisplayedValues(maxExercisesDisplayedValues);

        SharedPreferences randoWorkoutSharedPreferences = activity.getSharedPreferences(getString(R.string.shared_preference_rando_workout), Context.MODE_PRIVATE);
        int defaultValue = getResources().getInteger(R.integer.number_of_exercises_default);
        // A count stored by an earlier save wins over the resource default; the key is absent only
        // until the first save.
        int currentValue = randoWorkoutSharedPreferences.getInt(getString(R.string.shared_preference_number_of_exercises), defaultValue);
        numberOfExercisesNumberPicker.setValue(currentValue);

        //N sets
        numberOfSetsNumberPicker = dialogWorkoutSettingsView.findViewById(R.id.setsNumberPicker);
        // Same range, label and stored-value steps as the exercise picker, under the sets keys.
        int nSetsMin = getResources().getInteger(R.integer.number_of_sets_min);
        int nSetsMax = getResources().getInteger(R.integer.number_of_sets_max);
        numberOfSetsNumberPicker.setMinValue(nSetsMin);
        numberOfSetsNumberPicker.setMaxValue(nSetsMax);
        String[] nSetsDisplayedValues = new String[nSetsMax - nSetsMin +1];
        for (int i = 0; i <= nSetsMax - nSetsMin; i++){
            nSetsDisplayedValues[i] = Integer.toString(nSetsMin + i);
        }
        numberOfSetsNumberPicker.setDisplayedValues(nSetsDisplayedValues);

        defaultValue = getResources().getInteger(R.integer.number_of_sets_default);
        currentValue = randoWorkoutSharedPreferences.getInt(getString(R.string.shared_preference_number_of_sets), defaultValue);
        numberOfSetsNumberPicker.setValue(currentValue);

        //N reps
        numberOfRepsNumberPicker = dialogWorkoutSettingsView.findViewById(R.id.repsNumberPicker);
        // Same range, label and stored-value steps again, under the reps keys.
        int nRepsMin = getResources().getInteger(R.integer.number_of_reps_min);
        int nRepsMax = getResources().getInteger(R.integer.number_of_reps_max);
        numberOfRepsNumberPicker.setMinValue(nRepsMin);
        numberOfRepsNumberPicker.setMaxValue(nRepsMax);
        String[] nRepsDisplayedValues = new String[nRepsMax - nRepsMin + 1];
        for (int i = 0; i <= nRepsMax - nRepsMin; i++){
            nRepsDisplayedValues[i] = Integer.toString(nRepsMin + i);
        }
        numberOfRepsNumberPicker.setDisplayedValues(nRepsDisplayedValues);

        defaultValue = getResources().getInteger(R.integer.number_of_reps_default);
        currentValue = randoWorkoutSharedPreferences.getInt(getString(R.string.shared_preference_number_of_reps), defaultValue);
        numberOfRepsNumberPicker.setValue(currentValue);

        //Skill level checkboxes
        skillBeginnerCheckbox = dialogWorkoutSettingsView.findViewById(R.id.beginnerSkillCheckbox);
        // Opened on the read helper for loading; the save path opens the same table on the write
        // helper.
        SkillLevelSelcetedTable skillLevelSelcetedTable = new SkillLevelSelcetedTable(DBHelperRead.getInstance().getDBHelper());
        // Each box starts checked only if its level already has a row in the selected table.
        boolean beginnerSkillChecked = skillLevelSelcetedTable.isSkillLevelSelected(getString(R.string.Beginner));
        skillBeginnerCheckbox.setChecked(beginnerSkillChecked);
        skillIntermediateCheckbox = dialogWorkoutSettingsView.findViewById(R.id.intermediateSkillCheckbox);
        boolean intermediateSkillChecked = skillLevelSelcetedTable.isSkillLevelSelected(getString(R.string.Intermediate));
        skillIntermediateCheckbox.setChecked(intermediateSkillChecked);
        skillAdvancedCheckbox = dialogWorkoutSettingsView.findViewById(R.id.advancedSkillCheckbox);
        boolean advancedSkillChecked = skillLevelSelcetedTable.isSkillLevelSelected(getString(R.string.Advanced));
        skillAdvancedCheckbox.setChecked(advancedSkillChecked);

        CompoundButton.OnCheckedChangeListener skillOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener runs after the change is applied. If the user unchecks the last
                // checked box, all three read false and that box is checked again. The nested call
                // this triggers sees one box checked and does nothing, so there is no loop.
                boolean oneChecked = skillBeginnerCheckbox.isChecked() || skillIntermediateCheckbox.isChecked() || skillAdvancedCheckbox.isChecked();
                if(!oneChecked){
                    compoundButton.setChecked(true);
                    Toast.makeText(activity, getString(R.string.skill_level_select_one), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Attached after the initial setChecked calls, so loading the stored levels never runs the
        // at-least-one check or shows the toast.
        skillBeginnerCheckbox.setOnCheckedChangeListener(skillOnCheckedChangeListener);
        skillIntermediateCheckbox.setOnCheckedChangeListener(skillOnCheckedChangeListener);
        skillAdvancedCheckbox.setOnCheckedChangeListener(skillOnCheckedChangeListener);

        //Equipment checkboxes
        equipmentSwitch = dialogWorkoutSettingsView.findViewById(R.id.equipmentSwitch);
        // Both equipment flags default to true when unset, so the first dialog shows equipment on
        // with every option selected.
        boolean onOff = randoWorkoutSharedPreferences.getBoolean(getString(R.string.shared_preference_equipment), true);
        equipmentSwitch.setChecked(onOff);
        equipmentOptionsLinearLayout = dialogWorkoutSettingsView.findViewById(R.id.equipmentOptionsLinearLayout);
        equipmentGridlayout = dialogWorkoutSettingsView.findViewById(R.id.equipmentGridLayout);
        equipmentAllCheckBox = dialogWorkoutSettingsView.findViewById(R.id.equipmentAllCheckbox);
        boolean equipmentAllChecked = randoWorkoutSharedPreferences.getBoolean(getString(R.string.shared_preference_equipment_all), true);
        equipmentAllCheckBox.setChecked(equipmentAllChecked);

        //get all equipment choices
        EquipmentAssocTable equipmentAssocTable = new EquipmentAssocTable(DBHelperRead.getInstance().getDBHelper());
        // Box i is built for option i and stored at index i, and updateEquipmentSelectedRecords
        // reads both by that same index. An empty list yields no boxes.
        final ArrayList<String> equipmentOptions = equipmentAssocTable.getDistinctEquipmentOptions();
        final CheckBox[] equipmentCheckBoxes = new CheckBox[equipmentOptions.size()];
        //create checkboxes
        EquipmentSelectedTable equipmentSelectedTable = new EquipmentSelectedTable(DBHelperRead.getInstance().getDBHelper());
        for (int i = 0; i < equipmentOptions.size(); i++){
            final String equipment = equipmentOptions.get(i);
            // Themed through a wrapper because the box is made in code rather than inflated from
            // the layout.
            CheckBox equipmentCheckBox = new CheckBox(new ContextThemeWrapper(activity, R.style.CheckBoxStyle));
            equipmentCheckBox.setText(equipment);
            equipmentCheckBox.setTextColor(getResources().getColor(R.color.colorText));
            // The all box got its stored state before this loop. When it is checked, the
            // per-option rows are not read at all, and every box shows checked but disabled.
            if (equipmentAllCheckBox.isChecked()){
                equipmentCheckBox.setChecked(true);
                equipmentCheckBox.setEnabled(false);
            }
            else{
                boolean equipmentSelected = equipmentSelectedTable.isEquipmentSelected(equipment);
                equipmentCheckBox.setChecked(equipmentSelected);
            }

            equipmentGridlayout.addView(equipmentCheckBox);
            equipmentCheckBoxes[i] = equipmentCheckBox;
        }

        // Needed because the switch received its stored value before its listener was attached, so
        // the listener never set the initial visibility.
        if (equipmentSwitch.isChecked())
            equipmentOptionsLinearLayout.setVisibility(View.VISIBLE);
        else
            equipmentOptionsLinearLayout.setVisibility(View.GONE);

        equipmentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    equipmentOptionsLinearLayout.setVisibility(View.VISIBLE);
                else
                    equipmentOptionsLinearLayout.setVisibility(View.GONE);
            }
        });

        equipmentAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    for (CheckBox equipmentCheckbox: equipmentCheckBoxes){
                        equipmentCheckbox.setChecked(true);
                        equipmentCheckbox.setEnabled(false);
                    }
                }
                else{
                    // Unchecking all only re-enables the boxes and leaves them checked, so the
                    // user starts from every option selected and clears the unwanted ones.
                    for (CheckBox equipmentCheckbox: equipmentCheckBoxes){
                        equipmentCheckbox.setEnabled(true);
                    }
                }
            }
        });



        Button saveButton = dialogWorkoutSettingsView.findViewById(R.id.saveSettingsButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh editor on the same preferences file read above; nothing reaches the
                // preferences until apply runs below.
                SharedPreferences.Editor sharedPreferencesEditor = activity.getSharedPreferences(getString(R.string.shared_preference_rando_workout), Context.MODE_PRIVATE).edit();

                sharedPreferencesEditor.putInt(getString(R.string.shared_preference_number_of_exercises), numberOfExercisesNumberPicker.getValue());
                sharedPreferencesEditor.putInt(getString(R.string.shared_preference_number_of_sets), numberOfSetsNumberPicker.getValue());
                sharedPreferencesEditor.putInt(getString(R.string.shared_preference_number_of_reps), numberOfRepsNumberPicker.getValue());
                sharedPreferencesEditor.putBoolean(getString(R.string.shared_preference_equipment), equipmentSwitch.isChecked());
                sharedPreferencesEditor.putBoolean(getString(R.string.shared_preference_equipment_all), equipmentAllCheckBox.isChecked());

                // Database rows are updated directly on this click, before the preference changes
                // are applied.
                dialogWorkoutSettings.updateSkillLevelSelectedRecord(getString(R.string.Beginner), skillBeginnerCheckbox);
                dialogWorkoutSettings.updateSkillLevelSelectedRecord(getString(R.string.Intermediate), skillIntermediateCheckbox);
                dialogWorkoutSettings.updateSkillLevelSelectedRecord(getString(R.string.Advanced), skillAdvancedCheckbox);

                // The option list and box array come from the enclosing onCreateDialog call, so
                // they match the boxes on screen.
                dialogWorkoutSettings.updateEquipmentSelectedRecords(equipmentSwitch, equipmentOptions, equipmentCheckBoxes);

                // apply updates the in-memory preferences at once and writes the file in the
                // background.
                sharedPreferencesEditor.apply();
                dialogWorkoutSettings.dismiss();
            }
        });


        // Keeps this fragment instance across configuration changes, which is why onCreateDialog
        // takes the host activity again each time.
        setRetainInstance(true);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because a DialogFragment builds it through onCreateDialog
        // before creating its view. Clearing the window background leaves only the inflated layout
        // visible.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Makes the table match one box. A checked box gets a row for its level inserted unless
     * selectUnique already finds a valid one, and an unchecked box has any existing row deleted.
     * An insert counts as success when it returns an id above zero, and a delete when it returns
     * above zero. Failures are only logged, so the rest of the save still runs.
     */
    protected void updateSkillLevelSelectedRecord(String skillLevel, CheckBox skillCheckbox) {
        SkillLevelSelcetedTable skillLevelSelcetedTable = new SkillLevelSelcetedTable(DBHelperWrite.getInstance().getDBHelper());
        if (skillCheckbox.isChecked()) {
            SkillLevelSelcetedRecord skillLevelSelcetedRecord = new SkillLevelSelcetedRecord(skillLevel);
            if (!skillLevelSelcetedTable.selectUnique(skillLevelSelcetedRecord).isValid()) {
                long id = skillLevelSelcetedTable.insert(skillLevelSelcetedRecord);
                if (id > 0)
                    Log.i(DEBUG_TAG, "Inserted " + skillLevel + " Skill Level Selected Record.");
                else
                    Log.d(DEBUG_TAG, "Error inserting " + skillLevel + " Skill Level Selected Record.");
            } else
                Log.i(DEBUG_TAG, skillLevel + " Skill Level Checked and Selected Record already exists.");
        } else {
            SkillLevelSelcetedRecord skillLevelSelcetedRecord = new SkillLevelSelcetedRecord(skillLevel);
            if (skillLevelSelcetedTable.selectUnique(skillLevelSelcetedRecord).isValid()) {
                long id = skillLevelSelcetedTable.delete(skillLevelSelcetedRecord);
                if (id > 0)
                    Log.i(DEBUG_TAG, "Deleted " + skillLevel + " Skill Level Selected Record.");
                else
                    Log.d(DEBUG_TAG, "Error deleting " + skillLevel + " Skill Level Selected Record.");
            } else
                Log.i(DEBUG_TAG, skillLevel + " Skill Level Unchecked and Selected Record already does not exist.");
        }
    }

    /**
     * With the switch off, the table is emptied and a single NONE row is inserted, also when the
     * table was already empty. With the switch on, each
     * option is inserted or deleted to match its box, using the same existence checks as the skill
     * levels.
     */
    protected void updateEquipmentSelectedRecords(SwitchCompat equipmentSwitch, ArrayList<String> equipmentOptions, CheckBox[] equipmentCheckBoxes) {
        EquipmentSelectedTable equipmentSelectedTable = new EquipmentSelectedTable(DBHelperWrite.getInstance().getDBHelper());
        if (!equipmentSwitch.isChecked()){
            // Any result of zero or more counts as success, so an already empty table still leads
            // to the NONE insert; a negative result skips that insert.
            long rows = equipmentSelectedTable.truncate();
            if (rows >= 0){
                Log.i(DEBUG_TAG, "Deleted all records from Equipment Selected Table.");
                long id = equipmentSelectedTable.insert(new EquipmentSelectedRecord(getString(R.string.NONE)));
                if (id > 0)
                    Log.i(DEBUG_TAG, "Inserted NONE record to Equipment Selected Table.");
                else
                    Log.d(DEBUG_TAG, "Error inserting NONE Equipment Selected Record.");
            } else
                Log.d(DEBUG_TAG, "Error deleting all records from Equipment Selected Table.");
        }
        else {
            // Relies on equipmentCheckBoxes holding one box per option at the same index. While
            // the all box is checked every box is checked too, so every option ends up with a row.
            for (int i = 0; i < equipmentOptions.size(); i++) {
                String equipment = equipmentOptions.get(i);
                if (equipmentCheckBoxes[i].isChecked()) {
                    EquipmentSelectedRecord equipmentSelectedRecord = new EquipmentSelectedRecord(equipment);
                    if (!equipmentSelectedTable.selectUnique(equipmentSelectedRecord).isValid()) {
                        long id = equipmentSelectedTable.insert(equipmentSelectedRecord);
                        if (id > 0)
                            Log.i(DEBUG_TAG, "Inserted " + equipment + " Equipment Selected Record.");
                        else
                            Log.d(DEBUG_TAG, "Error inserting " + equipment + " Equipment Selected Record.");
                    } else
                        Log.i(DEBUG_TAG, equipment + " Equipment Checked and Selected Record already exists.");
                } else {
                    EquipmentSelectedRecord equipmentSelectedRecord = new EquipmentSelectedRecord(equipment);
                    if (equipmentSelectedTable.selectUnique(equipmentSelectedRecord).isValid()) {
                        long id = equipmentSelectedTable.delete(equipmentSelectedRecord);
                        if (id > 0)
                            Log.i(DEBUG_TAG, "Deleted " + equipment + " Equipment Selected Record.");
                        else
                            Log.d(DEBUG_TAG, "Error deleting " + equipment + " Equipment Selected Record.");
                    } else
                        Log.i(DEBUG_TAG, equipment + " Equipment Unchecked and Selected Record already does not exist.");
                }
            }
        }
    }
}
