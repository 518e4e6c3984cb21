package com.drararex.MySalary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.drararex.R;

/**
 * The budget screen: the budget button shows the stored budget and opens EditTextDialog; the
 * other two open the debts list and the things-to-buy list.
 */
public class mySalary extends AppCompatActivity {
    long Budget;
    Button setBudgetBTN;

    /**
     * The "shared" preferences that hold the budget, under EditTextDialog's keys.
     */
    public static SharedPreferences shared(Context context) {
        return context.getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_salary);
        setBudgetBTN = findViewById(R.id.setBudgetBTN);
    }

    /**
     * Read again each time the screen comes back, since addDebt may have taken a debt off it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Budget = shared(this).getLong(EditTextDialog.MY_BUDGET_Long, 0);
        setBudgetBTN.setText(shared(this).getString(EditTextDialog.MY_BUDGET, ""));
    }

    public void setBudget(View view) {
        new EditTextDialog().show(getSupportFragmentManager(), "budget");
    }

    public void showDebts(View view) {
        startActivity(new Intent(this, DebtActivity.class));
    }

    public void showNeedToBuy(View view) {
        startActivity(new Intent(this, DebtActivity.class).setAction("needToBuy"));
    }
}
