/*
 * Lists either debts or items to buy, chosen by whether the starting intent's action is
 * "needToBuy". onCreate sets up the list view, and onStart reloads the matching stored array
 * through gson_helper and attaches a new adapter each time. addDebt forwards the same action, so
 * new entries land in the array this screen shows.
 */
package com.drararex.MySalary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drararex.R;

import java.util.ArrayList;

public class DebtActivity extends AppCompatActivity {

    gson_helper gsonHelper;
    RecyclerView myDebt_RV;
    ArrayList<DebtClass> myDebtClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debt);

        DefineViews();
    }

    private void DefineViews(){
        gsonHelper = new gson_helper(this);
        myDebt_RV = findViewById(R.id.RV);
        myDebt_RV.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With both flags set, item 0 sits at the bottom and the last index at the top, so the
        // most recently appended entry shows first.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        myDebt_RV.setLayoutManager(layoutManager);
    }

    private boolean isNTB(){
        Intent from = this.getIntent();
        return from.getAction() != null && from.getAction().equals("needToBuy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNTB()){
            myDebtClasses = gsonHelper.retreive_array_inputStream(addDebt.NTB_ARRAY);
        }else {
            myDebtClasses = gsonHelper.retreive_array_inputStream(addDebt.DEBT_ARRAY);
        }
        MyDebtAdapter adapter = new MyDebtAdapter(this, myDebtClasses);
        myDebt_RV.setAdapter(adapter);
    }

    public void addDebt(View view) {
        Intent addDebt = new Intent(this, addDebt.class);
        if (isNTB()){
            addDebt.setAction("needToBuy");
        }
        startActivity(addDebt);
    }

    public void back_clck(View view) {
        onBackPressed();
    }
}
