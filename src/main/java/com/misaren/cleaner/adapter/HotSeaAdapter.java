/*
 * Shows hot-search categories as a two-level list. Each outer row has a title and an inner
 * RecyclerView of the category's terms, laid out by FlowLayoutManager. Binding a row creates a new
 * flow layout manager and a new DesAdapter for that category. Tapping a term marks it selected,
 * clears the term that this DesAdapter last selected, redraws the inner list, and passes the term
 * text to the listener given to setOnItemClickListener. The context inflates both row layouts and
 * converts dp to pixels.
 */
package com.misaren.cleaner.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleaner.bean.HotSearch;
import com.misaren.cleaner.widget.FlowLayoutManager;
import com.misaren.cleaner.widget.SpaceItemDecoration;
import com.misaren.cleank.R;

import java.util.List;

public class HotSeaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<HotSearch.Classify> items;
    /**
     * Stays null until setOnItemClickListener is called; term taps skip it while it is null.
     */
    private OnItemClickListener listener;

    public HotSeaAdapter(Context context, List<HotSearch.Classify> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ClassifyViewHolder.
        ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) holder;

        HotSearch.Classify classify = items.get(position);
        // A new manager is made on every bind because a RecyclerView takes only one layout manager
        // at a time and the row may be recycled.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();

        classifyViewHolder.titleView.setText(classify.title);
        // The 3dp spacing decoration is added only once per row, so a recycled row keeps the same
        // spacing when it is bound again.
        if (classifyViewHolder.desRecycler.getItemDecorationCount() == 0) {
            classifyViewHolder.desRecycler.addItemDecoration(new SpaceItemDecoration(dpToPx(3)));
        }
        classifyViewHolder.desRecycler.setLayoutManager(flowLayoutManager);
        // A new inner adapter per bind, so selectedDes starts as null each time a row is bound
        // again.
        DesAdapter desAdapter = new DesAdapter(classify.des);
        classifyViewHolder.desRecycler.setAdapter(desAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item, parent, false));
    }



    /**
     * Inner adapter for one category's terms; the isSelect flags live on the Des objects
     * themselves.
     */
    class DesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<HotSearch.Classify.Des> desList;
        /**
         * The term this adapter last marked selected, so that the next tap can clear its flag.
         */
        private HotSearch.Classify.Des selectedDes;

        public DesAdapter(List<HotSearch.Classify.Des> desList) {
            this.desList = desList;
        }

        @Override
        public int getItemCount() {
            return desList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DesViewHolder desViewHolder = (DesViewHolder) holder;
            TextView textView = desViewHolder.textView;
            final HotSearch.Classify.Des item = desList.get(position);
            textView.setText(item.des);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the term that is already selected skips the clearing step and just
                    // sets it again.
                    if (item != selectedDes) {
                        if (selectedDes != null) {
                            selectedDes.isSelect = false;
                        }
                    }
                    item.isSelect = true;
                    selectedDes = item;
                    // Redraws the whole inner list, because both the old and the new selected term
                    // change.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Only the term text is reported, not its category or position.
                        listener.onItemClick(item.des);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DesViewHolder(LayoutInflater.from(context).inflate(R.layout.flow_item, parent, false));
        }

        class DesViewHolder extends RecyclerView.ViewHolder{
            private TextView textView;

            public DesViewHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.flow_text);
            }
        }
    }


    class ClassifyViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private RecyclerView desRecycler;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            desRecycler = itemView.findViewById(R.id.des);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(String name);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Example: with 3dp at density 2.0 the result is 6 pixels; the int cast drops any fraction.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
