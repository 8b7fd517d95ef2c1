/*
 * Shows a list of AppItemModel rows in a RecyclerView and narrows them by a label search. setData
 * hands in the full list, which becomes both the list the filter searches and the list shown. The
 * filter builds a new list of matches, and publishResults swaps it in as the shown list. Binding
 * reads only the shown list, and each row's check box writes its state straight into its item, so
 * ticks survive filtering and rebinding.
 */
package com.dorvavo.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvavo.model.AppItemModel;
import com.dorvavo.projecttemplate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of apps with icon, label and a check box tied to the item's ticked state. The filter keeps
 * the rows whose label contains the query, ignoring case.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> implements Filterable {
    private final PackageManager packageManager;
    /**
     * The full list that searches run over, replaced only by setData.
     */
    private List<AppItemModel> mData = new ArrayList<>();
    /**
     * The rows on screen; positions in onBindViewHolder and the count in getItemCount both refer
     * to this list.
     */
    private List<AppItemModel> mShown = new ArrayList<>();

    private final Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // Both sides are lowercased, so "ALP" matches "alpha". An empty query matches every
            // label, so clearing the search shows the whole list again.
            String text = query.toString().toLowerCase();
            List<AppItemModel> found = new ArrayList<>();
            for (AppItemModel item : mData) {
                if (label(item).toLowerCase().contains(text))
                    found.add(item);
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence query, FilterResults results) {
            // The Filter class runs this on the UI thread after performFiltering finishes on its
            // worker thread. The cast matches the list stored in values above.
            mShown = (List<AppItemModel>) results.values;
            notifyDataSetChanged();
        }
    };

    public ListAdapter(Context context) {
        packageManager = context.getPackageManager();
    }

    public void setData(List<AppItemModel> data) {
        mData = data;
        // Both fields now point at the same list object, so until a filter runs, the rows shown
        // are exactly the data passed in, in its order.
        mShown = data;
        notifyDataSetChanged();
    }

    private String label(AppItemModel item) {
        // The concatenation turns the CharSequence from loadLabel into a String, so filtering and
        // binding use the same text.
        return "" + item.getApplicationInfo().loadLabel(packageManager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppItemModel item = mShown.get(position);
        holder.imgIcon.setImageDrawable(item.getApplicationInfo().loadIcon(packageManager));
        holder.tvName.setText(label(item));
        // A recycled holder still carries the listener of the item it showed before. Without
        // clearing it first, setChecked would write the new item's state into that old item.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(item.isSelected());
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the box, which fires the listener above and
                // so updates the item.
                holder.cbSelect.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgIcon;
        final TextView tvName;
        final CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imgIcon);
            tvName = view.findViewById(R.id.tvName);
            cbSelect = view.findViewById(R.id.cbSelect);
        }
    }
}
