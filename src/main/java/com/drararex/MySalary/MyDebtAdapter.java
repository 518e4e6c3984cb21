/*
 * Binds stored debts or items to buy to list rows, each with a delete icon and an edit icon.
 * Delete asks for confirmation, removes the row from the shared list and saves the whole list
 * back; edit opens addDebt with the entry and its position. The hosting activity's intent action
 * decides which stored array is used, so the context must be an Activity.
 */
package com.drararex.MySalary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drararex.R;
import com.drararex.Utils;
import com.drararex.dialog;

import java.util.ArrayList;

public class MyDebtAdapter extends RecyclerView.Adapter<MyDebtAdapter.ViewHolder> {

    Context context;
    ArrayList<DebtClass> myDebts;
    public static final String MY_DEBT = "myDebt";

    public MyDebtAdapter(Context context, ArrayList<DebtClass> myDebts) {
        this.context = context;
        this.myDebts = myDebts;
    }

    @NonNull
    @Override
    public MyDebtAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_debt, parent, false);

        return new MyDebtAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDebtAdapter.ViewHolder holder, int position) {
        DebtClass dc = myDebts.get(position);
        // Stored colors are "#RRGGBB". Prefixing alpha 50 hex (80 of 255) gives "#AARRGGBB", so
        // "#e64447" becomes a translucent "#50e64447".
        String replaceValue = dc.getColor().replace("#", "");

        holder.nameTV.setText(dc.getName());
        // numFormat adds US thousands separators, so 1200 shows as "1,200".
        holder.valutTV.setText(addDebt.numFormat(dc.getValue()));
        holder.dateTV.setText(Utils.displayDate(dc.getDateType(), dc.getDate()));
        holder.itemView.setBackgroundColor(Color.parseColor("#" + "50" + replaceValue));

        holder.delet_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.myDialog("حذف", "هل أنت متأكد أنك تريد حذف هذا العنصر", context,
                        new dialog.yesDialog() {
                            @Override
                            public boolean yes(boolean delete) {
                                // position is the one captured at bind time. The
                                // notifyDataSetChanged call in delete rebinds every row, so the
                                // remaining rows get their new positions.
                                holder.delete(position);
                                return false;
                            }
                        });
            }
        });

        holder.edit_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editDebt = new Intent(context, addDebt.class);
                // The entry and its index go under the keys that addDebt's editMode reads. Passing
                // the action on keeps the edit in the same stored array.
                editDebt.putExtra(MY_DEBT, myDebts.get(position));
                editDebt.putExtra("position", position);
                if (isNTB()){
                    editDebt.setAction("needToBuy");
                }
                context.startActivity(editDebt);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myDebts.size();
    }

    boolean isNTB(){
        // Repeats the action check used by DebtActivity and addDebt, and needs the adapter to have
        // been built with an Activity context.
        Intent from = ((Activity)this.context).getIntent();
        return from.getAction() != null && from.getAction().equals("needToBuy");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTV, dateTV, valutTV;
        ImageView delet_IV, edit_IV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTV = itemView.findViewById(R.id.nameTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            delet_IV = itemView.findViewById(R.id.delet_IV);
            valutTV = itemView.findViewById(R.id.valutTV);
            edit_IV = itemView.findViewById(R.id.edit_IV);
        }

        public void delete(int position) {
            myDebts.remove(position);
            // The list is the object the activity passed in, so removing here also changes the
            // activity's list. The whole list is then saved, replacing the stored array.
            MyDebtAdapter.this.notifyDataSetChanged();

            Intent from = ((Activity)context).getIntent();
            if (from.getAction() != null && from.getAction().equals("needToBuy")){
                new gson_helper(context).save_array_inputStream(myDebts, addDebt.NTB_ARRAY);
            }else {
                new gson_helper(context).save_array_inputStream(myDebts, addDebt.DEBT_ARRAY);
            }
        }
    }
}
