/*
 * Robolectric tests of the budget and of the two lists kept beside it. The budget lives in
 * mySalary.shared preferences twice: as a long under MY_BUDGET_Long, and as display text under
 * MY_BUDGET. Debts and things to buy are stored by a gson_helper instance under DEBT_ARRAY and
 * NTB_ARRAY. The addDebt form checks the name, then the value, then the date, and only after all
 * three pass does it save the entry. It also lowers the budget by the entry's value unless the
 * "no" choice is checked. The tests drive the form both through its screens and through its Done
 * and addDebt click handlers called directly.
 */
package com.drararex.MySalary;

import static com.drararex.Screens.idle;
import static com.drararex.Screens.next;
import static com.drararex.Screens.shown;
import static com.drararex.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drararex.MainActivity;
import com.drararex.R;
import com.drararex.Screens;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BudgetTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A gson_helper instance keyed by list name; it is not the static helper the notes tests use.
     */
    private final gson_helper store = new gson_helper(app);

    private long budget() {
        // Gives 0 when no budget has been stored.
        return mySalary.shared(app).getLong(EditTextDialog.MY_BUDGET_Long, 0);
    }

    /**
     * Writes both the number and its formatted text, so a screen reading either one sees the same
     * budget. commit() writes synchronously, so the values are there before the next activity is
     * built.
     */
    private void setBudget(long value) {
        mySalary.shared(app).edit().putLong(EditTextDialog.MY_BUDGET_Long, value)
                .putString(EditTextDialog.MY_BUDGET, addDebt.numFormat(value)).commit();
    }

    private List<String> names(String key) {
        List<String> names = new ArrayList<>();
        for (DebtClass debt : store.retreive_array_inputStream(key)) names.add(debt.getName());
        return names;
    }

    /**
     * Every helper entry has the value 100, today's time, the Gregorian date type and the colour
     * "#ffffff"; only the name differs.
     */
    private static DebtClass debt(String name) {
        DebtClass debt = new DebtClass();
        debt.setName(name);
        debt.setValue(100);
        debt.setDate(System.currentTimeMillis());
        debt.setDateType("GREGORIAN");
        debt.setColor("#ffffff");
        return debt;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The value may carry thousands separators; "1,200" is saved as 1200, as the add test checks.
     */
    private static void fill(addDebt form, String name, String value) {
        ((EditText) form.findViewById(R.id.debtNameET)).setText(name);
        ((EditText) form.findViewById(R.id.debtValueET)).setText(value);
    }

    /**
     * The month is 0-based, as in the framework DatePicker. For example, (2030, 4, 9) shows on the
     * button as "9/5/2030".
     */
    private static void pickGregorian(addDebt form, int year, int month, int day) {
        form.findViewById(R.id.date_picker).performClick();
        // Screens.dialog idles first, so the fragment transaction the click began has run and the
        // dialog exists.
        DatePickerDialog picker = (DatePickerDialog) Screens.dialog(form, "GregorianDatePickerDialog");
        picker.updateDate(year, month, day);
        Screens.ok(picker);
    }

    private RecyclerView list(DebtActivity screen) {
        // The layout pass is what makes the RecyclerView create rows that can be read or clicked.
        return shown(screen).findViewById(R.id.RV);
    }

    @Test
    public void budgetIsTypedWithThousandsAndShownOnItsButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(main.findViewById(android.R.id.content), main.getString(R.string.my_budget)).performClick();
        assertEquals(mySalary.class, next(main));

        mySalary salary = Robolectric.buildActivity(mySalary.class).setup().get();
        salary.findViewById(R.id.setBudgetBTN).performClick();
        idle();
        // The click adds the dialog as a fragment tagged "budget"; idle() above committed that
        // transaction.
        EditTextDialog dialog = (EditTextDialog) salary.getSupportFragmentManager().findFragmentByTag("budget");
        EditText field = dialog.getView().findViewById(R.id.ET);
        // Digits are appended one at a time, so the field's formatting runs after each one, much
        // like typing.
        for (char digit : "1234567".toCharArray()) field.getText().append(digit);
        assertEquals("1,234,567", field.getText().toString());
        // Reformatting leaves the cursor at the end of the text.
        assertEquals(field.length(), field.getSelectionEnd());

        dialog.getView().findViewById(R.id.ok).performClick();
        idle();
        assertEquals("1,234,567", text(salary, R.id.setBudgetBTN));
        // Saving parses the separators away: "1,234,567" becomes the long 1234567.
        assertEquals(1234567, budget());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void budgetRefusesEmptyAndValuesBelowOne() {
        mySalary salary = Robolectric.buildActivity(mySalary.class).setup().get();
        salary.findViewById(R.id.setBudgetBTN).performClick();
        idle();
        EditTextDialog dialog = (EditTextDialog) salary.getSupportFragmentManager().findFragmentByTag("budget");
        // With the field empty, the first refusal shows the "please write a number" toast.
        dialog.getView().findViewById(R.id.ok).performClick();
        assertEquals("يرجى كتابة رقم", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getView().findViewById(R.id.ET)).setText("0");
        dialog.getView().findViewById(R.id.ok).performClick();
        // Zero is refused with its own toast, since the budget must be at least one.
        assertEquals("يرجى اختيار قيمة صالحة", ShadowToast.getTextOfLatestToast());
        idle();
        // After a refusal the dialog stays open, and the stored budget is untouched.
        assertTrue(dialog.isAdded());
        assertEquals(0, budget());
    }

    @Test
    public void aDebtIsAddedListedAndTakenOffTheBudget() throws Exception {
        // 5000 is a known starting point, so the deduction can be checked exactly.
        setBudget(5000);
        mySalary salary = Robolectric.buildActivity(mySalary.class).setup().get();
        withText(salary.findViewById(android.R.id.content), salary.getString(R.string.debts)).performClick();
        Intent debts = shadowOf(salary).getNextStartedActivity();
        assertEquals(DebtActivity.class.getName(), debts.getComponent().getClassName());
        DebtActivity list = Robolectric.buildActivity(DebtActivity.class, debts).setup().get();
        withText(list.findViewById(android.R.id.content), list.getString(R.string.add)).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();

        addDebt form = Robolectric.buildActivity(addDebt.class, add).setup().get();
        fill(form, "أحمد", "1,200");
        // The picked date is May 9 in 2030.
        pickGregorian(form, 2030, 4, 9);
        assertEquals("9/5/2030", text(form, R.id.date_picker));
        form.findViewById(R.id.color_picker_btn).performClick();
        // Choosing green in the colour dialog stores "#70c332".
        ShadowDialog.getLatestDialog().findViewById(R.id.green).performClick();
        withText(form.findViewById(android.R.id.content), form.getString(R.string.save)).performClick();
        assertTrue(form.isFinishing());

        DebtClass saved = store.retreive_array_inputStream(addDebt.DEBT_ARRAY).get(0);
        assertEquals(Arrays.asList("أحمد", 1200L, "GREGORIAN", "#70c332"),
                Arrays.asList(saved.getName(), saved.getValue(), saved.getDateType(), saved.getColor()));
        // The form's default choice takes the debt off the budget: 5000 − 1200 = 3800.
        assertEquals(3800, budget());
        // A debt never lands in the to-buy list.
        assertTrue(names(addDebt.NTB_ARRAY).isEmpty());

        // A fresh DebtActivity built from the same intent reads the list back from storage.
        DebtActivity again = Robolectric.buildActivity(DebtActivity.class, debts).setup().get();
        android.view.View row = list(again).getChildAt(0);
        assertEquals("أحمد", ((TextView) row.findViewById(R.id.nameTV)).getText().toString());
        assertEquals("1,200", ((TextView) row.findViewById(R.id.valutTV)).getText().toString());
        // The list row zero-pads the day and spaces the parts ("09 / 5 / 2030"), unlike the form's
        // button ("9/5/2030").
        assertEquals("09 / 5 / 2030", ((TextView) row.findViewById(R.id.dateTV)).getText().toString());
        // A fresh mySalary reads the lowered budget and shows it formatted on its button.
        assertEquals("3,800", text(Robolectric.buildActivity(mySalary.class).setup().get(), R.id.setBudgetBTN));

        // an edit that keeps it off the budget takes off only the change in its value
        row.findViewById(R.id.edit_IV).performClick();
        addDebt edit = Robolectric.buildActivity(addDebt.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.debtValueET)).setText("1,500");
        // Done is the form's click handler, so it can be called without a view.
        edit.Done(null);
        // 1500 − 1200 = 300 more comes off: 3800 − 300 = 3500.
        assertEquals(3500, budget());
    }

    @Test
    public void budgetDropsOnlyForAnAcceptedDebtThatComesOffIt() {
        setBudget(5000);
        // Built without an intent, the form adds to the debts list.
        addDebt form = Robolectric.buildActivity(addDebt.class).setup().get();
        form.Done(null);
        assertEquals("يرجى إضافة اسم الدين", ShadowToast.getTextOfLatestToast());
        fill(form, "أحمد", "");
        form.Done(null);
        assertEquals("يرجى إضافة مبلغ الدين", ShadowToast.getTextOfLatestToast());
        fill(form, "أحمد", "700");
        form.Done(null);
        assertEquals("يرجى إضافة تاريخ", ShadowToast.getTextOfLatestToast());
        // The three refusals above left both the budget and the list unchanged.
        assertEquals(5000, budget());
        assertTrue(names(addDebt.DEBT_ARRAY).isEmpty());

        ((RadioGroup) form.findViewById(R.id.rg_select_yes_no)).check(R.id.rbNo);
        // Month 0 is January.
        pickGregorian(form, 2030, 0, 1);
        form.Done(null);
        assertEquals(Arrays.asList("أحمد"), names(addDebt.DEBT_ARRAY));
        assertEquals(5000, budget());
    }

    @Test
    public void thingsToBuyKeepTheirOwnListAndHijriDates() {
        store.addEntry(debt("دين"), addDebt.DEBT_ARRAY);
        mySalary salary = Robolectric.buildActivity(mySalary.class).setup().get();
        withText(salary.findViewById(android.R.id.content), salary.getString(R.string.to_buy)).performClick();
        Intent toBuy = shadowOf(salary).getNextStartedActivity();
        // The to-buy button is told apart from the debts button only by the action "needToBuy".
        assertEquals("needToBuy", toBuy.getAction());
        DebtActivity list = Robolectric.buildActivity(DebtActivity.class, toBuy).setup().get();
        // Although a debt is stored, the to-buy list shows no rows; the two lists are kept apart.
        assertEquals(0, list(list).getChildCount());
        // addDebt is the list's click handler, so it is called directly with no view.
        list.addDebt(null);
        Intent add = shadowOf(list).getNextStartedActivity();

        addDebt form = Robolectric.buildActivity(addDebt.class, add).setup().get();
        // A form started from the to-buy list shows its own heading, "add an item".
        assertEquals("إضافة سلعة", text(form, R.id.add_edie_title));
        fill(form, "ثلاجة", "3000");
        ((RadioGroup) form.findViewById(R.id.rg_select_calender_type)).check(R.id.rb_islamic);
        form.findViewById(R.id.date_picker).performClick();
        // The year is one Hijri year past the current one, taken from the same Umm al-Qura
        // calendar.
        int year = new UmmalquraCalendar().get(Calendar.YEAR) + 1;
        // Month 8 is 0-based, so it shows as 9.
        Screens.pickHijri(form, year, 8, 1);
        assertEquals("1/9/" + year, text(form, R.id.date_picker));
        form.Done(null);

        assertEquals(Arrays.asList("ثلاجة"), names(addDebt.NTB_ARRAY));
        assertEquals(Arrays.asList("دين"), names(addDebt.DEBT_ARRAY));
        android.view.View row = list(Robolectric.buildActivity(DebtActivity.class, toBuy).setup().get()).getChildAt(0);
        // As with Gregorian dates, the row zero-pads the day of a Hijri date.
        assertEquals("01 / 9 / " + year, ((TextView) row.findViewById(R.id.dateTV)).getText().toString());
    }

    @Test
    public void editReplacesTheEntryInPlaceAndDeleteAsksFirst() {
        // save_array_inputStream replaces the whole stored list with these three.
        store.save_array_inputStream(new ArrayList<>(Arrays.asList(debt("أ"), debt("ب"), debt("ج"))), addDebt.DEBT_ARRAY);
        // Without an intent, DebtActivity shows the debts list.
        DebtActivity screen = Robolectric.buildActivity(DebtActivity.class).setup().get();
        RecyclerView rows = list(screen);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit_IV).performClick();
        addDebt form = Robolectric.buildActivity(addDebt.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("ب", text(form, R.id.debtNameET));
        ((RadioGroup) form.findViewById(R.id.rg_select_yes_no)).check(R.id.rbNo);
        ((EditText) form.findViewById(R.id.debtNameET)).setText("ب2");
        form.Done(null);
        // The edited entry keeps its place, second of three.
        assertEquals(Arrays.asList("أ", "ب2", "ج"), names(addDebt.DEBT_ARRAY));

        rows = list(Robolectric.buildActivity(DebtActivity.class).setup().get());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delet_IV).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing delete only opens the confirmation; nothing is removed yet.
        assertEquals(3, names(addDebt.DEBT_ARRAY).size());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Posted work from the positive button runs here, before the list is read back.
        idle();
        assertEquals(Arrays.asList("ب2", "ج"), names(addDebt.DEBT_ARRAY));
    }
}
