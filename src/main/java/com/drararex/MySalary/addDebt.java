/*
 * Form for adding or editing one debt or item to buy. The intent's "needToBuy" action picks the
 * stored array and relabels the screen, and extras carrying an entry and a position switch to edit
 * mode, which fills the form from that entry. The radio groups, the date picker and the color
 * picker write straight into the debt field. Done then validates, adjusts the saved budget, writes
 * the array through gson_helper and closes the screen.
 */
package com.drararex.MySalary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.drararex.Enum.CalendarType;
import com.drararex.R;
import com.drararex.Utils;
import com.drararex.Utils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;
import net.alhazmy13.hijridatepicker.date.hijri.HijriDatePickerDialog;

public class addDebt extends AppCompatActivity {


    RadioGroup rg_select_calender_type, rg_select_yes_no;
    TextView add_edie_title;
    ImageView title_IV;
    EditText debtNameET, debtValueET;
    Button date_picker, addBTN;
    CircleImageView color_picker_btn;
    /**
     * Replaced by the passed entry in edit mode. The listeners reach this field through the
     * activity, so they always write into whichever object it holds.
     */
    DebtClass debt = new DebtClass();
    String YES = "yes", NO = "no";
    protected static final String DEBT_ARRAY = "debtArray";
    protected static final String NTB_ARRAY = "needToBuyArray";
    ArrayList<DebtClass> debts;
    gson_helper gsonHelper;
    int position;
    /**
     * budget starts true, so if the yes/no group is never touched the value comes off the budget.
     */
    boolean budget = true, edit=false;
    /**
     * What the entry being edited took off the budget when it was saved: its value if it came off
     * the budget, else 0.
     */
    long taken = 0;
    /**
     * Null until the calendar group changes; null is treated as Gregorian.
     */
    String dateType;

    public static String numFormat(long value) {
        // Uses US grouping, so 1200 gives "1,200". The input parsers strip those commas back out.
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_debt);

        overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
        DefineViews();

        // The listeners are attached before UpdateUI, so any radio change that UpdateUI's check
        // calls make also sets dateType and budget for the edited entry.
        calendarType();

        budgetType();

        if (isNTB()){
            ChangeViews();
        }else {
            title_IV.setBackgroundResource(R.drawable.ic_paper);
        }

