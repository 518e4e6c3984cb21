/*
 * Asks for a budget amount and, when it is accepted, writes it into the hosting mySalary activity
 * and into the "shared" preferences. onCreateView inflates the layout, finds the views, wires the
 * buttons and attaches a thousands-formatting watcher to the input. The OK click validates the
 * amount and saves it.
 */
package com.drararex.MySalary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.drararex.R;
import com.drararex.UtilsPackage.NumberTextWatcherForThousand;

public class EditTextDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The budget is stored twice: as a long under this key for arithmetic, and as the displayed
     * text under MY_BUDGET. addDebt updates both.
     */
    public static final String MY_BUDGET_Long = "myBudgetLong";
    public static final String MY_BUDGET = "myBudget";
    EditText ET;
    Button cancel, ok;
    mySalary mySalaryActivity;
    SharedPreferences shared;
    View view;

    public EditTextDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dialog_edit_text, container, false);
        DeclareViews();
        OnclickS();
        ET.addTextChangedListener(new NumberTextWatcherForThousand(ET));


        return view;
    }

    private void OnclickS() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTextDialog.this.dismiss();
            }
        });

        ok.setOnClickListener(this);
    }

    private void DeclareViews() {
        ET = view.findViewById(R.id.ET);
        cancel = view.findViewById(R.id.cancel);
        ok = view.findViewById(R.id.ok);
        // The cast requires the dialog to be shown from a mySalary activity.
        mySalaryActivity = (mySalary) getActivity();
        shared = getActivity().getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
       String setValue = ET.getText().toString();
       // Commas are stripped before parsing, so "1,200" becomes 1200, while the text with commas
       // is kept for the button and for MY_BUDGET.
       String strValue = setValue.replace(",", "");

       if (strValue.equals("")) {
           Toast.makeText(getActivity(), "يرجى كتابة رقم", Toast.LENGTH_SHORT).show();
       }else if (Long.parseLong(strValue)<1){
           Toast.makeText(getActivity(), "يرجى اختيار قيمة صالحة", Toast.LENGTH_SHORT).show();
       }else {
           mySalaryActivity.Budget = Long.parseLong(strValue);
           mySalaryActivity.setBudgetBTN.setText(setValue);
           shared.edit().putString(MY_BUDGET, setValue).apply();
           shared.edit().putLong(MY_BUDGET_Long, Long.parseLong(strValue)).apply();
           this.dismiss();
       }
    }
}
