/*
 * Shows a list of time strings in a RecyclerView, one row per string, and reports taps to a
 * listener. The caller builds it with the list and the currently chosen string, then sets the
 * listener. onCreateViewHolder inflates a row, TimeViewHolder caches its views, and
 * onBindViewHolder fills them and marks rows whose text equals the chosen string. The chosen
 * string is fixed at construction, so a tap only reports the row's text and does not move the
 * highlight.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, so getItemCount and binding read the list's current contents.
     */
    private List<String> times;
    private String selectedTime;
    private SelectTimeInterface listener;
    private LayoutInflater inflater;

    public SelectTimeAdapter(Context context, List<String> data, String selectedTime) {
        this.context = context;
        this.times = data;
        this.selectedTime = selectedTime;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Until this is called, taps are dropped by the null check in the click handler.
     */
    public void setListener(SelectTimeInterface listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeViewHolder) {
            String text = times.get(position);
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            LayoutUtil.adapterView4RL(timeViewHolder.timeText, 0, 60);
            LayoutUtil.adapterTextSize(timeViewHolder.timeText, 40);
            timeViewHolder.timeText.setText(text);
            // The selected time is highlighted and framed by the top and bottom lines
            if (selectedTime.equals(text)) {
                timeViewHolder.timeText.setTextColor(context.getResources().getColor(R.color.pc_blue_color));
                timeViewHolder.topLine.setVisibility(View.VISIBLE);
                timeViewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                timeViewHolder.timeText.setTextColor(0xFFCBCBCB);
                timeViewHolder.topLine.setVisibility(View.GONE);
                timeViewHolder.bottomLine.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row reports the text it shows
            // now, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.selectTime(text);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored, so
        // every holder is a TimeViewHolder and the instanceof check in binding always passes.
        View view = inflater.inflate(R.layout.item_selecttime, parent, false);
        return new SelectTimeAdapter.TimeViewHolder(view);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        View topLine, bottomLine;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            topLine = itemView.findViewById(R.id.pop_top_lin);
            bottomLine = itemView.findViewById(R.id.pop_bottom_lin);
        }
    }
}