        // editMode must run before UpdateUI, since it loads the entry the form shows.
        if (editMode()){
            UpdateUI();
        }
    }

    private void UpdateUI() {
        debtNameET.setText(debt.getName());
        date_picker.setText(Utils.displayDate(debt.getDateType(),debt.getDate()));
        // The value is shown with commas; CheckName strips them when the form is saved again.
        debtValueET.setText(numFormat(debt.getValue()));

        // Entries saved by Done always have a color, because Done calls CheckColor before saving.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(debt.getColor()));
        color_picker_btn.setImageDrawable(colorDrawable);

        if (debt.getDateType().equals(CalendarType.GREGORIAN.name())) {
            rg_select_calender_type.check(R.id.rb_gregorial);
        }else {
            rg_select_calender_type.check(R.id.rb_islamic);
        }
        if (debt.isBudgetMinus()) {
            rg_select_yes_no.check(R.id.rbYes);
        }else {
            rg_select_yes_no.check(R.id.rbNo);
        }
    }

    private boolean editMode(){
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(MyDebtAdapter.MY_DEBT)){
            debt = (DebtClass) getIntent().getSerializableExtra(MyDebtAdapter.MY_DEBT);
            // The index is the entry's place in the stored array; Done uses it to replace the
            // entry in place.
            position = extras.getInt("position");
            taken = debt.isBudgetMinus() ? debt.getValue() : 0;
            edit = true;
            return true;
        }else {
            return false;
        }
    }

    private boolean isNTB(){
        Intent from = this.getIntent();
        return from.getAction() != null && from.getAction().equals("needToBuy");
    }

    /**
     * Only the labels and the icon change; the entry is stored the same way.
     */
    private void ChangeViews() {
        add_edie_title.setText("إضافة سلعة");
        debtNameET.setHint("اسم السلعة");
        date_picker.setHint("تاريخ الشراء");
        title_IV.setBackgroundResource(R.drawable.ic_shopping);
    }

    private void budgetType(){
        rg_select_yes_no.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbNo:
                        // Both the entry and the budget field are set here, and CheckRGs later
                        // copies budget onto the entry again.
                        debt.setBudgetMinus(false);
                        budget = false;
                        break;
                    case R.id.rbYes:
                        debt.setBudgetMinus(true);
                        budget = true;
                        break;
                }
            }
        });
    }

    private void calendarType(){
        rg_select_calender_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_gregorial:
                        // The chosen type goes onto the entry and into dateType, which ShowDate
                        // uses to choose the picker.
                        debt.setDateType(CalendarType.GREGORIAN.name());
                        date_picker.setHint("التاريخ الميلادي");
                        dateType = CalendarType.GREGORIAN.name();
                        break;
                    case R.id.rb_islamic:
                        debt.setDateType(CalendarType.UMALQURA.name());
                        date_picker.setHint("التاريخ الهجري");
                        dateType = CalendarType.UMALQURA.name();
                        break;
                }
            }
        });
    }

    private void DefineViews() {
        rg_select_calender_type = findViewById(R.id.rg_select_calender_type);
        debtNameET = findViewById(R.id.debtNameET);
        debtValueET = findViewById(R.id.debtValueET);
        date_picker = findViewById(R.id.date_picker);
        color_picker_btn = findViewById(R.id.color_picker_btn);
        rg_select_yes_no = findViewById(R.id.rg_select_yes_no);
        add_edie_title = findViewById(R.id.add_edie_title);
        title_IV = findViewById(R.id.title_IV);
        addBTN = findViewById(R.id.addBTN);
        gsonHelper = new gson_helper(this);
        debts = gsonHelper.retreive_array_inputStream(DEBT_ARRAY);
    }

    /**
     * On success, edit mode replaces the entry at position and new entries go through addEntry. The
     * target is the "needToBuy" array or the debt array. On failure, a toast is shown and the
     * screen stays open.
     */
    public void Done(View view) {

        CheckColor();

        // The checks short-circuit in order: the date is checked only once the name and the value
        // pass, so at most one toast shows.
        if (CheckName() && CheckDate()) {
            // Only an accepted entry comes off the budget, so a refused save takes nothing.
            CheckRGs();
            if (edit){
                if (isNTB()){
                    ArrayList<DebtClass> ntb = gsonHelper.retreive_array_inputStream(NTB_ARRAY);
                    // set replaces the entry at its old index, keeping the list's order and
                    // length.
                    ntb.set(position, debt);
                    gsonHelper.save_array_inputStream(ntb, NTB_ARRAY);
                }else {
                    ArrayList<DebtClass> debtClasses = gsonHelper.retreive_array_inputStream(DEBT_ARRAY);
                    debtClasses.set(position, debt);
                    gsonHelper.save_array_inputStream(debtClasses, DEBT_ARRAY);
                }
            }else {
                if (isNTB()){
                    gsonHelper.addEntry(debt, NTB_ARRAY);
                }else {
                    gsonHelper.addEntry(debt, DEBT_ARRAY);
                }
            }

            // finish returns to the launching screen. DebtActivity reloads its list in onStart, so
            // the change shows there.
            finish();
        }
    }

    private void CheckColor(){
        // A new entry has no color until the picker is used. White is the default, and it must be
        // set before saving because the rows and UpdateUI parse it.
        if (debt.getColor() == null){
            debt.setColor("#ffffff");
        }
    }

    private void CheckRGs(){
        // Uses the same null-as-Gregorian rule as ShowDate, so an entry saved without touching the
        // calendar group still has a type.
        if (dateType == null){
            debt.setDateType(CalendarType.GREGORIAN.name());
        }
        // The entry keeps whether it came off the budget, so an edit opens with that choice.
        debt.setBudgetMinus(budget);
        // For example, a stored budget of 5000 and input "1,200" save 3800 and "3,800". An edited
        // entry first gives back what it took when it was saved, so it never comes off twice.
        if (budget || taken != 0){
            SharedPreferences shared = mySalary.shared(this);
            // A missing stored budget counts as 0. The result may go below zero: a budget of 1000
            // and an input of "1,500" store -500 and "-500".
            long Budget = shared.getLong(EditTextDialog.MY_BUDGET_Long, 0) + taken;
            String BudgetValue = debtValueET.getText().toString();

            if (!BudgetValue.equals("")) {
                if (budget) Budget -= Long.parseLong(BudgetValue.replace(",", ""));
                // Both keys are written together, as EditTextDialog does, so the long and its text
                // stay in step.
                shared.edit().putLong(EditTextDialog.MY_BUDGET_Long, Budget).putString(EditTextDialog.MY_BUDGET, numFormat(Budget)).apply();
            }

        }
    }

    private boolean CheckDate() {
        long date = debt.getDate();
        // A new DebtClass has date 0, so this check passes only after a date is picked or when
        // editing an entry that already had one.
        if (date > 0) {
            return true;
        } else {
            Toast.makeText(this, "يرجى إضافة تاريخ", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean CheckName() {
        String name = debtNameET.getText().toString();
        String value = debtValueET.getText().toString();
        if (name.equals("")) {
            Toast.makeText(this, "يرجى إضافة اسم الدين", Toast.LENGTH_SHORT).show();
            return false;
        }else if (value.equals("")){
            Toast.makeText(this, "يرجى إضافة مبلغ الدين", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            debt.setName(name);
            String val = value.replace(",", "");
            // Commas from the formatted input are removed first, so "1,200" stores 1200.
            debt.setValue(Long.parseLong(val));
            return true;
        }


    }

    public void ShowDate(View view) {

        if (dateType == null || dateType.equals(CalendarType.GREGORIAN.name())) {

            DatePickers.showGregorialPicker(this, new GregorianDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(GregorianDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                    // Calendar.getInstance keeps the current time of day; only the date fields are
                    // replaced, and the stored value is that instant in milliseconds.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    long date = cal.getTime().getTime();
                    debt.setDate(date);
                    // Picker months are zero-based, hence the +1, which applies to the label only.
                    date_picker.setText(Utils2.getDateTextFromEvent(year, monthOfYear + 1, dayOfMonth));
                }
            });


        }else {
            DatePickers.showHijriPicker(this, new HijriDatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(HijriDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                    // The fields are set in the Umm al-Qura calendar, and getTime turns them into
                    // epoch milliseconds just as a Gregorian pick does. DateType records which
                    // calendar to display.
                    UmmalquraCalendar cal = new UmmalquraCalendar();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    long date = cal.getTime().getTime();
                    debt.setDate(date);
                    date_picker.setText(Utils2.getDateTextFromEvent(year, monthOfYear+1, dayOfMonth));
                }
            });
        }
    }

    public void color_picker_show(View view) {
        // Builds a new picker each time. Its callback sets the entry's color and previews it on
        // the round button.
        new ColorPicker(new ColorPicker.GetColor() {
            @Override
            public void color(String color) {
                debt.setColor(color);
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(color));
                color_picker_btn.setImageDrawable(colorDrawable);
            }
        }).ShowColorDialog(this);
    }

    public void back_clck(View view) {
        onBackPressed();
    }
}
